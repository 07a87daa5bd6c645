/*
 * Supplies the coffee icon, title and current coffee count from ConfigData to the shared counter
 * component, which does the drawing.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;

import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class CoffeeCounterComponent extends BaseCounterComponent {
    private static final String TITLE = "Coffee";

    public CoffeeCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    protected Bitmap getCounterBitmap() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 26);
    }

    @Override
    public int getValue() {
        // Read on each call, so the counter reflects the latest synced setting without any local
        // caching.
        return ConfigData.get().currentCoffee;
    }

    @Override
    public String getTitle() {
        return TITLE;
    }
}
