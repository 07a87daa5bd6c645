/*
 * Shows the current distance, converted to kilometres or miles, against the distance goal using
 * the base class's fit-data drawing. Ambient drawing is the same as interactive drawing.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.DistanceUnit;

public class DistanceComponent extends BaseFitComponent {

    public DistanceComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        // Ambient mode reuses interactive drawing, so both show the same content.
        drawInteractiveMode(canvas, args);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        this.drawData(canvas);
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 17);
    }

    @Override
    protected void setValue(float value) {
        // The unit setting is compared as a string with the enum's name, so any value other than
        // "KM", including null, selects miles.
        boolean isInKm = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
        float currentDistance = ConfigData.get().currentDistance;
        float distance = isInKm ? DistanceUtil.convertDistanceInKm(currentDistance) :
                DistanceUtil.convertDistanceInMiles(currentDistance);
        // The converted float is appended as Java formats it, followed by a space before whatever
        // the base class adds.
        sbValue.append(distance).append(" ");
    }

    @Override
    protected String getTitle() {
        return "DIST.";
    }

    private void drawData(Canvas canvas) {
        boolean isInKm = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
        float currentDistance = ConfigData.get().currentDistance;
        float distance = isInKm ? DistanceUtil.convertDistanceInKm(currentDistance) :
                DistanceUtil.convertDistanceInMiles(currentDistance);
        // The converted current distance is passed, and the goal is passed straight from
        // ConfigData.
        this.drawFitData(canvas, distance, ConfigData.get().goalDistance);
    }
}
