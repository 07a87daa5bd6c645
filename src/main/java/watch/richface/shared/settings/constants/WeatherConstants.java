package watch.richface.shared.settings.constants;

import watch.richface.shared.settings.enums.WeatherLocation;

/**
 * Defaults of the weather preferences.
 */
public final class WeatherConstants {
    private static final WeatherConstants instance = new WeatherConstants();

    private WeatherConstants() {
    }

    public static WeatherConstants getInstance() {
        return instance;
    }

    /**
     * WEATHER_LOCATION defaults to AUTOMATIC (the device's location); other keys have no default
     * and give null.
     */
    public Object getDefaultValue(String key) {
        if ("WEATHER_LOCATION".equals(key)) {
            return WeatherLocation.AUTOMATIC.name();
        }
        return null;
    }
}
