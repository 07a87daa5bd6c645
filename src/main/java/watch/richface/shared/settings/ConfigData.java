/*
 * Holds the watch face's settings and live readings as one mutable object shared through the
 * static instance. init replaces that instance with the copy stored in preferences, or with a
 * fresh default object when none is stored, and then calls ConstantsDataUtil.refreshConfigData.
 * onDestroy clears the instance. Complication data is cached per complication id in a SparseArray,
 * which is marked transient like the stopwatch flag. The fields are public and have no accessors
 * apart from isPremium.
 */
package watch.richface.shared.settings;

import android.content.Context;
import android.support.wearable.complications.ComplicationData;
import android.util.SparseArray;

import java.util.ArrayList;

import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class ConfigData {
    /**
     * Starts as a default object, so get() works before init; a reference kept by a caller still
     * points at the old object after init or onDestroy replaces this field.
     */
    public static ConfigData instance = new ConfigData();

    public String topComplication;
    public String rightComplication;
    public String bottomComplication;
    public String leftComplication;
    public int backgroundColor;
    public int backgroundAmbientColor;
    public int textColor;
    public int textColor2;

    public int textColorAmbient;
    public int borderColor;
    public int borderColorAmbient;
    public String watchHands;
    /**
     * A new object starts with these battery levels, 60 for the watch and 80 for the phone, until
     * other values are assigned.
     */
    public int watchBatteryLevel = 60;
    public int phoneBatteryLevel = 80;
    public long screenTime;
    public int dateFormatSpinner;
    public int colorPreset;
    public boolean usePreset = true;
    public int presetId;
    public int presetAmbientId;
    public int hueColor;
    public int satColor;
    public int brightnessColor;
    public int hueAmbientColor;
    public int satAmbientColor;
    public int brightnessAmbientColor;
    public int textAmbientColor2;

    public int weatherTemp;
    public int weatherIcon;
    public int heartRate;
    public int currentSteps;
    public int currentWater;
    public int currentCoffee;
    public int previousSteps;
    public int builtInSteps;

    public boolean smoothSeconds;
    public boolean use24hFormat;
    public boolean fullAmbient;
    public boolean waterAnimate;
    public boolean useAnimation;
    public boolean translucentCard;
    public boolean okCenter;
    public boolean smallCard;
    public boolean useWeather;
    public boolean useInteractive;
    public boolean colorOnTap;
    public boolean locked;
    public boolean readingHeartRate;
    public boolean leadingZero = true;
    public boolean usePremium;
    public boolean showShortcuts = true;
    public boolean showTapIndicator = true;
    public boolean showHands = true;
    public boolean useNetworkOnWatch;
    public boolean hourVibrate = true;

    public String timeZoneId;
    public WatchOption viewOption = WatchOption.CLOCK;
    public WatchOption subViewTopOption = WatchOption.FORECAST;
    public WatchOption subViewBottomOption = WatchOption.CLOCK;
    public String googleFitUpdateTime;
    public boolean loggedFromPhone = false;

    /**
     * Goal fields start with these defaults on a new object, for example 6000 steps and 4000
     * calories.
     */
    public int goalSteps = 6000;
    public int goalWalking = 30;
    public int goalRunning = 30;
    public int goalBiking = 30;
    public int goalCalories = 4000;
    public int goalDistance = 2;

    public long currentDuration;

    public float currentCalories;
    public long currentWalkingDuration;
    public long currentRunningDuration;
    public long currentBikingDuration;

    public String bgHoverEnumName;

    /**
     * Java serialization skips transient fields, and so does Gson under its default settings, so
     * such a serializer writes neither the stopwatch state nor the complication cache.
     */
    public transient boolean isStopWatchRunning = false;
    public transient SparseArray<ComplicationData> activeComplicationDataSparseArray = new SparseArray<ComplicationData>();

    public String distanceUnit;
    public float currentDistance;

    public String weatherProvider;
    /**
     * Holds the enum constant's name, not the enum, so comparisons need WeatherUnit.name() or
     * valueOf.
     */
    public String weatherUnit = WeatherUnit.FAHRENHEIT.name();
    public String weatherUpdateTime;
    public String weatherLocationType;
    public boolean showForecast = false;

    public float longitude;
    public float latitude;
    public String selectedCity;
    public FitnessDataSummary fitnessDataSummary;
    public float weatherHumidity;


    /**
     * Returns null for an id that has no cached data, as SparseArray.get does for a missing key.
     */
    public ComplicationData getComplicationData(int complicationId) {
        return activeComplicationDataSparseArray.get(complicationId);
    }

    /**
     * A second update for the same id replaces the earlier entry, and passing null stores null
     * under that id rather than removing it.
     */
    public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        activeComplicationDataSparseArray.put(complicationId, complicationData);
    }

    /**
     * Returns whatever instance holds right now, without creating one, so it is null after
     * onDestroy until init runs.
     */
    public static ConfigData get() {
        return instance;
    }

    /**
     * Built from zeros, the string "C", an empty string, an empty list and null, so the field is
     * non-null before any weather data is assigned.
     */
    public CurrentWeatherData currentWeatherData = new CurrentWeatherData(0, 0, 0, 0, 0, 0, "C", 0, "", new ArrayList<>(), null, 0);

    public boolean isPremium() {
        return usePremium;
    }

    /**
     * Reads the stored copy once to test it and again to assign it, so a stored copy costs two
     * reads. The refresh runs after instance has been replaced in either branch.
     */
    public static void init(Context context) {
        if (PreferencesUtil.getConfigData(context) == null) {
            instance = new ConfigData();
        } else {
            instance = PreferencesUtil.getConfigData(context);
        }
        ConstantsDataUtil.refreshConfigData(context);
    }

    @Override
    public String toString() {
        // Lists most fields in a fixed order; the hue, saturation, brightness, preset id,
        // textColor2 and goal fields are among those not included.
        return "ConfigData{" +
                "topComplication='" + topComplication + '\'' +
                ", rightComplication='" + rightComplication + '\'' +
                ", bottomComplication='" + bottomComplication + '\'' +
                ", leftComplication='" + leftComplication + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", backgroundAmbientColor=" + backgroundAmbientColor +
                ", textColor=" + textColor +
                ", textColorAmbient=" + textColorAmbient +
                ", borderColor=" + borderColor +
                ", borderColorAmbient=" + borderColorAmbient +
                ", watchHands='" + watchHands + '\'' +
                ", watchBatteryLevel=" + watchBatteryLevel +
                ", phoneBatteryLevel=" + phoneBatteryLevel +
                ", screenTime=" + screenTime +
                ", dateFormatSpinner=" + dateFormatSpinner +
                ", colorPreset=" + colorPreset +
                ", weatherTemp=" + weatherTemp +
                ", weatherIcon=" + weatherIcon +
                ", smoothSeconds=" + smoothSeconds +
                ", use24hFormat=" + use24hFormat +
                ", fullAmbient=" + fullAmbient +
                ", useAnimation=" + useAnimation +
                ", translucentCard=" + translucentCard +
                ", okCenter=" + okCenter +
                ", smallCard=" + smallCard +
                ", useWeather=" + useWeather +
                ", useInteractive=" + useInteractive +
                ", colorOnTap=" + colorOnTap +
                ", locked=" + locked +
                ", leadingZero=" + leadingZero +
                ", usePremium=" + usePremium +
                ", showShortcuts=" + showShortcuts +
                ", showTapIndicator=" + showTapIndicator +
                ", timeZoneId='" + timeZoneId + '\'' +
                ", viewOption=" + viewOption +
                ", subViewTopOption=" + subViewTopOption +
                ", subViewBottomOption=" + subViewBottomOption +
                ", distanceUnit='" + distanceUnit + '\'' +
                ", googleFitUpdateTime='" + googleFitUpdateTime + '\'' +
                ", loggedFromPhone=" + loggedFromPhone +
                ", currentSteps=" + currentSteps +
                ", currentDistance=" + currentDistance +
                ", currentDuration=" + currentDuration +
                ", currentCalories=" + currentCalories +
                ", currentWalkingDuration=" + currentWalkingDuration +
                ", currentRunningDuration=" + currentRunningDuration +
                ", currentBikingDuration=" + currentBikingDuration +
                ", isStopWatchRunning=" + isStopWatchRunning +
                ", activeComplicationDataSparseArray=" + activeComplicationDataSparseArray +
                ", weatherProvider='" + weatherProvider + '\'' +
                ", weatherUnit='" + weatherUnit + '\'' +
                ", weatherUpdateTime='" + weatherUpdateTime + '\'' +
                ", weatherLocationType='" + weatherLocationType + '\'' +
                ", showForecast=" + showForecast +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", selectedCity='" + selectedCity + '\'' +
                ", useNetworkOnWatch=" + useNetworkOnWatch +
                ", currentWeatherData=" + currentWeatherData +
                ", fitnessDataSummary=" + fitnessDataSummary +
                ", weatherHumidity='" + weatherHumidity + '\'' +
                '}';
    }

    /**
     * Clears only the lock and returns the main view to the clock; every other field, including
     * the sub-view options, keeps its value.
     */
    public void resetData() {
        locked = false;
        viewOption = WatchOption.CLOCK;
    }

    /**
     * After this, get() returns null until init creates or loads a new object.
     */
    public void onDestroy() {
        instance = null;
    }
}
