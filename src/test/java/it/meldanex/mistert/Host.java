/*
 * Tests drive the app through a Host. Its constructor resets, by reflection, the static state of
 * the app's modules and of the runtime. start launches main, and run loops over the main looper,
 * turning each Intent the app started into a Robolectric service or activity and popping finished
 * activities until a round finds nothing to do. The top of stack is the activity in front, and
 * services keeps one controller per class so that repeated starts reach the same service. advance,
 * until, back and start all end in run, so after each the app has settled.
 */
package it.meldanex.mistert;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the app in Robolectric: it creates the services and activities whose
 * Intents the app starts, keeps the activities' back stack and runs the main looper.
 */
public class Host {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Top is the activity in front; the ones below are paused and stopped.
     */
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * One controller per service class, created on the first start.
     */
    final HashMap<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Only these classes have their statics reset. A module left out keeps its statics from the
     * previous test.
     */
    static final String[] MODULES = {"main", "starter", "frmprincipale", "listaticket", "dettaglioticket", "ticketnuovo",
            "areaticket", "localiaperti", "ricercalocali", "opzioni", "firebasemessaging"};

    /** A new process: the statics that the previous test's app left behind are cleared. */
    public Host() {
        try {
            for (String m : MODULES)
                for (Field f : Class.forName("it.meldanex.mistert." + m).getDeclaredFields())
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        // isFirst becomes true again. Other statics whose names do not start with
                        // "_" become false if boolean or null if an object type. Fields starting
                        // with "_", and other primitives, are left unchanged. Example: mostCurrent
                        // and processBA become null, afterFirstLayout becomes false, and _xui
                        // keeps its value.
                        if (f.getName().equals("isFirst"))
                            f.set(null, true);
                        else if (f.getType() == boolean.class && !f.getName().startsWith("_"))
                            f.set(null, false);
                        else if (!f.getType().isPrimitive() && !f.getName().startsWith("_"))
                            f.set(null, null);
                    }
            // The runtime's registries and the starter flag are emptied so that the next start
            // treats the starter as not yet created.
            BA.applicationContext = null;
            clear(BA.class, "processBAs", "waiters", "waitingForCreate");
            clear(ServiceHelper.StarterHelper.class, "waitForLayouts", "created");
            Field f = ServiceHelper.StarterHelper.class.getDeclaredField("starterCreated");
            f.setAccessible(true);
            f.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each named static must hold a Map or a Collection; anything else fails the cast.
     */
    private static void clear(Class<?> c, String... names) throws ReflectiveOperationException {
        for (String n : names) {
            Field f = c.getDeclaredField(n);
            f.setAccessible(true);
            Object o = f.get(null);
            if (o instanceof java.util.Map)
                ((java.util.Map<?, ?>) o).clear();
            else
                ((java.util.Collection<?>) o).clear();
        }
    }

    /** Starts the app from its launcher activity and runs until nothing is left to do. */
    public Host start() {
        launch(new Intent(app, main.class));
        return run();
    }

    @SuppressWarnings("unchecked")
    void launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity in front is paused and stopped before the new one is set up, as Android
            // does when one screen opens another.
            if (!stack.isEmpty())
                stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> sc = services.get(cls);
            // A service is created once; every start after that only delivers a new start command.
            if (sc == null) {
                sc = Robolectric.buildService(cls, intent).create();
                services.put(cls, sc);
            }
            sc.withIntent(intent).startCommand(0, 0);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper, starting what the app asked for and closing finished activities. */
    public Host run() {
        // At most 1000 rounds. Each round idles the looper and then handles one thing, in this
        // order: a started service, a started activity, or a finishing front activity. When none
        // is found, run returns.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent s = shadowOf(app).getNextStartedService();
            if (s != null) {
                startService(s);
                continue;
            }
            Intent a = shadowOf(app).getNextStartedActivity();
            if (a != null) {
                launch(a);
                continue;
            }
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                // The finished front activity is destroyed, and the one below is restarted and
                // resumed, as going back does.
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty())
                    stack.peek().restart().resume();
                continue;
            }
            return this;
        }
        throw new IllegalStateException("the app never settles");
    }

    /** Lets time pass on the main looper (timers, delayed calls), then runs what follows. */
    public Host advance(long ms) {
        // Moves the looper's clock forward so that delayed posts, such as the 5 ms layout wait,
        // get to run.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        return run();
    }

    /** Waits for work done off the main thread (HTTP) until cond holds. */
    public Host until(java.util.function.BooleanSupplier cond) {
        // Tries up to 200 times 25 ms apart, about 5 seconds, and then returns even if cond still
        // fails, so the caller has to assert it.
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            run();
        }
        return this;
    }

    /** Runs until the main menu lists the downloaded tickets. */
    public Host menuShown() {
        // Satisfied once the current main menu exists and its list holds more than one item.
        return until(() -> frmprincipale.mostCurrent != null && frmprincipale.mostCurrent._clvlista._getsize() > 1);
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public Host back() {
        // Key down then up. The posted Back handling runs inside run, which also pops the activity
        // if it finished.
        front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return run();
    }

    /** Saves a PNG of the screen in front. */
    public File screenshot(File file) throws Exception {
        View root = front().getWindow().getDecorView();
        // Each side is at least 1 because createBitmap rejects a zero size, for example before a
        // first layout.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
