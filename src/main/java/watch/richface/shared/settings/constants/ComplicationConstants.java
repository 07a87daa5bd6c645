package watch.richface.shared.settings.constants;

import android.content.Context;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

/**
 * The ComplicationType configured for each slot, with the type each slot shows until the phone
 * sets one.
 */
public final class ComplicationConstants {
    private static final ComplicationConstants instance = new ComplicationConstants();

    private ComplicationConstants() {
    }

    public static ComplicationConstants getInstance() {
        return instance;
    }

    /**
     * @param key a slot's ComplicationPosition.getKeyValue()
     * @return the ComplicationType name stored under key, or the slot's default
     */
    public String getComplicationTypeName(Context context, String key) {
        return PreferencesUtil.getPrefs(context, key, getDefaultTypeName(key));
    }

    /**
     * TOP shows the watch battery, RIGHT the steps, LEFT the phone battery; BOTTOM and unknown
     * keys show nothing.
     */
    private String getDefaultTypeName(String key) {
        ComplicationType type = ComplicationType.NONE;
        if (ComplicationPosition.TOP.getKeyValue().equals(key)) {
            type = ComplicationType.WATCH_BATTERY;
        } else if (ComplicationPosition.RIGHT.getKeyValue().equals(key)) {
            type = ComplicationType.FIT_STEPS;
        } else if (ComplicationPosition.LEFT.getKeyValue().equals(key)) {
            type = ComplicationType.PHONE_BATTERY;
        }
        return type.name();
    }
}
