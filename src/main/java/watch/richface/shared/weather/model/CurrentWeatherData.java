package watch.richface.shared.weather.model;

import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;

/**
 * The current weather and forecast the phone sends as Gson JSON (WEATHER_DATA). Temperatures are
 * held in degrees Celsius; getCurrentTemp and getTempInUnit give them in the unit named by unit.
 * <p>
 * A symbol indexes the image group "weather_images": 0 clear, 1 partly cloudy, 2 cloudy, 3 rain,
 * 4 thunderstorm, 5 snow, 6 fog (0..6).
 */
public class CurrentWeatherData {
    public float temp;
    public float tempMin;
    public float tempMax;
    public float feelsLike;
    public int humidity;
    public float windSpeed;
    /**
     * "FAHRENHEIT" converts read temperatures to Fahrenheit; any other value (such as "CELSIUS" or
     * "C") leaves them in Celsius.
     */
    public String unit;
    public int symbol;
    public String city;
    /**
     * Coming entries, oldest first.
     */
    public List<Forecast> forecast;
    public String description;
    /**
     * When the phone fetched the data, in epoch milliseconds.
     */
    public long time;

    public CurrentWeatherData(float temp, float tempMin, float tempMax, float feelsLike, int humidity,
                              float windSpeed, String unit, int symbol, String city,
                              List<Forecast> forecast, String description, long time) {
        this.temp = temp;
        this.tempMin = tempMin;
        this.tempMax = tempMax;
        this.feelsLike = feelsLike;
        this.humidity = humidity;
        this.windSpeed = windSpeed;
        this.unit = unit;
        this.symbol = symbol;
        this.city = city;
        this.forecast = forecast;
        this.description = description;
        this.time = time;
    }

    public int getCurrentTemp() {
        return getTempInUnit(temp);
    }

    /**
     * A Celsius temperature (such as a forecast entry's) in unit, rounded: 21.6 gives 22, or 71 in
     * FAHRENHEIT.
     */
    public int getTempInUnit(float celsius) {
        return Math.round(WeatherUnit.FAHRENHEIT.name().equals(unit) ? celsius * 9 / 5 + 32 : celsius);
    }

    /**
     * One forecast point: its time (epoch milliseconds), temperature (Celsius) and symbol.
     */
    public static class Forecast {
        public long time;
        public float temp;
        public int symbol;

        public Forecast(long time, float temp, int symbol) {
            this.time = time;
            this.temp = temp;
            this.symbol = symbol;
        }
    }
}
