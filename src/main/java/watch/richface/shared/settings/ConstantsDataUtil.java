/*
 * Routes what the phone sends into the shared ConfigData.get() instance along two paths. Weather
 * and fit data are parsed straight into its fields. Settings are first written to the default
 * preferences, then read back field by field by refreshConfigData, and the refreshed config is
 * then persisted with PreferencesUtil.saveConfigData. That order matters: the refresh reads only
 * what savePrefs has already applied, and saving before the refresh would store the old settings.
 * Every method writes the same singleton, so a later call overwrites fields an earlier one set.
 */
package watch.richface.shared.settings;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * Applies what the phone sends to ConfigData. Settings keys are the UPPER_SNAKE names of the
 * ConfigData fields they set (presetId: PRESET_ID); they are kept in the default preferences, and
 * refreshConfigData reads them back into ConfigData. usePremium is none of them.
 */
public final class ConstantsDataUtil {

    private ConstantsDataUtil() {
    }

    /**
     * Replaces the current weather with the Gson JSON under WEATHER_DATA.
     */
    public static void setWeatherData(DataMap dataMap) {
        // DataMap.getString gives null for a missing key, and Gson's fromJson gives null for null
        // input. So a map without WEATHER_DATA leaves currentWeatherData null rather than keeping
        // the old weather.
        ConfigData.get().currentWeatherData =
                new Gson().fromJson(dataMap.getString("WEATHER_DATA"), CurrentWeatherData.class);
    }

    /**
     * Settings sent as a message; applied like a settings data item.
     */
    public static void setConstantsValueFromDataMap(Context context, DataMap dataMap) {
        // Because it shares the data-item path, a message also updates the preferences, ConfigData
        // and its stored copy.
        saveAllDataToPreference(context, dataMap);
    }

    /**
     * Stores every entry of the settings map in the preferences under its key, reads the settings
     * into ConfigData, and stores the result for the next ConfigData.init.
     */
    public static void saveAllDataToPreference(Context context, DataMap dataMap) {
        for (String key : dataMap.keySet()) {
            // Each key is written with its own editor and apply. savePrefs logs and skips a value
            // of a type the preferences cannot hold, such as a Double or null, so that setting
            // never reaches ConfigData.
            PreferencesUtil.savePrefs(context, key, dataMap.get(key));
        }
        // apply updates the in-memory preferences at once, so the reads in the refresh already see
        // the values just written.
        refreshConfigData(context);
        // Saved after the refresh, so the stored copy carries the settings just applied.
        PreferencesUtil.saveConfigData(context, ConfigData.get());
    }

    /**
     * Today's values (steps, distance in metres, calories, durations in milliseconds) and the
     * totals (FITNESS_SUMMARY, Gson JSON of FitnessDataSummary).
     */
    public static void setFitData(DataMap dataMap) {
        ConfigData c = ConfigData.get();
        // DataMap getters return 0 for a missing key, so a fit map lacking, say, CALORIES resets
        // that value to 0 instead of keeping it. A missing FITNESS_SUMMARY likewise leaves
        // fitnessDataSummary null.
        c.currentSteps = dataMap.getInt("STEPS");
        // Kept in metres and converted only for display: DistanceUtil turns 3000f into 3.0 km or
        // 1.86 miles.
        c.currentDistance = dataMap.getFloat("DISTANCE");
        c.currentCalories = dataMap.getFloat("CALORIES");
        c.currentDuration = dataMap.getLong("DURATION");
        c.currentWalkingDuration = dataMap.getLong("WALKING_DURATION");
        c.currentRunningDuration = dataMap.getLong("RUNNING_DURATION");
        c.currentBikingDuration = dataMap.getLong("BIKING_DURATION");
        c.fitnessDataSummary = new Gson().fromJson(dataMap.getString("FITNESS_SUMMARY"), FitnessDataSummary.class);
    }

    /**
     * Reads the settings from the preferences into ConfigData; a setting never stored keeps its
     * current value.
     */
    public static void refreshConfigData(Context context) {
        ConfigData c = ConfigData.get();
        // The four slots read their ComplicationType name with the slot's own default from
        // ComplicationConstants, not with the current field. So a slot never stored resets to that
        // default; BOTTOM, for example, becomes "NONE".
        ComplicationConstants complications = ComplicationConstants.getInstance();
        c.topComplication = complications.getComplicationTypeName(context, ComplicationPosition.TOP.getKeyValue());
        c.rightComplication = complications.getComplicationTypeName(context, ComplicationPosition.RIGHT.getKeyValue());
        c.bottomComplication = complications.getComplicationTypeName(context, ComplicationPosition.BOTTOM.getKeyValue());
        c.leftComplication = complications.getComplicationTypeName(context, ComplicationPosition.LEFT.getKeyValue());

        // Each getPrefs overload is chosen by the type of the current field passed as the default,
        // so the phone must send each key with that same type. SharedPreferences throws
        // ClassCastException when, say, an int is read from a key stored as a Long.
        c.usePreset = PreferencesUtil.getPrefs(context, "USE_PRESET", c.usePreset);
        c.presetId = PreferencesUtil.getPrefs(context, "PRESET_ID", c.presetId);
        c.presetAmbientId = PreferencesUtil.getPrefs(context, "PRESET_AMBIENT_ID", c.presetAmbientId);
        c.backgroundColor = PreferencesUtil.getPrefs(context, "BACKGROUND_COLOR", c.backgroundColor);
        c.backgroundAmbientColor = PreferencesUtil.getPrefs(context, "BACKGROUND_AMBIENT_COLOR", c.backgroundAmbientColor);
        c.textColor = PreferencesUtil.getPrefs(context, "TEXT_COLOR", c.textColor);
        c.textColorAmbient = PreferencesUtil.getPrefs(context, "TEXT_COLOR_AMBIENT", c.textColorAmbient);
        c.textColor2 = PreferencesUtil.getPrefs(context, "TEXT_COLOR2", c.textColor2);
        c.textAmbientColor2 = PreferencesUtil.getPrefs(context, "TEXT_AMBIENT_COLOR2", c.textAmbientColor2);
        c.hueColor = PreferencesUtil.getPrefs(context, "HUE_COLOR", c.hueColor);
        c.satColor = PreferencesUtil.getPrefs(context, "SAT_COLOR", c.satColor);
        c.brightnessColor = PreferencesUtil.getPrefs(context, "BRIGHTNESS_COLOR", c.brightnessColor);
        c.hueAmbientColor = PreferencesUtil.getPrefs(context, "HUE_AMBIENT_COLOR", c.hueAmbientColor);
        c.satAmbientColor = PreferencesUtil.getPrefs(context, "SAT_AMBIENT_COLOR", c.satAmbientColor);
        c.brightnessAmbientColor = PreferencesUtil.getPrefs(context, "BRIGHTNESS_AMBIENT_COLOR", c.brightnessAmbientColor);

        c.fullAmbient = PreferencesUtil.getPrefs(context, "FULL_AMBIENT", c.fullAmbient);
        c.colorOnTap = PreferencesUtil.getPrefs(context, "COLOR_ON_TAP", c.colorOnTap);
        c.use24hFormat = PreferencesUtil.getPrefs(context, "USE_24H_FORMAT", c.use24hFormat);
        c.leadingZero = PreferencesUtil.getPrefs(context, "LEADING_ZERO", c.leadingZero);
        c.phoneBatteryLevel = PreferencesUtil.getPrefs(context, "PHONE_BATTERY_LEVEL", c.phoneBatteryLevel);

        c.weatherUnit = PreferencesUtil.getPrefs(context, "WEATHER_UNIT", c.weatherUnit);
        c.distanceUnit = PreferencesUtil.getPrefs(context, "DISTANCE_UNIT", c.distanceUnit);
        c.weatherUpdateTime = PreferencesUtil.getPrefs(context, "WEATHER_UPDATE_TIME", c.weatherUpdateTime);
        c.googleFitUpdateTime = PreferencesUtil.getPrefs(context, "GOOGLE_FIT_UPDATE_TIME", c.googleFitUpdateTime);

        c.goalSteps = PreferencesUtil.getPrefs(context, "GOAL_STEPS", c.goalSteps);
        c.goalWalking = PreferencesUtil.getPrefs(context, "GOAL_WALKING", c.goalWalking);
        c.goalRunning = PreferencesUtil.getPrefs(context, "GOAL_RUNNING", c.goalRunning);
        c.goalBiking = PreferencesUtil.getPrefs(context, "GOAL_BIKING", c.goalBiking);
        c.goalCalories = PreferencesUtil.getPrefs(context, "GOAL_CALORIES", c.goalCalories);
        c.goalDistance = PreferencesUtil.getPrefs(context, "GOAL_DISTANCE", c.goalDistance);

        // Unlike the lines around it, an unstored WEATHER_LOCATION falls back to the AUTOMATIC
        // name from WeatherConstants, not to the current weatherLocationType.
        c.weatherLocationType = PreferencesUtil.getPrefs(context, "WEATHER_LOCATION",
                (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_LOCATION"));
        c.selectedCity = PreferencesUtil.getPrefs(context, "SELECTED_CITY", c.selectedCity);
        c.latitude = PreferencesUtil.getPrefs(context, "LATITUDE", c.latitude);
        c.longitude = PreferencesUtil.getPrefs(context, "LONGITUDE", c.longitude);
    }
}
