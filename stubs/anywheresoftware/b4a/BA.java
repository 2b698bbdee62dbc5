// Stand-in for the B4A runtime: the per-process and per-activity context that raises events by name.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    /** Every process BA by module class name, so that delayed calls and IsPaused find a module. */
    private static final HashMap<String, BA> processBAs = new HashMap<>();
    /** Resumable subs waiting for an event: Common.WaitFor. */
    private static final ArrayList<Waiter> waiters = new ArrayList<>();
    /** Calls to a service that is being started: posted once its process BA exists. */
    private static final HashMap<String, ArrayList<Runnable>> waitingForCreate = new HashMap<>();

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public final String className;
    public Service service;
    public HashMap<String, Method> htSubs;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean isActivityPaused = true;
        Exception lastException;
        final ArrayList<Runnable> pendingCalls = new ArrayList<>();
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    static class Waiter {
        final String event;
        final Object sender;
        final BA ba;
        final ResumableSub rs;

        Waiter(String event, Object sender, BA ba, ResumableSub rs) {
            this.event = event;
            this.sender = sender;
            this.ba = ba;
            this.rs = rs;
        }
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        if (applicationContext == null && context != null)
            applicationContext = context.getApplicationContext();
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
            processBAs.put(className, this);
            ArrayList<Runnable> w = waitingForCreate.remove(className);
            if (w != null)
                for (Runnable r : w)
                    handler.post(r);
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    /** The process BA of a module (its class, or an instance of it), or null while it never ran. */
    public static BA getComponentBA(Object component) {
        Class<?> c = component instanceof Class ? (Class<?>) component : component.getClass();
        return processBAs.get(c.getName());
    }

    public static void runWhenCreated(String className, Runnable r) {
        waitingForCreate.computeIfAbsent(className, k -> new ArrayList<>()).add(r);
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        BA p = processBA == null ? this : processBA;
        return p.htSubs != null && p.htSubs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
        if (!paused && !sharedProcessBA.pendingCalls.isEmpty()) {
            ArrayList<Runnable> calls = new ArrayList<>(sharedProcessBA.pendingCalls);
            sharedProcessBA.pendingCalls.clear();
            for (Runnable r : calls)
                handler.post(r);
        }
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.isActivityPaused;
    }

    /** Runs r now if the module is in front, else when it comes back. */
    public void runWhenActive(Runnable r) {
        if (sharedProcessBA.isActivityPaused)
            sharedProcessBA.pendingCalls.add(r);
        else
            r.run();
    }

    /**
     * Always false in this stub; the B4A runtime answers true when the app runs in its debug
     * shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /**
     * Never runs anything and always returns false in this stub, whereas the B4A runtime raises
     * the module's sub named after the hook when one exists.
     */
    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    /**
     * Empty in this stub, so a result from a started activity reaches no callback; the B4A runtime
     * hands it on to the object that started that activity for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public void setLastException(Exception e) {
        Throwable t = e;
        while (t instanceof InvocationTargetException && t.getCause() != null)
            t = t.getCause();
        sharedProcessBA.lastException = t instanceof Exception ? (Exception) t : new RuntimeException(t);
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public static void addWaiter(String event, Object sender, BA ba, ResumableSub rs) {
        waiters.add(new Waiter(event.toLowerCase(cul), sender, ba, rs));
    }

    /** Resumes the sub waiting for this event and sender (once its activity is in front); true if there was one. */
    public static boolean resumeWaiter(String event, Object sender, Object[] params) {
        for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
            Waiter w = it.next();
            if (w.event.equals(event) && (w.sender == null || w.sender == sender)) {
                it.remove();
                w.ba.runWhenActive(() -> {
                    try {
                        w.rs.resume(w.ba, params);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
                return true;
            }
        }
        return false;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause and throwErrorIfMissingSub are ignored in this stub, so events run while
     * the activity is paused and a missing sub just gives null; the B4A runtime skips such events
     * during a pause and throws for a missing sub when the flag asks it to.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        if (processBA != null)
            return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
        event = event.toLowerCase(cul);
        if (resumeWaiter(event, sender, params))
            return null;
        Method m = htSubs == null ? null : htSubs.get(event);
        if (m == null)
            return null;
        try {
            return m.invoke(null, params);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean allowDuringPause, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, allowDuringPause, event, false, params));
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
            return String.valueOf((long) d);
        return String.valueOf(d);
    }

    public static String NumberToString(float f) {
        return NumberToString((double) f);
    }

    public static String NumberToString(int i) {
        return String.valueOf(i);
    }

    public static String NumberToString(long l) {
        return String.valueOf(l);
    }

    public static String NumberToString(Number n) {
        return NumberToString(n.doubleValue());
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Boolean)
            throw new NumberFormatException("Boolean is not a number");
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return ObjectToString(o);
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        return String.valueOf(o).charAt(0);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (test instanceof Number && values[i] instanceof Number
                    ? ((Number) test).doubleValue() == ((Number) values[i]).doubleValue()
                    : String.valueOf(values[i]).equals(String.valueOf(test)))
                return i;
        }
        return -1;
    }
}
