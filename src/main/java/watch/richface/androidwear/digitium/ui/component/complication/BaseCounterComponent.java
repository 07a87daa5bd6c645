/*
 * Base for complications that draw a subclass-supplied icon above a single integer from
 * getValue(). The bitmap is fetched once, in the constructor, and the value is read on every draw.
 * initComponent must run before any draw or colour change, since it stores the position and
 * creates the paints that onColorChange recolours. Both modes share one drawing path, so they
 * differ only through the paint colours and antialias set on mode changes.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorData;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public abstract class BaseCounterComponent extends BaseComponent {

    /**
     * Exists from construction because initComponent sets it up first and then copies valuePaint
     * and titlePaint from it, so they inherit its typeface, size and antialias.
     */
    private Paint     bottomValuePaint      = new Paint();
    /**
     * Reused each frame; drawCounterData empties it before appending.
     */
    private StringBuilder sbValue           = new StringBuilder();

    private Paint     valuePaint;
    private Paint     iconPaint;
    private Paint     bottomIconPaint;
    private Paint     titlePaint;
    private Paint     bottomTitlePaint;

    private Position position;
    private Bitmap    counterBitmap;

    private ComplicationPosition complicationPosition;

    public BaseCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        counterBitmap = getCounterBitmap();
        this.complicationPosition = complicationPosition;
    }

    /**
     * Init paint
     *
     * @param position it is possible to determine the position of the component
     */
    @Override
    public void initComponent(Position position) {
        Typeface typeface = WatchModel.get().getSecondaryTypeface();
        this.position = position;

        bottomValuePaint.setTypeface(typeface);
        bottomValuePaint.setColor(Color.WHITE);
        bottomValuePaint.setTextSize(getScaledSize(18));
        bottomValuePaint.setAntiAlias(true);

        valuePaint = new Paint(bottomValuePaint);
        valuePaint.setColor(Color.WHITE);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);

        titlePaint = new Paint(bottomValuePaint);
        titlePaint.setTextSize(getScaledSize(18));

        bottomIconPaint = new Paint(iconPaint);
        bottomTitlePaint = new Paint(titlePaint);

        // Needs every paint created above, and replaces the white set on the text paints.
        onColorChange(false);
    }

    public abstract String getTitle();

    protected abstract Bitmap getCounterBitmap();

    public abstract int getValue();


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... extraData) {
        drawInteractiveMode(canvas, extraData);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... extraData) {
        drawCounterData(canvas);
    }

    /**
     * Ambient mode change
     *  @param inAmbientMode    true if ambient mode
     */
    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only these two text paints switch antialias; the icon and title paints keep theirs.
        switchAntialias(inAmbientMode, bottomValuePaint, valuePaint);
        onColorChange(inAmbientMode);
    }

    /**
     * Method for change color in settings
     *
     * @param inAmbientMode true if ambient mode
     */
    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        ColorData colorData = getColorData(inAmbientMode);
        // Both branches give iconPaint, bottomValuePaint and valuePaint textColor2. Only the
        // background, bottom icon and bottom title differ: they use textColor2 in dimmed ambient
        // mode and textColor otherwise.
        if (inAmbientMode && !ConfigData.get().fullAmbient) {
            iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
            bottomValuePaint.setColor(colorData.textColor2);
            valuePaint.setColor(colorData.textColor2);

            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
            bottomIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
            bottomTitlePaint.setColor(colorData.textColor2);
        } else {
            iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
            bottomValuePaint.setColor(colorData.textColor2);
            valuePaint.setColor(colorData.textColor2);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
            bottomIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
            bottomTitlePaint.setColor(colorData.textColor);
        }
    }

    private void drawCounterData(Canvas canvas) {
        // Centres the bitmap on x and on a point 20 units above y, scaling the unit offsets before
        // subtracting half the bitmap's pixel size. At scale 1, position (100, 100) and a 40x40
        // bitmap give a top-left of (80, 60).
        float scaleLeftTopImageX = getScaledSize(position.getX()) - counterBitmap.getWidth() * 0.5f;
        float scaleLeftTopImageY = getScaledSize(position.getY() - 20) - counterBitmap.getHeight() * 0.5f;
        drawBitmapNoScale(canvas, counterBitmap, scaleLeftTopImageX, scaleLeftTopImageY, iconPaint);

        sbValue.setLength(0);
        sbValue.append(getValue());
        // Text is placed with unscaled coordinates, 20 units below the position.
        drawTextInCenterHorizontal(canvas, valuePaint, sbValue.toString(), position.getX(), position.getY() + 20);
    }

    private boolean showIcon() {
        return counterBitmap != null;
    }

}
