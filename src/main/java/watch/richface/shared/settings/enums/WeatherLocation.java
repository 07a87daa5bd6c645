package watch.richface.shared.settings.enums;

/**
 * Where the weather location comes from: the device's last known location, or the city chosen
 * in the settings (SELECTED_CITY, LATITUDE, LONGITUDE).
 */
public enum WeatherLocation {
    AUTOMATIC,
    MANUAL;

    /**
     * A null or unknown name falls back to AUTOMATIC.
     */
    public static WeatherLocation getLocationByName(String name) {
        for (WeatherLocation v : values()) {
            if (v.toString().equals(name)) {
                return v;
            }
        }

        return AUTOMATIC;
    }
}
