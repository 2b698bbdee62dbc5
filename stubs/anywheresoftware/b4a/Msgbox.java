// Stand-in for the B4A runtime: the modal message box, answered while the main looper's due messages run.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;

public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog visible;

    public static void dismiss(boolean closing) {
        if (visible != null) {
            isDismissing = true;
            visible.dismiss();
            visible = null;
        }
    }

    /** Shows the dialog and runs the messages that are due until it is answered; with none left, it is cancelled. */
    public static void showAndWait(AlertDialog dialog, boolean[] answered) {
        visible = dialog;
        dialog.show();
        try {
            while (!answered[0] && runOneDueMessage()) {
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // This stub dismisses an unanswered dialog once no message is due. The B4A runtime keeps
        // waiting for the user.
        if (!answered[0])
            dismiss(true);
        visible = null;
    }

    private static boolean runOneDueMessage() throws ReflectiveOperationException {
        MessageQueue q = Looper.myQueue();
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        Message m, prev = null;
        synchronized (q) {
            m = (Message) head.get(q);
            // the dialog's first layout pass puts a barrier (no target) at the head: the messages behind it run
            for (; m != null && m.getTarget() == null; m = (Message) next.get(m))
                prev = m;
            if (m == null || m.getWhen() > SystemClock.uptimeMillis())
                return false;
            if (prev == null)
                head.set(q, next.get(m));
            else
                next.set(prev, next.get(m));
            next.set(m, null);
        }
        m.getTarget().dispatchMessage(m);
        return true;
    }
}
