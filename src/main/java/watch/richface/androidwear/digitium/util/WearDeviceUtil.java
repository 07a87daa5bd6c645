package watch.richface.androidwear.digitium.util;

import android.os.Build;

public class WearDeviceUtil {
    private WearDeviceUtil() {
    }

    /**
     * Wear 2.0 runs on Android 7.1 (API 25) and later.
     */
    public static boolean isWear2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }
}
