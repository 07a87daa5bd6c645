/*
 * Checks PermissionUtil's fine-location helpers against a Robolectric activity.
 * checkLocationPermission reports whether the permission is held, and asks for it with the given
 * request code only when its boolean is true and the permission is missing. hasLocationPermission
 * only reports. checkPermissionLocation asks even when the permission is already granted. The
 * shadow activity's last requested permission shows whether a request went out.
 */
package watch.richface.shared.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so each test gets a fresh
        // activity with no permission granted.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void missingPermissionIsRequestedOnlyWhenAskedFor() {
        assertFalse(PermissionUtil.checkLocationPermission(activity, false, 7));
        // Null means no request was made, because the second argument was false.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        assertFalse(PermissionUtil.checkLocationPermission(activity, true, 7));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertEquals(7, request.requestCode);
        assertFalse(PermissionUtil.hasLocationPermission(activity));
    }

    @Test
    public void grantedPermissionIsNotRequestedButCheckPermissionLocationAlwaysAsks() {
        // Granting on the application's shadow makes the activity report the permission as held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(PermissionUtil.checkLocationPermission(activity, true, 7));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(PermissionUtil.hasLocationPermission(activity));

        PermissionUtil.checkPermissionLocation(activity, 9);
        // The last request carries code 9, so this call asked again despite the grant.
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
