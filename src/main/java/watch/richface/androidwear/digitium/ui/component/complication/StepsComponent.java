/*
 * Step-count complication built on BaseFitComponent. It passes today's steps and the step goal to
 * drawStepsFitData and supplies the icon, title and value text.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class StepsComponent extends BaseFitComponent {

    public StepsComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        drawInteractiveMode(canvas, objects);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        drawData(canvas);
    }


    private void drawData(Canvas canvas) {
        drawStepsFitData(canvas, ConfigData.get().currentSteps, ConfigData.get().goalSteps);
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 18);
    }

    @Override
    protected void setValue(float value) {
        // The value is truncated to a whole number; for example, 8432.7 appends "8432".
        sbValue.append((int) value);
    }

    @Override
    protected String getTitle() {
        return "STEPS";
    }
}
