/*
 * Shows the last heart-rate reading next to a heart image placed around the layout point
 * "heartRate"; initComponent ignores its position argument. initComponent loads the first image of
 * the "heart_images" group, which ImageUtil has already scaled to the face. It also sets up one
 * paint for the image and one for the number. onColorChange switches both between their normal
 * colours and white. Each frame, both modes draw the image centred 20 units left of the point and
 * the number starting 5 units left of it.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * The last measured heart rate (ConfigData.heartRate) beside a heart, on the tap area that
 * measures it; "--" before any measurement.
 */
public class HeartRateComponent extends BaseComponent {
    private Position heartRatePosition;
    private Bitmap heartBitmap;
    private Paint iconPaint;
    private Paint valuePaint;

    public HeartRateComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        heartRatePosition = PositionUtil.getInstance().getPosition("heartRate");
        heartBitmap = ImageUtil.get().getBitmap("heart_images", 0);
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        // Filtering smooths the bitmap's edges when it is drawn.
        iconPaint.setFilterBitmap(true);
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTypeface(WatchModel.get().getSecondaryTypeface());
        valuePaint.setTextSize(getScaledSize(20));
        onColorChange(false);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        onColorChange(isAmbient);
    }

    /**
     * The heart keeps its own colour, except in the white low-bit ambient.
     */
    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        // White applies only in ambient with fullAmbient off; with fullAmbient on, ambient uses
        // the ambient colour data like the other components.
        boolean white = isAmbient && !ConfigData.get().fullAmbient;
        // Clearing the filter to null restores the heart's own colours when the face leaves
        // ambient.
        iconPaint.setColorFilter(white ? ColorUtil.getSimpleColorFilter(Color.WHITE) : null);
        valuePaint.setColor(white ? Color.WHITE : getColorData(isAmbient).textColor2);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... obj) {
        // The image is already scaled, so only its position is scaled: with the point at x = 100,
        // the image centre lands at 80 design units, minus half the bitmap width to reach its left
        // edge.
        drawBitmapNoScale(canvas, heartBitmap, getScaledSize(heartRatePosition.getX() - 20) - heartBitmap.getWidth() * 0.5f,
                getScaledSize(heartRatePosition.getY()) - heartBitmap.getHeight() * 0.5f, iconPaint);
        int heartRate = ConfigData.get().heartRate;
        // Zero or a negative value shows "--"; adding getTextHalfHeight to the baseline lines the
        // digits up with the heart's centre.
        drawText(canvas, valuePaint, heartRate > 0 ? String.valueOf(heartRate) : "--",
                getScaledSize(heartRatePosition.getX() - 5), getScaledSize(heartRatePosition.getY()) + getTextHalfHeight(valuePaint));
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... obj) {
        drawInteractiveMode(canvas, obj);
    }
}
