/*
 * Defines six fixed watch-face color themes, each bundling ARGB colors for the background,
 * progress, two text colors and an extra accent, plus a title string resource. A theme is found
 * either by its constant name or by its position in the enum, and both lookups fall back to the
 * first preset when nothing matches.
 */
package watch.richface.shared.settings.enums;

import android.graphics.Color;

import watch.richface.shared.R;

public enum PresetColor {
    /**
     * Argument order: hue, saturation, brightness (0 in every preset), background color, title
     * string, progress color, text color, text color 2, additional color. The colors are ARGB ints
     * from Color.parseColor, not resource ids, despite the "Id" in getColorId and
     * getProgressColorId.
     */
    PRESET_COLOR_1(0, 0, 0, Color.parseColor("#052b3d"), R.string.title_settings_bg_color_1,
            Color.parseColor("#CECEBF"),
            Color.parseColor("#a7e7f3"), Color.parseColor("#a7e7f3"), Color.parseColor("#222222")),
    PRESET_COLOR_2(0, 0, 0, Color.parseColor("#220000"), R.string.title_settings_bg_color_2,
            Color.parseColor("#BFEFFF"),
            Color.parseColor("#ffbfbf"), Color.parseColor("#ffbfbf"), Color.parseColor("#222222")),
    PRESET_COLOR_3(0, 0, 0, Color.parseColor("#1a1309"), R.string.title_settings_bg_color_3,
            Color.parseColor("#BFFFBF"),
            Color.parseColor("#ffa64d"), Color.parseColor("#ffa64d"), Color.parseColor("#222222")),
    PRESET_COLOR_4(0, 0, 0, Color.parseColor("#061700"), R.string.title_settings_bg_color_4,
            Color.parseColor("#FFE79D"),
            Color.parseColor("#b3ff99"), Color.parseColor("#b3ff99"), Color.parseColor("#222222")),
    PRESET_COLOR_5(0, 0, 0, Color.parseColor("#001e20"), R.string.title_settings_bg_color_5,
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#24ffde"), Color.parseColor("#24ffde"), Color.parseColor("#222222")),
    PRESET_COLOR_6(0, 0, 0, Color.parseColor("#202013"), R.string.title_settings_bg_color_6,
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFF73"), Color.parseColor("#FFFF73"), Color.parseColor("#222222"));


    /**
     * These are stored only for the getters below; nothing in this enum derives a color from them.
     */
    private int hueValue, satValue, brightnessValue;
    private int resourceId;
    /**
     * getProgressColorId and getColorId both return this field.
     */
    private int progressColor;
    private int bgColor;
    private int textColor;
    private int textColor2;
    private int additionalColor;


    PresetColor(int hueValue, int satValue, int brightnessValue,
                int bgColor, int resourceId, int progressColor, int textColor,
                int textColor2, int additionalColor) {

        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brightnessValue = brightnessValue;
        this.bgColor = bgColor;
        this.resourceId = resourceId;
        this.progressColor = progressColor;
        this.textColor = textColor;
        this.textColor2 = textColor2;
        this.additionalColor = additionalColor;
    }

    /**
     * Compares against the constant name, so "PRESET_COLOR_3" gives the third preset, while null
     * or an unknown name gives PRESET_COLOR_1.
     */
    public static PresetColor getPresetByName(String name) {
        for (PresetColor v : values()) {
            if (v.toString().equals(name)) {
                return v;
            }
        }

        return PRESET_COLOR_1;
    }

    /**
     * Treats the id as a zero-based ordinal: 0 is PRESET_COLOR_1 and 5 is PRESET_COLOR_6. Any id
     * outside 0..5, including a negative one, falls back to PRESET_COLOR_1. Because the match is
     * by ordinal, reordering or inserting constants changes which theme a stored id selects.
     */
    public static PresetColor getPresetColorById(int id) {
        for (PresetColor v : values()) {
            if (v.ordinal() == id) {
                return v;
            }
        }

        return PRESET_COLOR_1;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getProgressColorId() {
        return progressColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextColor2() {
        return textColor2;
    }

    public int getAdditionalColor() {
        return additionalColor;
    }

    public int getHueValue() {
        return hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public int getBrightnessValue() {
        return brightnessValue;
    }

    /**
     * Returns the same progress color as getProgressColorId, so the two getters always agree.
     */
    public int getColorId() {
        return progressColor;
    }
}
