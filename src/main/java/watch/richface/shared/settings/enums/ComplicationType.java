/*
 * Lists the complication kinds a slot can show, each pairing a drawable icon with a title string
 * resource, and turns a stored name back into a constant, falling back to NONE.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum ComplicationType {
    EXTERNAL(R.drawable.ic_settings_external_complications, R.string.title_complication_external),
    WEATHER(R.drawable.ic_settings_weather, R.string.title_complication_weather),
    WATCH_BATTERY(R.drawable.ic_settings_watch_battery, R.string.title_complication_watch_battery),
    PHONE_BATTERY(R.drawable.ic_settings_phone_battery, R.string.title_complication_phone_battery),

    FIT_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_steps),
    FIT_DISTANCE(R.drawable.ic_settings_distance, R.string.title_complication_distance),
    FIT_WALKING(R.drawable.ic_settings_walking, R.string.title_complication_walking),
    FIT_RUNNING(R.drawable.ic_settings_running, R.string.title_complication_running),
    FIT_BIKING(R.drawable.ic_settings_biking, R.string.title_complication_biking),
    FIT_CALORIES(R.drawable.ic_settings_calories, R.string.title_complication_calories),
    FIT_STATS(R.drawable.ic_settings_stats, R.string.title_complication_stats),

    STOPWATCH(R.drawable.ic_settings_stopwatch, R.string.title_complication_stopwatch),
    COFFEE_COUNTER(R.drawable.ic_settings_coffee_counter, R.string.title_complication_coffee_counter),
    WATER_COUNTER(R.drawable.ic_settings_water_counter, R.string.title_complication_water_counter),

    NONE(R.drawable.ic_none, R.string.title_complication_none);


    /**
     * Holds the title string resource, which is the second constructor argument; the first
     * argument, the drawable, goes to iconId.
     */
    private int resourceId;
    private int iconId;

    ComplicationType(int iconId, int resourceId) {
        this.iconId = iconId;
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Matches by toString, which for this enum is the constant name, so "WEATHER" gives WEATHER.
     * Matching is case-sensitive, so "weather", null, or a name not in the enum returns NONE
     * rather than throwing.
     */
    public static ComplicationType getComplicationByName(String name) {
        for (ComplicationType v : values()) {
            if (v.toString().equals(name)) {
                return v;
            }
        }

        return NONE;
    }
}
