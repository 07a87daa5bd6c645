package watch.richface.androidwear.digitium.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

/**
 * Asks for the body sensors permission that the heart-rate reading needs, and closes when the
 * user has answered.
 */
public class BodySensorPermissionActivity extends Activity {
    private static final int REQUEST_BODY_SENSORS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{Manifest.permission.BODY_SENSORS}, REQUEST_BODY_SENSORS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
