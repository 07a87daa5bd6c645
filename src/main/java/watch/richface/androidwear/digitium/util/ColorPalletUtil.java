package watch.richface.androidwear.digitium.util;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

public class ColorPalletUtil {
    private ColorPalletUtil() {
    }

    /**
     * Moves the face to the next colour preset, after the last back to the first.
     */
    public static void setColorPallet() {
        ConfigData.get().presetId = (ConfigData.get().presetId + 1) % PresetColor.values().length;
    }
}
