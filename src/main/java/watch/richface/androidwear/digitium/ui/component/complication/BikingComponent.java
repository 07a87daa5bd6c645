/*
 * Biking complication that draws the current biking duration against the configured goal through
 * drawFitData, identically in ambient and interactive modes.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.time.TimeUtil;

/**
 * Component for the fit data
 */

public class BikingComponent extends BaseFitComponent {
    public BikingComponent(Context context, ComplicationPosition type) {
        super(context, type);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... extraData) {
        drawInteractiveMode(canvas, extraData);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... extraData) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        // The goal is minutes converted to milliseconds, so the percentage treats the duration as
        // milliseconds: 900000 against a 30-minute goal (1800000) gives 50.
        drawFitData(canvas, ConfigData.get().currentBikingDuration,
                    TimeUnit.MINUTES.toMillis(ConfigData.get().goalBiking));
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 21);
    }

    @Override
    protected void setValue(float value) {
        // Ignores its argument and formats the duration read again from ConfigData.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentBikingDuration));
    }

    @Override
    protected String getTitle() {
        return "BIKE";
    }
}
