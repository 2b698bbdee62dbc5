// Stand-in for the B4A runtime: service plumbing, and the starter service that runs before any other module.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.HashSet;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<>();
        /** Services whose service_create has been raised. */
        private static final HashSet<BA> created = new HashSet<>();
        private static BA deferred, running;

        private static void startStarter(Context context) {
            try {
                context.startService(new Intent(context, Class.forName(BA.applicationContext.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /** True when the starter already ran; otherwise starts it and runs waitForLayout after its create. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isService) {
            if (starterCreated)
                return true;
            waitForLayouts.add(waitForLayout);
            if (waitForLayouts.size() == 1)
                startStarter(activity);
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            if (starterCreated) {
                created.add(processBA);
                return true;
            }
            startStarter(processBA.context);
            return false;
        }

        /** Called at the end of the starter's create: runs what waited for it. */
        public static void runWaitForLayouts() {
            starterCreated = true;
            ArrayList<Runnable> list = new ArrayList<>(waitForLayouts);
            waitForLayouts.clear();
            for (Runnable r : list)
                r.run();
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (created.contains(processBA) || (starterCreated && processBA.className.endsWith(".starter"))) {
                handleStart.run();
                return true;
            }
            deferred = processBA;
            return false;
        }

        public static void addWaitForLayout(final Runnable r) {
            final BA ba = deferred;
            Runnable w = () -> {
                running = ba;
                r.run();
            };
            if (starterCreated)
                BA.handler.post(w);
            else
                waitForLayouts.add(w);
        }

        public static void removeWaitForLayout() {
            if (running != null)
                created.add(running);
            running = null;
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(intent);
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
            // Starts the service directly and ignores isStarter and baClass, unlike B4A, whose
            // helper takes them into account, for example to start the service in automatic
            // foreground mode on newer Android versions.
            context.startService(intent);
        }
    }
}
