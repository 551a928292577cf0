// Stand-in for B4A's anywheresoftware.b4a.objects.ServiceHelper: a service's helper, and the start-up
// helper that runs an activity's or service's first layout. This project has no Starter service.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public int AutomaticForegroundMode;
    public ServiceHelper(Service service) {
    }

    public void StopAutomaticForeground() {
    }

    public static void init() {
    }

    public static class StarterHelper {
        /** True: the caller runs its WaitForLayout itself, as there is no Starter service to wait for. */
        public static boolean startFromActivity(Object activity, BA processBA, Runnable waitForLayout, boolean b) {
            return true;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean b) {
            return true;
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() {
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            w.setObject(intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> ba) {
            context.startService(intent);
        }
    }
}
