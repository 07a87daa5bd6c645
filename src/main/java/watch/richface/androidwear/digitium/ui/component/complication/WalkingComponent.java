/*
 * Walking-time complication. BaseFitComponent does the drawing, and this class supplies the icon,
 * title and value text. Progress compares today's walking duration with the goal. The goal is
 * stored in minutes and converted to milliseconds to match the duration; for example, a 60-minute
 * goal becomes 3,600,000 ms.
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

public class WalkingComponent extends BaseFitComponent {

    public WalkingComponent(Context context, ComplicationPosition position) {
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
        drawFitData(canvas, ConfigData.get().currentWalkingDuration, TimeUnit.MINUTES.toMillis(ConfigData.get().goalWalking));
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 19);
    }

    @Override
    protected void setValue(float value) {
        // Ignores the value passed in and formats currentWalkingDuration with
        // TimeUtil.formatTimeUnit into the base class's builder.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentWalkingDuration));
    }

    @Override
    protected String getTitle() {
        return "WALK.";
    }
}
