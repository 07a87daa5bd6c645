/*
 * Running-time complication. BaseFitComponent does the drawing, and this class supplies the icon,
 * title and value text. Progress compares today's running duration with the goal. The goal is
 * stored in minutes and converted to milliseconds so both values share a unit; for example, a
 * 30-minute goal becomes 1,800,000 ms.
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

public class RunningComponent extends BaseFitComponent {

    public RunningComponent(Context context, ComplicationPosition position) {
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
        drawFitData(canvas, ConfigData.get().currentRunningDuration, TimeUnit.MINUTES.toMillis(ConfigData.get().goalRunning));
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 20);
    }

    @Override
    protected void setValue(float value) {
        // Ignores the value passed in and formats currentRunningDuration with
        // TimeUtil.formatTimeUnit. The result is appended to the builder owned by the base class.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentRunningDuration));
    }

    @Override
    protected String getTitle() {
        return "RUN";
    }
}
