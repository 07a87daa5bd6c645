/*
 * Draws a two-hand gauge on a rectangular background: one hand shows the phone battery and the
 * other the watch battery, both over an overlay bitmap. initComponent must run first, because it
 * stores the position, configures the paints and loads the bitmaps. Every bitmap is drawn with
 * textPaint, so the colour filter onColorChange builds from the preset's hue, saturation and
 * brightness tints the whole gauge. In ambient mode, fullAmbient reuses the interactive frame;
 * otherwise the background is drawn with its flag set to false.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ComplicationBgRender;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class WatchAndPhoneBatteryComponent extends BaseComponent {

    private final Paint circlePaint;
    private final Paint textPaint;
    private Paint complicationBgPaint;

    private final RectF mRectPosition;
    private Position batteryPosition;
    private Bitmap componentOverlay;
    private Bitmap componentHand;

    public WatchAndPhoneBatteryComponent(Context context, ComplicationPosition position) {
        super(context, position);
        this.circlePaint = new Paint();
        this.textPaint = new Paint();

        this.mRectPosition = new RectF();
    }

    @Override
    public void initComponent(Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        batteryPosition = position;

        textPaint.setTypeface(primaryTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(22));
        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.DITHER_FLAG);
        textPaint.setFilterBitmap(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.DITHER_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setFlags(Paint.DITHER_FLAG);
        complicationBgPaint.setFilterBitmap(true);

        componentHand = ImageUtil.get().getBitmap("additional_images", 3);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 4);

        float offset = getScaledSize(6);
        mRectPosition.set(offset, offset, ComplicationBgRender.get().getCircleBgWidth() - offset, ComplicationBgRender.get().getCircleBgHeight() - offset);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        // With fullAmbient the ambient frame matches the interactive one exactly. Otherwise only
        // the background call differs, receiving false instead of true.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
        } else {
            ComplicationBgRender.get().drawRectangleBackground(canvas, batteryPosition, false, complicationPosition);
            drawWatchAndPhoneBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        ComplicationBgRender.get().drawRectangleBackground(canvas, batteryPosition, true, complicationPosition);
        drawWatchAndPhoneBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        switchAntialias(isAmbient, textPaint, complicationBgPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        PresetColor presetColor = getPresetColor(isAmbient);

        // The filter is built from the preset's hue, saturation and brightness values rather than
        // from a single colour.
        textPaint.setColorFilter(ColorUtil.adjustColor(presetColor.getHueValue(), presetColor.getSatValue(), presetColor.getBrightnessValue()));
    }

    private void drawWatchAndPhoneBatteryData(Canvas canvas) {
        // Gauge centre in canvas pixels: the watch centre plus the scaled slot offset.
        float mCentrePointX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float mCentrePointY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        canvas.save();
        // The overlay is centred on the gauge centre. The halves use integer division, so an odd
        // width loses half a pixel.
        canvas.drawBitmap(componentOverlay, mCentrePointX - (componentOverlay.getWidth() / 2), mCentrePointY - (componentOverlay.getHeight() / 2), textPaint);
        canvas.restore();

        // Each hand sits in its own save/restore pair, so the second hand's rotations start from
        // an unrotated canvas.
        canvas.save();
        // The phone hand starts at 210° and turns clockwise by up to 120°. For example, 0% gives
        // 210°, 50% gives 270° and 100% gives 330°.
        canvas.rotate(210, mCentrePointX, mCentrePointY);
        canvas.rotate(((ConfigData.get().phoneBatteryLevel / 100f) * 120), mCentrePointX, mCentrePointY);
        canvas.drawBitmap(componentHand, mCentrePointX - (componentHand.getWidth() / 2), mCentrePointY - (componentHand.getHeight() / 2), textPaint);
        canvas.restore();

        canvas.save();
        // The watch hand starts at 150° and turns the other way by up to 120°. For example, 0%
        // gives 150°, 75% gives 60° and 100% gives 30°.
        canvas.rotate(150, mCentrePointX, mCentrePointY);
        canvas.rotate(((ConfigData.get().watchBatteryLevel / 100f) * -120), mCentrePointX, mCentrePointY);
        canvas.drawBitmap(componentHand, mCentrePointX - (componentHand.getWidth() / 2), mCentrePointY - (componentHand.getHeight() / 2), textPaint);
        canvas.restore();
    }
}
