// Stand-in for Firebase's push message: the data of one message, carried in an Intent's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public Map<String, String> getData() {
        HashMap<String, String> data = new HashMap<>();
        for (String k : extras.keySet())
            data.put(k, String.valueOf(extras.get(k)));
        return data;
    }
}
