/*
 * Checks and requests the fine-location runtime permission through the AndroidX compat helpers.
 * checkLocationPermission reports the current grant and can start a request in the same call, and
 * checkPermissionLocation always starts one. hasLocationPermission and permissionEnabled only read
 * the grant state. Requests are asynchronous, and the user's answer comes back in the activity's
 * onRequestPermissionsResult with the given request code.
 */
package watch.richface.shared.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**
     * Returns the state from before any request, so a call that triggers the dialog returns false
     * even if the user then grants.
     */
    public static boolean checkLocationPermission(Activity activity, boolean requestIfMissing, int requestCode) {
        return (checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, requestIfMissing, requestCode));
    }


    private static boolean checkPermission(Activity activity, String permission,
                                           boolean requestIfMissing, int requestCode) {
        boolean gotPermission = permissionEnabled(activity, permission);

        if (!gotPermission) {
            // Permission is missing; request it only if the caller asked for that.
            if (requestIfMissing) {
                // Make permission request
                String[] permissionArray = new String[]{permission};
                ActivityCompat.requestPermissions(activity, permissionArray, requestCode);

            }
        }
        return gotPermission;
    }

    // Make use of compat libraries to perform runtime permission checks.
    public static boolean permissionEnabled(Context context, String permission) {
        return (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Starts the request without checking first; locationPermission is the request code handed
     * back with the result.
     */
    public static void checkPermissionLocation(Activity activity, int locationPermission) {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        // Make permission request
        String[] permissionArray = new String[]{permission};
        ActivityCompat.requestPermissions(activity, permissionArray, locationPermission);
    }

    /**
     * Same test as permissionEnabled with fine location, made through ActivityCompat.
     */
    public static boolean hasLocationPermission(Activity activity) {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
