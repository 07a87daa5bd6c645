/*
 * Shows the current water count together with a Lottie animation loaded from an asset JSON.
 * initComponent builds the paints and the LottieDrawable. Each frame, drawWaterData starts
 * playback while ConfigData.waterAnimate is set and stops it once three seconds have passed since
 * startTime. It then draws the animation and the count at offsets chosen by the complication slot.
 * onStartAnimation and onStopAnimation write both startTime and the shared flag, and the
 * animator's end listener also clears the flag. onColorChange tints the paints and the animation
 * differently in low-bit ambient.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorData;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class WaterCounterComponent extends BaseComponent {
    private Paint valuePaint, bottomIconPaint;
    private Paint bottomTitlePaint;

    /**
     * Used to measure the count's width for centring, while valuePaint draws it; both share
     * typeface and size, so the measured width matches the drawn one.
     */
    private Paint valueBottomPaint = new Paint();
    private Paint titlePaint = new Paint();
    private StringBuilder sbValue = new StringBuilder();
    private Paint complicationBgPaint;
    private LottieDrawable lottieDrawable;
    private SimpleColorFilter filter;
    private Position waterPosition;
    private ColorData colorData;

    /**
     * Time in milliseconds of the last start or stop. It is zero until one of those runs, so a
     * waterAnimate flag that is already true would hit the three-second stop on the first frame.
     */
    private long startTime;


    public WaterCounterComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    public void initComponent(Position position) {
        Typeface complicationTypeface = WatchModel.get().getSecondaryTypeface();
        waterPosition = position;

        valueBottomPaint.setTypeface(complicationTypeface);
        valueBottomPaint.setTextSize(getScaledSize(18));
        valueBottomPaint.setAntiAlias(true);
        // Copied after the typeface and size 18 are set so valuePaint inherits them; its white
        // colour is replaced by textColor2 in onColorChange.
        valuePaint = new Paint(valueBottomPaint);
        valuePaint.setTypeface(complicationTypeface);
        valuePaint.setColor(Color.WHITE);
        titlePaint.setTypeface(complicationTypeface);
        titlePaint.setColor(Color.GRAY);
        titlePaint.setTextSize(getScaledSize(26));
        titlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setFlags(Paint.DITHER_FLAG);
        complicationBgPaint.setFilterBitmap(true);
        bottomIconPaint = new Paint(complicationBgPaint);
        bottomTitlePaint = new Paint(titlePaint);
        bottomTitlePaint.setTextSize(getScaledSize(18));

        lottieDrawable = new LottieDrawable();
        // fromFileSync parses the asset on the calling thread, so initComponent blocks until the
        // composition is loaded.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(context, "animation/voda.json");
        lottieDrawable.setComposition(composition);
        // Scales the composition down; the intrinsic width and height used for centring in
        // drawWaterData reflect this scale.
        lottieDrawable.setScale(0.2f);
        lottieDrawable.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                // Clearing the flag when playback ends stops drawWaterData from restarting the
                // animation on the next frame, since it replays whenever the flag is set and
                // nothing is playing.
                ConfigData.get().waterAnimate = false;
            }
        });

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Ambient mode draws exactly like interactive mode; the only ambient differences come from
        // the paints recoloured in onColorChange.
        drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawWaterData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, valueBottomPaint, complicationBgPaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        colorData = getColorData(inAmbientMode);

        // Full colours apply when interactive or when fullAmbient is on. In that case the
        // background filter, bottom title and drawable filter use textColor; in low-bit ambient
        // everything uses textColor2.
        if (!inAmbientMode || ConfigData.get().fullAmbient) {
            valueBottomPaint.setColor(colorData.textColor2);
            titlePaint.setColor(colorData.textColor2);
            valuePaint.setColor(colorData.textColor2);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
            bottomTitlePaint.setColor(colorData.textColor);
            lottieDrawable.setColorFilter(new PorterDuffColorFilter(colorData.textColor, PorterDuff.Mode.SRC_ATOP));
            filter = new SimpleColorFilter(colorData.textColor2);
            KeyPath keyPath = new KeyPath("**");
            LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
            // The "**" key path matches every layer, so each layer's colour filter is driven by
            // textColor2 in both branches.
            lottieDrawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);

        } else {
            valueBottomPaint.setColor(colorData.textColor2);
            titlePaint.setColor(colorData.textColor2);
            valuePaint.setColor(colorData.textColor2);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
            bottomTitlePaint.setColor(colorData.textColor2);
            lottieDrawable.setColorFilter(new PorterDuffColorFilter(colorData.textColor2, PorterDuff.Mode.SRC_ATOP));
            filter = new SimpleColorFilter(colorData.textColor2);
            KeyPath keyPath = new KeyPath("**");
            LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
            lottieDrawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
        }
    }

    private void drawWaterData(Canvas canvas) {
        // Plays only if nothing is playing, so repeated frames while the flag stays set do not
        // restart the animation.
        if (ConfigData.get().waterAnimate) {
            if (!lottieDrawable.isAnimating()) {
                lottieDrawable.playAnimation();
            }

            // For example, started at 10,000 ms and drawn at 13,001 ms gives 3,001, which exceeds
            // 3,000 and stops the animation.
            if (System.currentTimeMillis() - startTime > TimeUnit.SECONDS.toMillis(3)) {
                onStopAnimation();
            }
        }

        if (complicationPosition == ComplicationPosition.LEFT) {
            // Subtracting half the intrinsic size makes the translated origin the top-left corner,
            // which centres the animation at (x+20, y-20) from the watch centre.
            float lottieStartX = WatchModel.get().getCenterX() + getScaledSize(waterPosition.getX() + 20) - lottieDrawable.getIntrinsicWidth() * 0.5f;
            float lottieStartY = WatchModel.get().getCenterY() + getScaledSize(waterPosition.getY() - 20) - lottieDrawable.getIntrinsicHeight() * 0.5f;

            canvas.save();
            canvas.translate(lottieStartX, lottieStartY);
            lottieDrawable.draw(canvas);
            canvas.restore();

            sbValue.setLength(0);
            sbValue.append(ConfigData.get().currentWater);

            // The text is translated by this offset and then drawn at the watch centre, so its
            // midpoint lands at centre plus scaled x+20. For example, with centre 200, offset -40
            // and half-width 5, it starts at 155.
            float textStartX = getScaledSize(waterPosition.getX() + 20) - getHalfTextLength(valueBottomPaint, sbValue.toString());
            canvas.save();
            canvas.translate(textStartX, getScaledSize(waterPosition.getY() + 20));
            canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), valuePaint);
            canvas.restore();

        } else if (complicationPosition == ComplicationPosition.RIGHT) {
            // The RIGHT slot uses the same layout shifted to x-30 for both the animation and the
            // count.
            float lottieStartX = WatchModel.get().getCenterX() + getScaledSize(waterPosition.getX() - 30) - lottieDrawable.getIntrinsicWidth() * 0.5f;
            float lottieStartY = WatchModel.get().getCenterY() + getScaledSize(waterPosition.getY() - 20) - lottieDrawable.getIntrinsicHeight() * 0.5f;

            canvas.save();
            canvas.translate(lottieStartX, lottieStartY);
            lottieDrawable.draw(canvas);
            canvas.restore();


            sbValue.setLength(0);
            sbValue.append(ConfigData.get().currentWater);

            float textStartX = getScaledSize(waterPosition.getX() - 30) - getHalfTextLength(valueBottomPaint, sbValue.toString());
            canvas.save();
            canvas.translate(textStartX, getScaledSize(waterPosition.getY() + 20));
            canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), valuePaint);
            canvas.restore();
        } else {
            // Other slots centre the animation on x itself and keep the same 20-unit vertical
            // offsets.
            float lottieStartX = WatchModel.get().getCenterX() + getScaledSize(waterPosition.getX()) - lottieDrawable.getIntrinsicWidth() * 0.5f;
            float lottieStartY = WatchModel.get().getCenterY() + getScaledSize(waterPosition.getY()-20) - lottieDrawable.getIntrinsicHeight() * 0.5f;

            canvas.save();
            canvas.translate(lottieStartX, lottieStartY);
            lottieDrawable.draw(canvas);
            canvas.restore();

            sbValue.setLength(0);
            sbValue.append(ConfigData.get().currentWater);

            float textStartX = getScaledSize(waterPosition.getX()) - getHalfTextLength(valueBottomPaint, sbValue.toString());
            canvas.save();
            canvas.translate(textStartX, getScaledSize(waterPosition.getY() + 20));
            canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), valuePaint);
            canvas.restore();
        }
    }

    @Override
    public void onStartAnimation() {
        super.onStartAnimation();
        // The timer resets before the flag is raised, so the three-second limit in drawWaterData
        // counts from this call.
        startTime = System.currentTimeMillis();
        ConfigData.get().waterAnimate = true;
        lottieDrawable.playAnimation();
    }

    @Override
    public void onStopAnimation() {
        super.onStopAnimation();
        // Resetting startTime here as well means any later check measures from the stop, not the
        // earlier start.
        startTime = System.currentTimeMillis();
        ConfigData.get().waterAnimate = false;
        lottieDrawable.endAnimation();
    }
}
