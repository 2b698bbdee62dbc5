// Stand-in for the B4A Firebase messaging wrapper: no Google service is reached. The device token is made here
// and kept in the app's preferences; a start Intent with action MESSAGING_EVENT is a push message (its extras are
// the data), one with action NEW_TOKEN makes a new token.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.content.SharedPreferences;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashSet;
import java.util.UUID;

public class FirebaseNotificationsService {
    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public static class RemoteMessageWrapper extends AbsObjectWrapper<RemoteMessage> {
    }

    public static class FirebaseMessageWrapper {
        public static final HashSet<String> topics = new HashSet<>();
        private BA ba;
        private String eventName;

        private SharedPreferences prefs() {
            return BA.applicationContext.getSharedPreferences("firebase", 0);
        }

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public String getToken() {
            String token = prefs().getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs().edit().putString("token", token).apply();
            }
            return token;
        }

        /** True when the Intent was a message or a token change, whose event is then raised. */
        public boolean HandleIntent(Intent intent) {
            if (MESSAGING_EVENT.equals(intent.getAction())) {
                RemoteMessageWrapper m = new RemoteMessageWrapper();
                m.setObject(new RemoteMessage(intent.getExtras() == null ? new android.os.Bundle() : intent.getExtras()));
                ba.raiseEventFromUI(this, eventName + "_messagearrived", m);
                return true;
            }
            if (NEW_TOKEN.equals(intent.getAction())) {
                prefs().edit().putString("token", UUID.randomUUID().toString()).apply();
                ba.raiseEventFromUI(this, eventName + "_tokenrefresh");
                return true;
            }
            return false;
        }

        public void SubscribeToTopic(String topic) {
            // This stub only adds the topic to its own set, while the B4A wrapper subscribes the
            // device to the topic through Firebase messaging.
            topics.add(topic);
            BA.LogInfo("Subscribed to topic " + topic);
        }
    }
}
