/*
 * Provides the shared drawing and color base for watch-face components built on Component. Its
 * helpers place bitmaps and text relative to the watch center from WatchModel.get(). Some helpers
 * scale the offset by WatchModel's scale and others use it as raw pixels. The progress helpers map
 * a 0–100 value to an indexed bitmap from ImageUtil.get() and draw it through drawBitmapNoScale.
 * draw() clears isFirstDraw and then hands control to the subclass's interactive or ambient
 * method. Colors are read from ConfigData.get(), from either the chosen preset or the per-mode
 * custom values, and written through ColorData.init().
 */
package watch.richface.androidwear.digitium.ui.component.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.digitium.animation.RichObjectAnimator;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.util.ColorData;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public abstract class BaseComponent implements Component {

    private static final String TAG = "BaseComponent";

    protected Context context;
    /**
     * Configured once in the constructor with the dither and bitmap-filter settings below; this
     * class does not draw with it itself.
     */
    protected Paint complicationBgPaint;
    /**
     * Only the two-argument constructor assigns this, so it stays null for components built with
     * the context-only constructor.
     */
    protected ComplicationPosition complicationPosition;
    protected Paint complicationOverImagePaint;

    /**
     * Stays true until the first draw() call, which sets it to false before dispatching, so
     * drawInteractiveMode and drawAmbientMode already see false on that first frame.
     */
    protected boolean isFirstDraw = true;

    public BaseComponent(Context context) {
        this.context = context;
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setFlags(Paint.DITHER_FLAG);
        complicationBgPaint.setFilterBitmap(true);
    }

    /**
     * Chains to the one-argument constructor, so the paint is set up before the position is
     * stored.
     */
    public BaseComponent(Context context, ComplicationPosition complicationPosition) {
        this(context);
        this.complicationPosition = complicationPosition;
    }

    /**
     * The offsets are multiplied by WatchModel's scale, and the bitmap's top-left corner lands at
     * the watch center plus those offsets; e.g. scale 1.5 and x = -20 put the left edge at centerX
     * - 30. A null bitmap draws nothing.
     */
    protected void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint) {
        if (bitmap == null) {
            return;
        }
        // save/restore brackets the translate so the shift does not leak into later draws on the
        // same canvas.
        canvas.save();
        canvas.translate(getScaledSize(x), getScaledSize(y));
        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Like drawBitmap, but x and y are used as raw pixels with no scaling; every progress helper
     * below draws through this.
     */
    protected void drawBitmapNoScale(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(x, y);
        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Unlike the other helpers, this one is not anchored at the watch center: the canvas origin
     * moves by the raw x, y, and the drawable paints at the given bounds inside that shifted
     * space. Calling setBounds changes the drawable's own bounds, and a null drawable would throw.
     */
    protected void drawImage(Canvas canvas, float x, float y, Drawable drawable, Rect bounds) {
        drawable.setBounds(bounds);
        canvas.save();
        canvas.translate(x, y);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * The text starts at centerX + x with its baseline at centerY + y, with no scaling and no
     * horizontal centering.
     */
    protected void drawText(Canvas canvas, Paint paint, String text, float x, float y) {
        canvas.save();
        canvas.translate(x, y);
        canvas.drawText(text, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Scales the offsets, then moves the start left by half the measured width so the text is
     * centered on centerX + scaled x; e.g. a width of 80 and x = 0 start the text at centerX - 40.
     */
    protected void drawTextInCenterHorizontal(Canvas canvas, Paint paint, String text, float x, float y) {
        canvas.save();
        canvas.translate(getScaledSize(x), getScaledSize(y));
        canvas.drawText(text, WatchModel.get().getCenterX() - getHalfTextLength(paint, text), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Returns only the font's descent, the positive distance below the baseline taken from the
     * paint's current metrics.
     */
    protected float getFontHeight(Paint paint) {
        return paint.getFontMetrics().descent;
    }

    /**
     * Works on a copy, so the caller's paint keeps its size. While the text is wider than
     * spaceInPx, the size drops by 1 and is applied. The loop stops once the text fits or the size
     * reaches 18 or less, even if it is still too wide; e.g. a start of 24 can end at 18. A start
     * of 16 that is too wide still drops once to 15. Null or empty text returns an unchanged copy.
     */
    protected TextPaint fitTextSize(TextPaint paint, int spaceInPx, CharSequence text) {
        TextPaint clonedPaint = new TextPaint(paint);
        if (!TextUtils.isEmpty(text)) {
            float bias = 1.f;
            float textSize = clonedPaint.getTextSize();
            Log.d(TAG, "fitTextSize: current text size:" + textSize);
            while (clonedPaint.measureText(text, 0, text.length()) > spaceInPx) {
                textSize = textSize - bias;
                clonedPaint.setTextSize(textSize);
                if (textSize <= 18.f) {
                    Log.d(TAG, "fitTextSize: " + textSize + " based on " + spaceInPx + " and text:" + text);
                    break;
                }
            }
        }
        return clonedPaint;
    }

    /**
     * Checks only for the large-image complication type; complicationData must be non-null.
     */
    protected boolean isLargeText(ComplicationData complicationData) {
        return ComplicationData.TYPE_LARGE_IMAGE == complicationData.getType();
    }

    /**
     * Both sides come from the bitmap height and the padding is truncated to int; e.g. height 100
     * and padding 10.7 give (10, 10, 90, 90).
     */
    protected void setPaddingAndSquaredDimension(Rect rect, Bitmap bitmap, float padding) {
        rect.set((int) padding, (int) padding, bitmap.getHeight() - (int) padding, bitmap.getHeight() - (int) padding);
    }

    /**
     * The float version keeps the padding exact and uses the width for the right edge and the
     * height for the bottom edge.
     */
    protected void setPaddingAndDimensionF(RectF rectF, Bitmap bitmap, float padding) {
        rectF.set(padding, padding, bitmap.getWidth() - padding, bitmap.getHeight() - padding);
    }

    /**
     * Padding is a fraction of the bitmap height; e.g. height 200 and ratio 0.1 give 20.
     */
    protected float getPaddingFromBitmap(Bitmap bitmap, float ratio) {
        return bitmap.getHeight() * ratio;
    }

    /**
     * Nothing is drawn for progress of 0 or less. Each ten-point band (0,10], (10,20] … (90,100]
     * selects image 1 … 10, so 35 selects image 4. The image's top-left sits at the center plus
     * the raw x, y.
     */
    protected void drawProgressImages(Canvas canvas, Paint paint, float x, float y, float progress) {
        if (progress <= 0) {
            return;
        }
        // Image 0 is fetched first and survives only when progress is above 100, since no band
        // below then replaces it.
        Bitmap bitmap = ImageUtil.get().getBitmap("progress_images", 0);
        if (progress >= 0 && progress <= 10) {
            bitmap = ImageUtil.get().getBitmap("progress_images", 1);
        }
        if (progress > 10 && progress <= 20) {
            bitmap = ImageUtil.get().getBitmap("progress_images", 2);
        }
        if (progress > 20 && progress <= 30) {
            bitmap = ImageUtil.get().getBitmap("progress_images", 3);
        }
        if (progress > 30 && progress <= 40) {
            bitmap = ImageUtil.get().getBitmap("progress_images", 4);
        }
        if (progress > 40 && progress <= 50) {
            bitmap = ImageUtil.get().getBitmap("progress_images", 5);
        }
        if (progress > 50 && progress <= 60) {
            bitmap = ImageUtil.get().getBitmap("progress_images", 6);
        }
        if (progress > 60 && progress <= 70) {
            bitmap = ImageUtil.get().getBitmap("progress_images", 7);
        }
        if (progress > 70 && progress <= 80) {
            bitmap = ImageUtil.get().getBitmap("progress_images", 8);
        }
        if (progress > 80 && progress <= 90) {
            bitmap = ImageUtil.get().getBitmap("progress_images", 9);
        }
        if (progress > 90 && progress <= 100) {
            bitmap = ImageUtil.get().getBitmap("progress_images", 10);
        }
        if (bitmap != null) {
            drawBitmapNoScale(canvas, bitmap, x, y, paint);
        }
    }

    /**
     * Uses five-point bands across 21 images: 0 or less selects image 0, (0,5] selects 1, and so
     * on up to (95,100] selecting 20; e.g. 42 falls in (40,45] and selects image 9. Above 100,
     * bitmap stays null and nothing is drawn.
     */
    protected void drawProgressRound(Canvas canvas, Paint paint, float x, float y, float progress) {
        Bitmap bitmap = null;
        if (progress <= 0) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 0);
        }
        if (progress > 0 && progress <= 5) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 1);
        }
        if (progress > 5 && progress <= 10) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 2);
        }
        if (progress > 10 && progress <= 15) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 3);
        }
        if (progress > 15 && progress <= 20) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 4);
        }
        if (progress > 20 && progress <= 25) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 5);
        }
        if (progress > 25 && progress <= 30) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 6);
        }
        if (progress > 30 && progress <= 35) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 7);
        }
        if (progress > 35 && progress <= 40) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 8);
        }
        if (progress > 40 && progress <= 45) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 9);
        }
        if (progress > 45 && progress <= 50) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 10);
        }
        if (progress > 50 && progress <= 55) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 11);
        }
        if (progress > 55 && progress <= 60) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 12);
        }
        if (progress > 60 && progress <= 65) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 13);
        }
        if (progress > 65 && progress <= 70) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 14);
        }
        if (progress > 70 && progress <= 75) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 15);
        }
        if (progress > 75 && progress <= 80) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 16);
        }
        if (progress > 80 && progress <= 85) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 17);
        }
        if (progress > 85 && progress <= 90) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 18);
        }
        if (progress > 90 && progress <= 95) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 19);
        }
        if (progress > 95 && progress <= 100) {
            bitmap = ImageUtil.get().getBitmap("progressRoundImages", 20);
        }

        if (bitmap != null) {
            // Subtracting half the bitmap's size centers it on center + (x, y); e.g. a 60×40 image
            // at x = 10 is shifted to x = -20.
            drawBitmapNoScale(canvas, bitmap, x - bitmap.getWidth() * 0.5f, y - bitmap.getHeight() * 0.5f, paint);
        }
    }

    /**
     * Same mapping as drawProgressLeft: 0 or less selects image 0, each ten-point band up to 100
     * selects images 1 … 10, and above 100 draws nothing. The image is centered on the point
     * rather than anchored at its corner.
     */
    protected void drawProgressRight(Canvas canvas, Paint paint, float x, float y, float progress) {
        Bitmap bitmap = null;
        if (progress <= 0) {
            bitmap = ImageUtil.get().getBitmap("progressRight", 0);
        }
        if (progress > 0 && progress <= 10) {
            bitmap = ImageUtil.get().getBitmap("progressRight", 1);
        }
        if (progress > 10 && progress <= 20) {
            bitmap = ImageUtil.get().getBitmap("progressRight", 2);
        }
        if (progress > 20 && progress <= 30) {
            bitmap = ImageUtil.get().getBitmap("progressRight", 3);
        }
        if (progress > 30 && progress <= 40) {
            bitmap = ImageUtil.get().getBitmap("progressRight", 4);
        }
        if (progress > 40 && progress <= 50) {
            bitmap = ImageUtil.get().getBitmap("progressRight", 5);
        }
        if (progress > 50 && progress <= 60) {
            bitmap = ImageUtil.get().getBitmap("progressRight", 6);
        }
        if (progress > 60 && progress <= 70) {
            bitmap = ImageUtil.get().getBitmap("progressRight", 7);
        }
        if (progress > 70 && progress <= 80) {
            bitmap = ImageUtil.get().getBitmap("progressRight", 8);
        }
        if (progress > 80 && progress <= 90) {
            bitmap = ImageUtil.get().getBitmap("progressRight", 9);
        }
        if (progress > 90 && progress <= 100) {
            bitmap = ImageUtil.get().getBitmap("progressRight", 10);
        }
        if (bitmap != null) {
            drawBitmapNoScale(canvas, bitmap, x - bitmap.getWidth() * 0.5f, y - bitmap.getHeight() * 0.5f, paint);
        }
    }

    /**
     * Same band mapping and centering as drawProgressRight, but reads from the "progressLeft"
     * image set.
     */
    protected void drawProgressLeft(Canvas canvas, Paint paint, float x, float y, float progress) {
        Bitmap bitmap = null;
        if (progress <= 0) {
            bitmap = ImageUtil.get().getBitmap("progressLeft", 0);
        }
        if (progress > 0 && progress <= 10) {
            bitmap = ImageUtil.get().getBitmap("progressLeft", 1);
        }
        if (progress > 10 && progress <= 20) {
            bitmap = ImageUtil.get().getBitmap("progressLeft", 2);
        }
        if (progress > 20 && progress <= 30) {
            bitmap = ImageUtil.get().getBitmap("progressLeft", 3);
        }
        if (progress > 30 && progress <= 40) {
            bitmap = ImageUtil.get().getBitmap("progressLeft", 4);
        }
        if (progress > 40 && progress <= 50) {
            bitmap = ImageUtil.get().getBitmap("progressLeft", 5);
        }
        if (progress > 50 && progress <= 60) {
            bitmap = ImageUtil.get().getBitmap("progressLeft", 6);
        }
        if (progress > 60 && progress <= 70) {
            bitmap = ImageUtil.get().getBitmap("progressLeft", 7);
        }
        if (progress > 70 && progress <= 80) {
            bitmap = ImageUtil.get().getBitmap("progressLeft", 8);
        }
        if (progress > 80 && progress <= 90) {
            bitmap = ImageUtil.get().getBitmap("progressLeft", 9);
        }
        if (progress > 90 && progress <= 100) {
            bitmap = ImageUtil.get().getBitmap("progressLeft", 10);
        }
        if (bitmap != null) {
            drawBitmapNoScale(canvas, bitmap, x - bitmap.getWidth() * 0.5f, y - bitmap.getHeight() * 0.5f, paint);
        }
    }

    /**
     * Uses the same bands as drawProgressRight: 0 or less selects image 0, each ten-point band
     * selects 1 … 10, and above 100 draws nothing. Here, though, the image's top-left is placed at
     * the offset instead of being centered.
     */
    protected void drawFitGoalImages(Canvas canvas, Paint paint, float x, float y, float progress) {
        Bitmap bitmap = null;
        if (progress <= 0) {
            bitmap = ImageUtil.get().getBitmap("fitGoalImages", 0);
        }
        if (progress > 0 && progress <= 10) {
            bitmap = ImageUtil.get().getBitmap("fitGoalImages", 1);
        }
        if (progress > 10 && progress <= 20) {
            bitmap = ImageUtil.get().getBitmap("fitGoalImages", 2);
        }
        if (progress > 20 && progress <= 30) {
            bitmap = ImageUtil.get().getBitmap("fitGoalImages", 3);
        }
        if (progress > 30 && progress <= 40) {
            bitmap = ImageUtil.get().getBitmap("fitGoalImages", 4);
        }
        if (progress > 40 && progress <= 50) {
            bitmap = ImageUtil.get().getBitmap("fitGoalImages", 5);
        }
        if (progress > 50 && progress <= 60) {
            bitmap = ImageUtil.get().getBitmap("fitGoalImages", 6);
        }
        if (progress > 60 && progress <= 70) {
            bitmap = ImageUtil.get().getBitmap("fitGoalImages", 7);
        }
        if (progress > 70 && progress <= 80) {
            bitmap = ImageUtil.get().getBitmap("fitGoalImages", 8);
        }
        if (progress > 80 && progress <= 90) {
            bitmap = ImageUtil.get().getBitmap("fitGoalImages", 9);
        }
        if (progress > 90 && progress <= 100) {
            bitmap = ImageUtil.get().getBitmap("fitGoalImages", 10);
        }
        if (bitmap != null) {
            // For progress of 0 or less the empty-state image is drawn with a null paint, so the
            // caller's paint settings apply only once there is progress.
            drawBitmapNoScale(canvas, bitmap, x, y, progress > 0 ? paint : null);
        }
    }

    /**
     * The image index is one lower than the band number: (0,10] selects image 0 up to (90,100]
     * selecting 9. Progress of 0 or less returns early, and progress above 100 leaves bitmap null,
     * so neither draws anything.
     */
    protected void drawFitProgressImages(Canvas canvas, Paint paint, float x, float y, float progress) {
        if (progress <= 0) {
            return;
        }
        Bitmap bitmap = null;
        if (progress >= 0 && progress <= 10) {
            bitmap = ImageUtil.get().getBitmap("fitProgressImages", 0);
        }
        if (progress > 10 && progress <= 20) {
            bitmap = ImageUtil.get().getBitmap("fitProgressImages", 1);
        }

        if (progress > 20 && progress <= 30) {
            bitmap = ImageUtil.get().getBitmap("fitProgressImages", 2);
        }
        if (progress > 30 && progress <= 40) {
            bitmap = ImageUtil.get().getBitmap("fitProgressImages", 3);
        }
        if (progress > 40 && progress <= 50) {
            bitmap = ImageUtil.get().getBitmap("fitProgressImages", 4);
        }
        if (progress > 50 && progress <= 60) {
            bitmap = ImageUtil.get().getBitmap("fitProgressImages", 5);
        }
        if (progress > 60 && progress <= 70) {
            bitmap = ImageUtil.get().getBitmap("fitProgressImages", 6);
        }
        if (progress > 70 && progress <= 80) {
            bitmap = ImageUtil.get().getBitmap("fitProgressImages", 7);
        }
        if (progress > 80 && progress <= 90) {
            bitmap = ImageUtil.get().getBitmap("fitProgressImages", 8);
        }
        if (progress > 90 && progress <= 100) {
            bitmap = ImageUtil.get().getBitmap("fitProgressImages", 9);
        }
        if (bitmap != null) {
            drawBitmapNoScale(canvas, bitmap, x, y, paint);
        }
    }

    /**
     * isFirstDraw is cleared before dispatching, and the varargs are passed to the chosen mode
     * method unchanged.
     */
    @Override
    public void draw(Canvas canvas, boolean isAmbient, Object... obj) {
        isFirstDraw = false;

        if (!isAmbient) {
            drawInteractiveMode(canvas, obj);
        } else {
            drawAmbientMode(canvas, obj);
        }
    }

    protected abstract void drawInteractiveMode(Canvas canvas, Object... obj);

    protected abstract void drawAmbientMode(Canvas canvas, Object... obj);

    protected float getHalfTextLength(Paint paint, String text) {
        return getTextLength(paint, text) / 2;
    }

    protected float getTextLength(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Only looks up the preset for the mode and discards the result; any real color update has to
     * come from an override.
     */
    @Override
    public void onColorChange(boolean isAmbient) {
        getPresetColor(isAmbient);
    }

    /**
     * Drops the context reference; any later use of context in this object finds null.
     */
    @Override
    public void onDestroy() {
        context = null;
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {

    }

    @Override
    public void onComplicationUpdate(int id, ComplicationData data) {

    }

    /**
     * Ascent is negative and descent positive, so -(descent + ascent) / 2 is the shift from a
     * center line to the baseline; e.g. ascent -28 and descent 8 give 10, so drawing at y + 10
     * centers the glyphs on y.
     */
    public float getTextHalfHeight(Paint p) {
        final Paint.FontMetrics fontMetrics = p.getFontMetrics();
        return -(fontMetrics.descent + fontMetrics.ascent) / 2.0f;
    }

    /**
     * Multiplies by WatchModel's scale factor; e.g. scale 1.25 turns 40 into 50.
     */
    public float getScaledSize(float value) {
        return value * WatchModel.get().getScale();
    }

    /**
     * This and the following animation hooks do nothing by default and are left for subclasses to
     * override.
     */
    public void initAnimations() {
    }

    public void onStartAnimation() {
    }

    public void onStopAnimation() {
    }

    public void endAnimation() {
    }

    public void fadeIn() {
    }

    public void fadeOut() {
    }

    public void slideDown() {
    }

    public void slideUp() {
    }

    public void slideToLeft(boolean needNewBatch) {
    }

    public void slideToRight(boolean needNewBatch) {
    }

    public void reverse(boolean toLeft) {
    }

    public void rotation() {
    }

    /**
     * The default returns null rather than an empty array, so callers must handle null.
     */
    public RichObjectAnimator[] getAnimator() {
        return null;
    }

    /**
     * The preset chosen for the mode, as getColorData reads it.
     */
    protected PresetColor getPresetColor(boolean isAmbient) {
        return PresetColor.getPresetColorById(isAmbient ? ConfigData.get().presetAmbientId
                : ConfigData.get().presetId);
    }

    /**
     * When usePreset is set, all six values come from the preset chosen for the mode. Otherwise
     * each value comes from ConfigData's ambient or interactive field; e.g. ambient with no preset
     * reads backgroundAmbientColor, textColorAmbient and so on. The values are written through
     * ColorData.init() and the result of one more ColorData.init() call is returned.
     */
    protected ColorData getColorData(boolean isAmbient) {
        if (ConfigData.get().usePreset) {
            PresetColor presetColor = PresetColor.getPresetColorById(
                    isAmbient ? ConfigData.get().presetAmbientId : ConfigData.get().presetId);

            ColorData.init().bgColor = presetColor.getBgColor();
            ColorData.init().textColor = presetColor.getTextColor();
            ColorData.init().hueValue = presetColor.getHueValue();
            ColorData.init().satValue = presetColor.getSatValue();
            ColorData.init().brightnessValue = presetColor.getBrightnessValue();
            ColorData.init().textColor2 = presetColor.getTextColor2();
        } else {
            ColorData.init().bgColor = isAmbient ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor;
            ColorData.init().textColor = isAmbient ? ConfigData.get().textColorAmbient : ConfigData.get().textColor;
            ColorData.init().hueValue = isAmbient ? ConfigData.get().hueAmbientColor : ConfigData.get().hueColor;
            ColorData.init().satValue = isAmbient ? ConfigData.get().satAmbientColor : ConfigData.get().satColor;
            ColorData.init().brightnessValue = isAmbient ? ConfigData.get().brightnessAmbientColor : ConfigData.get().brightnessColor;
            ColorData.init().textColor2 = isAmbient ? ConfigData.get().textAmbientColor2 : ConfigData.get().textColor2;
        }
        return ColorData.init();
    }

    /**
     * No-op default: the paints passed in are not changed here.
     */
    protected void switchAntialias(boolean isAmbient, Paint... paints) {
    }

    /**
     * No-op default that ignores the given colors.
     */
    public void setColor(Integer... colors) {
    }

    /**
     * No-op default for Component's update callback.
     */
    @Override
    public void onUpdate() {

    }
}
