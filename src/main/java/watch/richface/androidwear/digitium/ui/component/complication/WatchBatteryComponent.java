/*
 * Draws the watch's own battery level as a complication. initComponent loads three bitmaps from
 * the "battery_images" set, builds the paints and applies the first colours. Each frame,
 * drawBattery reads the level from ConfigData and lays it out according to the complication slot.
 * Ambient and interactive drawing share that one path: entering or leaving ambient only swaps the
 * hand bitmap and antialiasing, then recolours through onColorChange. initComponent must run
 * before any draw or mode-change call, because batteryPosition and every paint stay null until
 * then.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import watch.richface.androidwear.digitium.R;
import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorData;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ComplicationBgRender;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class WatchBatteryComponent extends BaseComponent {
    private Paint valuePaint;
    /**
     * Reused across frames: drawBattery empties it with setLength(0) before appending, so the text
     * never accumulates.
     */
    private StringBuilder batteryValue;
    private float mComponentPadding;
    private Paint valueFreePaint;
    private Paint textFreePaint;
    private Position batteryPosition;
    private RectF mRectPosition = new RectF();

    private Paint textPaint;
    private Paint iconPaint;
    private Bitmap componentHandDim;
    private Bitmap componentHand;
    private Bitmap componentOverlay;
    private Bitmap componentIcon;
    private Bitmap progressImage;

    public WatchBatteryComponent(Context context, ComplicationPosition position) {
        super(context, position);
        this.batteryValue = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {
        this.batteryPosition = position;

        Typeface complicationTypeface = WatchModel.get().getSecondaryTypeface();
        Typeface titleTypeface = WatchModel.get().getPrimaryTypeface();

        componentIcon = ImageUtil.get().getBitmap("battery_images", 1);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 7);
        componentHand = ImageUtil.get().getBitmap("battery_images", 5);

        mComponentPadding = getScaledSize(6);
        // Insets the circle background by the scaled padding on all four sides; for example, a
        // padding of 6 on a background 100 wide gives a rectangle from 6 to 94.
        mRectPosition.set(mComponentPadding, mComponentPadding, ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.DITHER_FLAG);
        textPaint.setFilterBitmap(true);

        textFreePaint = new Paint();
        textFreePaint.setAntiAlias(true);
        textFreePaint.setFlags(Paint.DITHER_FLAG);
        textFreePaint.setColor(Color.WHITE);

        textFreePaint.setTypeface(complicationTypeface);
        textFreePaint.setTextSize(getScaledSize(16));

        // Copies textPaint as it is at this point, so later colour filters set on textPaint in
        // onColorChange do not reach iconPaint.
        iconPaint = new Paint(textPaint);
        iconPaint.setColor(Color.WHITE);
        valuePaint = new Paint(textPaint);
        valuePaint.setTextSize(getScaledSize(24));
        valuePaint.setAntiAlias(true);
        valuePaint.setTypeface(titleTypeface);

        // Same typeface and colour as valuePaint but larger (28 vs 24); the LEFT and RIGHT slots
        // use this one, the other slots use valuePaint.
        valueFreePaint = new Paint(valuePaint);
        valueFreePaint.setTextSize(getScaledSize(28));

        // Applies the interactive colours once, so the paints are coloured before the first frame.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawBattery(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawBattery(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Antialiasing turns off only in ambient mode with fullAmbient false; every other
        // combination keeps it on.
        textPaint.setAntiAlias(!(!ConfigData.get().fullAmbient && inAmbientMode));
        // The same low-bit ambient condition picks hand image 6; otherwise image 5 is used.
        componentHand = ImageUtil.get().getBitmap("battery_images", !ConfigData.get().fullAmbient && inAmbientMode ? 6 : 5);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        ColorData colorData = getColorData(inAmbientMode);
        // textPaint only tints bitmaps (the progress gauge and icon), so it gets a colour filter
        // from textColor2, while the value paints take textColor directly as text colour.
        textPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
        valuePaint.setColor(colorData.textColor);
        valueFreePaint.setColor(colorData.textColor);
    }

    private void drawBattery(Canvas canvas) {
        // Absolute centre coordinates are only used for the icon bitmap in the last branch; the
        // drawText and drawProgress calls below receive just the scaled offsets.
        float centerX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float centerY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());
        int batteryLevel = ConfigData.get().watchBatteryLevel;
        batteryValue.setLength(0);
        // For a level of 73 the builder holds "73%".
        batteryValue.append(batteryLevel).append("%");

        // LEFT puts the gauge at x-18 with the value and the "watch" label to its right; RIGHT
        // mirrors this with the gauge at x+18 and the text shifted 70 and 75 units left; any other
        // slot draws a round gauge with the icon above the value.
        if (complicationPosition == ComplicationPosition.LEFT) {
            drawText(canvas, valueFreePaint, batteryValue.toString(), getScaledSize(batteryPosition.getX() + 15), getScaledSize(batteryPosition.getY() - 10));
            drawText(canvas, textFreePaint, context.getString(R.string.watch), getScaledSize(batteryPosition.getX() + 10), getScaledSize(batteryPosition.getY() + 10));
            drawProgressLeft(canvas, textPaint, getScaledSize(batteryPosition.getX() - 18), getScaledSize(batteryPosition.getY()), batteryLevel);
        } else if (complicationPosition == ComplicationPosition.RIGHT) {
            drawText(canvas, valueFreePaint, batteryValue.toString(), getScaledSize(batteryPosition.getX() - 70), getScaledSize(batteryPosition.getY() - 10));
            drawText(canvas, textFreePaint, context.getString(R.string.watch), getScaledSize(batteryPosition.getX() - 75), getScaledSize(batteryPosition.getY() + 10));
            drawProgressRight(canvas, textPaint, getScaledSize(batteryPosition.getX() + 18), getScaledSize(batteryPosition.getY()), batteryLevel);
        } else {
            drawProgressRound(canvas, textPaint, getScaledSize(batteryPosition.getX()), getScaledSize(batteryPosition.getY()), batteryLevel);
            canvas.save();
            // Centres the icon on the slot, then lifts it 10 raw pixels; this lift does not go
            // through getScaledSize.
            canvas.drawBitmap(componentIcon, centerX - componentIcon.getWidth() * 0.5f, centerY - componentIcon.getHeight() * 0.5f - 10, textPaint);
            canvas.restore();
            drawText(canvas, valuePaint, batteryValue.toString(), getScaledSize(batteryPosition.getX() - 20), getScaledSize(batteryPosition.getY() + 16));
        }
    }
}
