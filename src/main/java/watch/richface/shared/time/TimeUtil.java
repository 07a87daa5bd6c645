package watch.richface.shared.time;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeUtil {
    private TimeUtil() {
    }

    /**
     * A duration as hours and minutes, such as "1:05" for 65 minutes; seconds are dropped.
     */
    public static String formatTimeUnit(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }
}
