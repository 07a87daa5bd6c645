package watch.richface.shared.fit;

/**
 * Converts a Fit distance, given in metres, to the unit shown, rounded to two decimals.
 */
public final class DistanceUtil {
    private static final float METRES_PER_MILE = 1609.344f;

    private DistanceUtil() {
    }

    public static float convertDistanceInKm(float metres) {
        return round(metres / 1000f);
    }

    public static float convertDistanceInMiles(float metres) {
        return round(metres / METRES_PER_MILE);
    }

    private static float round(float value) {
        return Math.round(value * 100) / 100f;
    }
}
