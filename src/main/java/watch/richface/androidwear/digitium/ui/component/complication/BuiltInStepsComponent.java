/*
 * Draws the built-in step count from ConfigData next to a steps icon, with a layout that depends
 * on the slot. Slots of type TOP or BOTTOM get a small icon left of the number. Every other slot
 * gets a larger icon above the number. initComponent must run before any draw because it creates
 * the paints and bitmaps and resolves the position. onColorChange then tints the text and icons
 * for the current mode, and the ambient-mode callback calls it again after each mode switch.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorData;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class BuiltInStepsComponent extends BaseComponent {
    /**
     * Reused text buffer. It is cleared at the start of every draw, so no new builder is allocated
     * per frame.
     */
    private StringBuilder value;
    private Paint titlePaint, complicationBgPaint;
    private Bitmap stepsIcon;
    private Bitmap stepsLargeIcon;
    private Paint iconPaint;
    private Paint iconBottomPaint;
    private Paint titleBottomPaint;
    private Position position;

    public BuiltInStepsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        value = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {

        // A null position falls back to the layout entry "freeBuiltinSteps"; drawing reads
        // position unconditionally, so it must not stay null.
        this.position = position;

        if (position == null) {
            this.position = PositionUtil.getInstance().getPosition("freeBuiltinSteps");
        }

        Typeface tfCurrentDigitalFont = WatchModel.get().getPrimaryTypeface();
        Typeface tfCurrentStandardFont = WatchModel.get().getSecondaryTypeface();

        titlePaint = new Paint();
        titlePaint.setTypeface(tfCurrentDigitalFont);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(getScaledSize(26));

        titleBottomPaint = new Paint();
        titleBottomPaint.setAntiAlias(true);
        titleBottomPaint.setTextSize(getScaledSize(26));
        titleBottomPaint.setTypeface(tfCurrentStandardFont);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setFlags(Paint.DITHER_FLAG);
        complicationBgPaint.setFilterBitmap(true);

        // The copy constructor takes titlePaint's typeface, size and antialias as they are now;
        // later colour changes to titlePaint do not reach these paints, which get their own colour
        // filters in onColorChange.
        iconPaint = new Paint(titlePaint);
        iconBottomPaint = new Paint(titlePaint);

        stepsIcon = ImageUtil.get().getBitmap("fit_statistic_images", 3);
        stepsLargeIcon = ImageUtil.get().getBitmap("placeholder_small_images", 18);

        // Applies interactive colours once. It must come after the paints are created, because
        // onColorChange dereferences them.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        this.drawSteps(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        this.drawSteps(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientModeEnabled) {
        super.onAmbientModeChange(ambientModeEnabled);
        // Only the title text paint has its antialiasing switched; the icon paints keep whatever
        // they copied at init.
        switchAntialias(ambientModeEnabled, titlePaint);
        onColorChange(ambientModeEnabled);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        ColorData colorData = getColorData(ambientMode);

        // In dimmed ambient (not full ambient), titleBottomPaint keeps its previous colour and all
        // icon filters use textColor2. Otherwise the large icon and background filters use
        // textColor.
        if (ambientMode && !ConfigData.get().fullAmbient) {
            titlePaint.setColor(colorData.textColor2);
            iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
            iconBottomPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
        } else {
            titleBottomPaint.setColor(colorData.textColor2);
            titlePaint.setColor(colorData.textColor2);
            iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
            iconBottomPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
        }
    }

    private void drawSteps(Canvas canvas) {

        // Empties the reused buffer so the count is not appended to the previous frame's text.
        value.setLength(0);

        // Compact layout for top and bottom slots; its return keeps the large-icon layout below
        // from also drawing.
        if (ComplicationPosition.TOP == complicationPosition ||
                ComplicationPosition.BOTTOM == complicationPosition) {

            // The icon centre is placed 30 layout units left of position x: the coordinate is
            // scaled first, then half the bitmap's pixel width is subtracted. For x = 100, the
            // centre lands at the scaled value of 70.
            drawBitmapNoScale(canvas, stepsIcon,
                    getScaledSize(position.getX() - 30) - (stepsIcon.getWidth() * 0.5f), getScaledSize(position.getY()) - (stepsIcon.getHeight() * 0.5f),
                    iconPaint);
            value.append(ConfigData.get().builtInSteps);
            // The text helper is given unscaled layout coordinates, unlike the bitmap call above.
            // The number sits 8 units below the icon's centre line.
            drawTextInCenterHorizontal(canvas, titlePaint, value.toString(),
                    position.getX(), position.getY() + 8);
            return;
        }


        // The large icon is centred horizontally on position x and 22 layout units above position
        // y.
        drawBitmapNoScale(canvas, stepsLargeIcon,
                getScaledSize(position.getX()) - (stepsLargeIcon.getWidth() * 0.5f), getScaledSize(position.getY() - 22) - (stepsLargeIcon.getHeight() * 0.5f),
                iconPaint);

        value.append(ConfigData.get().builtInSteps);
        // The count goes 20 units below position y in titleBottomPaint, which uses the secondary
        // typeface rather than the primary one.
        drawTextInCenterHorizontal(canvas, titleBottomPaint, value.toString(),
                position.getX(), position.getY() + 20);

    }
}
