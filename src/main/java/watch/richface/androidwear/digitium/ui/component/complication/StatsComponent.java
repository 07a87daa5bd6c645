/*
 * Draws one tinted statistics icon with no text or data. initComponent stores the slot position,
 * builds the paint and loads the icon. It must run before drawing or any colour change, because
 * both use complicationBgPaint. The tint comes from the preset's textColor2 and is re-applied on
 * each ambient switch. The ambient frame is the same as the interactive one.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class StatsComponent extends BaseComponent {

    /**
     * This declaration shadows the complicationBgPaint that BaseComponent provides
     * (PhoneBatteryComponent uses the inherited one). All code in this class, including
     * switchAntialias, acts on this field.
     */
    private Paint complicationBgPaint;

    private Position statsPosition;
    private Bitmap componentIcon;

    public StatsComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    public void initComponent(Position position) {
        statsPosition = position;

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setFlags(Paint.DITHER_FLAG);
        complicationBgPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap("fit_statistic_images", 4);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        drawInteractiveMode(canvas, objects);
    }


    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {

        // Each branch subtracts half the bitmap size so the icon is centred on its target point.
        // The LEFT slot shifts the point 30 units toward +x, RIGHT shifts it 30 toward −x, and
        // other slots use the slot position itself. For example, a 40 px icon at a scaled x of 130
        // starts at 110.
        if (ComplicationPosition.LEFT == complicationPosition) {
            drawBitmapNoScale(canvas, componentIcon, getScaledSize(statsPosition.getX() + 30) - (componentIcon.getWidth() * 0.5f), getScaledSize(statsPosition.getY()) - (componentIcon.getHeight() * 0.5f), complicationBgPaint);
        } else if (ComplicationPosition.RIGHT == complicationPosition) {
            drawBitmapNoScale(canvas, componentIcon, getScaledSize(statsPosition.getX() - 30) - (componentIcon.getWidth() * 0.5f), getScaledSize(statsPosition.getY()) - (componentIcon.getHeight() * 0.5f), complicationBgPaint);
        } else {
            drawBitmapNoScale(canvas, componentIcon, getScaledSize(statsPosition.getX()) - (componentIcon.getWidth() * 0.5f), getScaledSize(statsPosition.getY()) - (componentIcon.getHeight() * 0.5f), complicationBgPaint);
        }
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        switchAntialias(isAmbient, complicationBgPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        PresetColor presetColor = getPresetColor(isAmbient);
        // Both the colour and a colour filter get textColor2; the filter is what tints the icon
        // bitmap.
        complicationBgPaint.setColor(presetColor.getTextColor2());
        complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor2()));
    }
}
