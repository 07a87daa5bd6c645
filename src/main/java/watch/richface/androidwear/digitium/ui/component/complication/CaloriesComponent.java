/*
 * Shows current calories against the calorie goal using the shared fit-data drawing of the base
 * class, with its own icon and the title "CAL.". Ambient and interactive drawing are identical.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class CaloriesComponent extends BaseFitComponent {

    public CaloriesComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        drawInteractiveMode(canvas, args);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        this.drawData(canvas);
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 22);
    }

    @Override
    protected void setValue(float value) {
        // The appended number is read from ConfigData, not from the parameter; the int cast
        // truncates, so 152.7 is shown as 152.
        sbValue.append((int) ConfigData.get().currentCalories);
    }

    @Override
    protected String getTitle() {
        return "CAL.";
    }

    private void drawData(Canvas canvas) {
        // Passes current and goal values; the base class uses them for drawing and calls back into
        // setValue, getIcon and getTitle.
        this.drawFitData(canvas, ConfigData.get().currentCalories, ConfigData.get().goalCalories);
    }
}
