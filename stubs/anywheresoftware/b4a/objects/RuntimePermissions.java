// Stand-in for B4A's anywheresoftware.b4a.objects.RuntimePermissions: asks for a dangerous permission; the
// answer arrives as the activity's activity_permissionresult(permission, result) event.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void CheckAndRequest(BA ba, String permission) {
        Activity a = ba.currentActivity();
        if (Check(permission) || a == null)
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, Check(permission)});
        else
            a.requestPermissions(new String[] {permission}, 1);
    }
}
