/*
 * Draws the phone's battery percentage, read from ConfigData.phoneBatteryLevel, with a layout
 * chosen by the slot the complication sits in. initComponent must run before any drawing or colour
 * change: it stores the slot position, sets up the paints and loads the bitmaps that
 * drawPhoneBatteryData uses. onColorChange tints every paint with the current textColor2. It runs
 * once at the end of initComponent and again on each ambient switch, so the colours follow the
 * mode. Ambient frames reuse the interactive drawing unchanged.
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

public class PhoneBatteryComponent extends BaseComponent {

    /**
     * Paint for the left and right progress bars; it is coloured only through a colour filter, set
     * in onColorChange.
     */
    private final Paint textPaint;
    private final Paint valuePaint;
    private Paint numbersPaint;
    private Paint iconPaint;
    private Paint textFreePaint;
    private Paint valueFreePaint;

    private final RectF mRectPosition;
    /**
     * Reused for every frame; drawPhoneBatteryData clears it before appending the new value.
     */
    private StringBuilder batteryValue;
    private Position batteryPosition;

    private Bitmap componentIcon;
    private Bitmap componentOverlay;
    private Bitmap componentHand;
    private Bitmap numbersBitmap;

    private Position positionPremium;

    private ComplicationPosition complicationPositionType;


    /**
     * The three final paints are created here and configured in initComponent. iconPaint,
     * textFreePaint and valueFreePaint stay null until initComponent runs, so onColorChange must
     * not be called before it.
     */
    public PhoneBatteryComponent(Context context, ComplicationPosition position) {
        super(context, position);
        this.textPaint = new Paint();
        this.valuePaint = new Paint();
        this.numbersPaint = new Paint();
        this.mRectPosition = new RectF();
        this.batteryValue = new StringBuilder();

        complicationPositionType = complicationPosition;

    }

    @Override
    public void initComponent(Position position) {
        // The secondary typeface goes to the "phone" label and the primary typeface to the
        // percentage values.
        Typeface normalTypeface = WatchModel.get().getSecondaryTypeface();
        Typeface typeface = WatchModel.get().getPrimaryTypeface();

        batteryPosition = position;

        // Text size comes from the model's primary text size. The paint is also used for the
        // progress bars in the side layouts.
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);
        textPaint.setFlags(textPaint.getFlags() | Paint.DITHER_FLAG);
        textPaint.setFilterBitmap(true);

        textFreePaint = new Paint();
        textFreePaint.setAntiAlias(true);
        textFreePaint.setFlags(textFreePaint.getFlags() | Paint.DITHER_FLAG);
        textFreePaint.setColor(Color.WHITE);
        textFreePaint.setTypeface(normalTypeface);
        textFreePaint.setTextSize(getScaledSize(16));

        // The copy takes textPaint's settings as they are at this moment (size, anti-alias,
        // dither, bitmap filtering). It then gets its own colour filter in onColorChange.
        iconPaint = new Paint(textPaint);

        valuePaint.setTextSize(getScaledSize(24));
        valuePaint.setAntiAlias(true);
        valuePaint.setTypeface(typeface);

        // The copy keeps valuePaint's typeface and anti-alias and changes only the size. Side
        // slots therefore show a 28-unit percentage, while the centred layout uses 24.
        valueFreePaint = new Paint(valuePaint);
        valueFreePaint.setTextSize(getScaledSize(28));

        numbersPaint = new Paint(valuePaint);

        componentIcon = ImageUtil.get().getBitmap("battery_images", 0);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 7);
        componentHand = ImageUtil.get().getBitmap("battery_images", 5);
        numbersBitmap = ImageUtil.get().getBitmap("additional_images", 8);

        // Inset of 6 scaled units on every side of the circular background. For example, a 100×100
        // background at scale 1 gives a rect spanning 6 to 94 on both axes.
        float offset = getScaledSize(6);
        mRectPosition.set(offset, offset, ComplicationBgRender.get().getCircleBgWidth() - offset, ComplicationBgRender.get().getCircleBgHeight() - offset);

        // Applies the interactive colours once, so the paints are coloured before the first frame.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        drawInteractiveMode(canvas, objects);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        drawPhoneBatteryData(canvas);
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

        // All paints take textColor2. Bitmap-drawing paints (text, numbers, icon) get it as a
        // colour filter so the images are tinted; the value paints get it as a plain text colour.
        ColorData colorData = getColorData(isAmbient);

        textPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
        valuePaint.setColor(colorData.textColor2);
        numbersPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
        valueFreePaint.setColor(colorData.textColor2);
    }

    private void drawPhoneBatteryData(Canvas canvas) {
        // Centre of the slot in canvas pixels: the watch centre plus the scaled slot offset. Only
        // the centred layout's icon uses it; the other calls pass scaled offsets straight to the
        // drawing helpers.
        float centrePointX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float centrePointY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        int batteryLevel = ConfigData.get().phoneBatteryLevel;

        // For example, a level of 57 makes the builder read "57%".
        batteryValue.setLength(0);
        batteryValue.append(batteryLevel).append("%");


        // LEFT puts the value and the "phone" label to the right of the slot x, with the bar 18
        // units to the left. RIGHT mirrors this. Any other position draws a round progress, the
        // icon and the value below it.
        if (complicationPosition == ComplicationPosition.LEFT) {
            drawText(canvas, valueFreePaint, batteryValue.toString(), getScaledSize(batteryPosition.getX() + 20), getScaledSize(batteryPosition.getY() - 10));

            drawText(canvas, textFreePaint, context.getString(R.string.phone), getScaledSize(batteryPosition.getX() + 10), getScaledSize(batteryPosition.getY() + 10));

            drawProgressLeft(canvas, textPaint, getScaledSize(batteryPosition.getX() - 18), getScaledSize(batteryPosition.getY()), batteryLevel);
        } else if (complicationPosition == ComplicationPosition.RIGHT) {
            drawText(canvas, valueFreePaint, batteryValue.toString(), getScaledSize(batteryPosition.getX() - 50), getScaledSize(batteryPosition.getY() - 10));

            drawText(canvas, textFreePaint, context.getString(R.string.phone), getScaledSize(batteryPosition.getX() - 68), getScaledSize(batteryPosition.getY() + 10));

            drawProgressRight(canvas, textPaint, getScaledSize(batteryPosition.getX() + 18), getScaledSize(batteryPosition.getY()), batteryLevel);
        } else {
            drawProgressRound(canvas, iconPaint, getScaledSize(batteryPosition.getX()), getScaledSize(batteryPosition.getY()), batteryLevel);

            canvas.save();
            // The icon is centred on the slot centre and then lifted by 10 unscaled pixels.
            canvas.drawBitmap(componentIcon, centrePointX - (componentIcon.getWidth() * 0.5f), centrePointY - (componentIcon.getHeight() * 0.5f) - 10, iconPaint);
            canvas.restore();

            // The value starts 20 units left of the slot x and 16 units below it.
            drawText(canvas, valuePaint, batteryValue.toString(), getScaledSize(batteryPosition.getX() - 20), getScaledSize(batteryPosition.getY() + 16));
        }
    }
}
