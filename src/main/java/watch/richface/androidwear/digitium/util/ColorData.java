package watch.richface.androidwear.digitium.util;

/**
 * The colours in force, filled by BaseComponent.getColorData from the preset or the settings.
 * There is one shared instance.
 */
public class ColorData {
    private static final ColorData instance = new ColorData();

    public int bgColor;
    public int textColor;
    public int textColor2;
    public int hueValue;
    public int satValue;
    public int brightnessValue;

    private ColorData() {
    }

    public static ColorData init() {
        return instance;
    }
}
