/*
 * Lists the refresh intervals offered for the weather, each pairing a settings icon and title with
 * its length in seconds; getTimeByName turns a stored constant name back into its interval.
 */
package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

public enum WeatherUpdateTime {

    /**
     * The third argument is the interval in seconds, which JobTrigger converts to milliseconds.
     */
    MIN_30(R.drawable.ic_settings_update_30m, R.string.title_setting_30_minutes, TimeUnit.MINUTES.toSeconds(30)),
    /**
     * 3600 seconds; HOUR_2 is 7200 and HOUR_4 is 14400.
     */
    HOUR_1(R.drawable.ic_settings_update_1h, R.string.title_setting_1_hour, TimeUnit.HOURS.toSeconds(1)),
    HOUR_2(R.drawable.ic_settings_update_2h, R.string.title_setting_2_hours, TimeUnit.HOURS.toSeconds(2)),
    HOUR_4(R.drawable.ic_settings_update_4h, R.string.title_setting_4_hours, TimeUnit.HOURS.toSeconds(4));

    private int iconId;
    private int resourceId;
    private long time;

    WeatherUpdateTime(int iconId, int resourceId, long time) {
        this.iconId = iconId;
        this.resourceId = resourceId;
        this.time = time;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public long getTime() {
        return time;
    }

    /**
     * A null or unknown name falls back to HOUR_1.
     */
    public static WeatherUpdateTime getTimeByName(String name) {
        for (WeatherUpdateTime v : values()) {
            // An enum constant's toString is its name unless overridden, so a stored name must
            // match exactly, case included; "hour_1" only reaches HOUR_1 through the fallback.
            if (v.toString().equals(name)) {
                return v;
            }
        }

        return HOUR_1;
    }
}
