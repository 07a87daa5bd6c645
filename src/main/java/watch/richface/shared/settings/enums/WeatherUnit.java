package watch.richface.shared.settings.enums;

/**
 * Held in ConfigData.weatherUnit as the constant's name.
 */
public enum WeatherUnit {
    FAHRENHEIT("°F"),
    CELSIUS("°C");

    private String shortCode;

    WeatherUnit(String shortCode) {
        this.shortCode = shortCode;
    }

    /**
     * The text drawn after a temperature.
     */
    public String getShortCode() {
        return shortCode;
    }

    /**
     * A null or unknown name falls back to FAHRENHEIT, ConfigData's default unit.
     */
    public static WeatherUnit getUnitTimeByName(String name) {
        for (WeatherUnit v : values()) {
            if (v.toString().equals(name)) {
                return v;
            }
        }

        return FAHRENHEIT;
    }
}
