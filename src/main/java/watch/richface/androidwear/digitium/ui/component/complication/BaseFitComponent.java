/*
 * Base for fitness complications that draw a value, an icon and progress toward a goal, laid out
 * by where the complication sits. initComponent must run first: it reads named positions from
 * PositionUtil, loads bitmaps, builds a family of paints by copying a few base paints, caches the
 * subclass icon and applies colours through onColorChange. At draw time a subclass passes a
 * current amount and a goal to drawStepsFitData or drawFitData. These compute a percentage capped
 * at 100, let the subclass write its value text into sbValue through setValue, and then pick a
 * TOP, LEFT or RIGHT layout. Ambient changes swap the hand bitmap and recolour the paints.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import watch.richface.androidwear.digitium.R;
import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorData;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Base component for the fit data
 */

public abstract class BaseFitComponent extends BaseComponent {
    /**
     * Integer codes for a range view type; currentType holds one of them and starts as ARC.
     */
    public static final int LINE        = 0;
    public static final int IMAGE       = 1;
    public static final int ARC         = 2;
    private              int currentType = ARC;

    private Position                fitGoalPosition;
    private Position                position;
    private Position                stepsPosition;
    private Position                goalLeftPosition;
    private Position                goalRightPosition;
    private Paint                   circlePaint;
    private Paint                   progressValuePaint;
    private Paint                   progressGoalsPaint;
    private Paint                   textDigitalPaint;
    private Paint                   textPaint;
    private Paint                   textTitlePaint;
    private Paint                   textValuePaint;
    private Paint                   textValueFreePaint;
    private Paint                   textGoalValueFreePaint;
    private Paint                   textValueBottomPaint;
    private Paint                   goalPaint;
    private Paint                   iconPaint;
    private Paint                   titlePaint;
    private Paint                   basePaint;
    private Paint                   componentHandPaint;

    /**
     * Subclasses append their display text to sbValue inside setValue, and both draw methods empty
     * the builders before that call.
     */
    protected StringBuilder sbValue     = new StringBuilder();
    protected StringBuilder sbValueGoal = new StringBuilder();

    private Bitmap  componentOverlay;
    private Bitmap  componentHand;
    private Bitmap  componentIcon;
    private Bitmap  progressBarIcon;
    private Bitmap  complicationHandIcon;

    /**
     * Inset applied on every side of mRectPosition, set in initComponent.
     */
    private float mComponentPadding;
    private RectF mRectPosition = new RectF();

    /**
     * @param context context
     * @param type    type of complication
     */
    public BaseFitComponent(Context context, ComplicationPosition type) {
        super(context, type);
    }

    /**
     * Marker annotation with no members and source-only retention, so it leaves nothing at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RangeViewType {
    }

    /**
     * Init paint
     *
     * @param position it is possible to determine the position of the component
     */
    @Override
    public void initComponent(Position position) {

        // A 95-unit square inset by the padding on every side. At scale 1, padding 4 gives the
        // rectangle (4, 4, 91, 91).
        mComponentPadding = getScaledSize(4);
        mRectPosition.set(mComponentPadding,
                          mComponentPadding,
                          getScaledSize(95) - mComponentPadding,
                          getScaledSize(95) - mComponentPadding);

        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        Typeface secondaryTypeface = WatchModel.get().getSecondaryTypeface();

        this.position = position;
        // Positions are looked up by key, and the fallback layout of drawStepsFitData draws
        // relative to the freeSteps entry.
        stepsPosition = PositionUtil.getInstance().getPosition("freeSteps");
        fitGoalPosition = PositionUtil.getInstance().getPosition("fitGoalPosition");
        goalLeftPosition = PositionUtil.getInstance().getPosition("goalLeft");
        goalRightPosition = PositionUtil.getInstance().getPosition("goalRight");
        // Bitmaps are fetched by set name and index; onAmbientModeChange later swaps componentHand
        // for another index of the same set.
        componentOverlay = ImageUtil.get().getBitmap("additional_images", 14);
        componentHand = ImageUtil.get().getBitmap("battery_images", 5);

        textPaint = new Paint();
        textPaint.setTypeface(secondaryTypeface);
        textPaint.setTextSize(getScaledSize(12));
        textPaint.setAntiAlias(true);

        // A Paint copy takes every attribute of its source, so goalPaint, textValuePaint,
        // textValueBottomPaint and textTitlePaint start from textPaint's typeface, size and
        // antialias before their own overrides.
        goalPaint = new Paint(textPaint);
        goalPaint.setTypeface(secondaryTypeface);
        goalPaint.setTextSize(getScaledSize(12));

        componentHandPaint = new Paint();
        componentHandPaint.setAntiAlias(true);
        componentHandPaint.setFilterBitmap(true);

        textValuePaint = new Paint(textPaint);
        textValuePaint.setTypeface(secondaryTypeface);
        textValuePaint.setTextSize(getScaledSize(13));
        textValuePaint.setColor(Color.WHITE);

        // These copies of textValuePaint inherit its white colour and size 13, then override size
        // and sometimes typeface.
        textGoalValueFreePaint = new Paint(textValuePaint);
        textGoalValueFreePaint.setTextSize(getScaledSize(16));

        textValueFreePaint = new Paint(textValuePaint);
        textValueFreePaint.setTypeface(typeface);
        textValueFreePaint.setTextSize(getScaledSize(26));
        textValueFreePaint.setColor(Color.WHITE);

        textDigitalPaint = new Paint(textValuePaint);
        textDigitalPaint.setTypeface(typeface);
        textDigitalPaint.setTextSize(getScaledSize(26));

        titlePaint = new Paint(textValuePaint);

        textValueBottomPaint = new Paint(textPaint);
        textValueBottomPaint.setTypeface(typeface);
        textValueBottomPaint.setTextSize(getScaledSize(19));

        textTitlePaint = new Paint(textPaint);
        textTitlePaint.setTypeface(typeface);
        textTitlePaint.setTextSize(getScaledSize(20));

        progressGoalsPaint = new Paint();
        progressGoalsPaint.setAntiAlias(true);
        progressGoalsPaint.setFlags(Paint.DITHER_FLAG);
        progressGoalsPaint.setFilterBitmap(true);
        progressGoalsPaint.setStrokeWidth(getScaledSize(4));

        // progressValuePaint and circlePaint inherit progressGoalsPaint's flags and stroke width.
        // circlePaint then widens the stroke to 5 and draws a round-capped outline.
        progressValuePaint = new Paint(progressGoalsPaint);

        circlePaint = new Paint(progressValuePaint);
        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.DITHER_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // setFlags above replaces the whole flag set, so antialias is turned on again after it.
        circlePaint.setAntiAlias(true);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setFlags(Paint.DITHER_FLAG);
        iconPaint.setFilterBitmap(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);

        // Caches the subclass icon for the TOP layouts; the LEFT and RIGHT layouts call getIcon()
        // again on every draw.
        componentIcon = getIcon();

        // Runs last because onColorChange touches the paints created above and would hit null
        // fields if called earlier.
        onColorChange(false);
    }

    protected abstract Bitmap getIcon();

    /**
     * Called with the current amount right after sbValue is emptied; whatever it appends is drawn
     * as the value text.
     */
    protected abstract void setValue(float progress);

    protected abstract String getTitle();

    /**
     * Ambient mode change
     *  @param inAmbientMode    true if ambient mode
     */
    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Dimmed ambient mode, meaning ambient without full ambient, uses bitmap 6 of the set.
        // Every other case uses bitmap 5.
        componentHand = ImageUtil.get().getBitmap("battery_images",
                                                  inAmbientMode && !ConfigData.get().fullAmbient ?
                                                  6 : 5);
        ColorData colorData = getColorData(inAmbientMode);
        componentHandPaint.setColorFilter(
                ColorUtil.adjustColor(colorData.hueValue, colorData.satValue,
                                      colorData.brightnessValue));
        // Recolours the paints and also reapplies the hand filter set just above.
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

        // In dimmed ambient mode only the background filter and the goal colour change, both to
        // white. The other paints keep whatever colours they already had.
        if (inAmbientMode && !ConfigData.get().fullAmbient) {
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.WHITE));
            goalPaint.setColor(Color.WHITE);
        } else {
            goalPaint.setColor(colorData.textColor2);

            textValuePaint.setColor(colorData.textColor2);
            textDigitalPaint.setColor(colorData.textColor2);
            textValueBottomPaint.setColor(colorData.textColor2);
            textTitlePaint.setColor(colorData.textColor);
            textPaint.setColor(colorData.textColor2);
            progressValuePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
            progressGoalsPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
            circlePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
            textGoalValueFreePaint.setColor(colorData.textColor2);
        }
        // setColor also sets alpha, so the fixed alpha of 70 must come after both branches'
        // setColor calls.
        goalPaint.setAlpha(70);
        componentHandPaint.setColorFilter(
                ColorUtil.adjustColor(colorData.hueValue, colorData.satValue,
                                      colorData.brightnessValue));

    }

    /**
     * Computes progress as a percentage of the goal and draws it in a layout chosen by
     * complicationPosition. Unlike drawFitData, TOP splits into premium and free layouts, and any
     * other position gets a fallback layout.
     */
    void drawStepsFitData(Canvas canvas, float data, float unit) {
        float goalProgress = 0;

        sbValueGoal.setLength(0);
        // Float division: data 7500 with unit 10000 gives 75. A unit of 0 gives Infinity for
        // positive data, which the cap below turns into 100, and NaN when data is also 0, which
        // the int casts show as 0.
        goalProgress = data * 100 / unit;

        sbValue.setLength(0);
        // sbValue is emptied first so that setValue's text replaces, rather than extends, the
        // previous frame's value.
        setValue(data);

        // Caps the percentage at 100 when the amount exceeds the goal: 12000 of 10000 gives 120,
        // drawn as 100. Amounts below 0 are not clamped.
        goalProgress = data > unit ? 100 : goalProgress;
        // Bitmap and progress positions are scaled here with getScaledSize, while text positions
        // are passed unscaled to drawTextInCenterHorizontal.
        if (ComplicationPosition.TOP == complicationPosition) {
            drawProgressRound(canvas, progressValuePaint, getScaledSize(position.getX()),
                              getScaledSize(position.getY()), goalProgress);

            // Premium TOP layout puts the value text 8 units above the centre and the icon
            // horizontally centred, with its top 3 units below the centre.
            if (ConfigData.get().isPremium()) {
                drawTextInCenterHorizontal(canvas, textValuePaint, sbValue.toString(),
                                           position.getX(), position.getY() - 8);
                drawBitmapNoScale(canvas, componentIcon,
                                  getScaledSize(position.getX()) - componentIcon.getWidth() * 0.5f,
                                  getScaledSize(position.getY() + 3), iconPaint);
            } else {
                // Free TOP layout stacks the value far above the ring and puts the icon's left
                // edge at the centre x. Below them come a goal label and, under it, the
                // whole-number percentage.
                drawTextInCenterHorizontal(canvas, textValueFreePaint, sbValue.toString(),
                                           position.getX(), position.getY() - 100);
                drawBitmapNoScale(canvas, componentIcon,
                                  getScaledSize(position.getX()),
                                  getScaledSize(position.getY() - 150), iconPaint);

                drawTextInCenterHorizontal(canvas, textValuePaint, context.getString(R.string.goal),
                                           position.getX(),
                                           position.getY() - 10);
                drawTextInCenterHorizontal(canvas, textGoalValueFreePaint,
                                           String.valueOf((int) goalProgress),
                                           position.getX(),
                                           position.getY() + 15);
            }

        } else if (ComplicationPosition.LEFT == complicationPosition ||
                   ComplicationPosition.RIGHT == complicationPosition) {
            // LEFT and RIGHT mirror each other by flipping the sign of the x offsets: icon at ±7,
            // percentage label at ±5 and 20 up, value at ±50 and 10 down, and progress at ∓18.
            if (ComplicationPosition.LEFT == complicationPosition) {
                drawBitmapNoScale(canvas, getIcon(),
                                  getScaledSize(position.getX() + 7) - getIcon().getWidth() * 0.5f,
                                  getScaledSize(position.getY() + 5) - getIcon().getHeight() * 0.5f,
                                  iconPaint);

                // On the left the percentage comes first, e.g. "75% " followed by the goal string;
                // the right side reverses the order.
                drawTextInCenterHorizontal(canvas, textValuePaint,
                                           (int) goalProgress + "% " + context.getString(R.string.goal),
                                           position.getX() + 5,
                                           position.getY() - 20);
                drawTextInCenterHorizontal(canvas, textDigitalPaint, sbValue.toString(),
                                           position.getX() + 50,
                                           position.getY() + 10);

                drawProgressLeft(canvas, textValuePaint,
                                 getScaledSize(position.getX() - 18), getScaledSize(position.getY()),
                                 goalProgress);
            } else {
                drawBitmapNoScale(canvas, getIcon(),
                                  getScaledSize(position.getX() - 7) - getIcon().getWidth() * 0.5f,
                                  getScaledSize(position.getY() + 5) - getIcon().getHeight() * 0.5f,
                                  iconPaint);

                drawTextInCenterHorizontal(canvas, textValuePaint,
                                           context.getString(R.string.goal) + " " +
                                           (int) goalProgress + "%",
                                           position.getX() - 5,
                                           position.getY() - 20);
                drawTextInCenterHorizontal(canvas, textDigitalPaint, sbValue.toString(),
                                           position.getX() - 50,
                                           position.getY() + 10);

                drawProgressRight(canvas, textValuePaint,
                                  getScaledSize(position.getX() + 18), getScaledSize(position.getY()),
                                  goalProgress);

            }
        } else {
            // Any other position draws relative to stepsPosition instead of position. The value
            // and title go to its right, the steps-goal percentage to its left, and the goal
            // images 130 units further left.
            drawTextInCenterHorizontal(canvas, textDigitalPaint, sbValue.toString(),
                                       stepsPosition.getX() + 55, stepsPosition.getY());

            drawTextInCenterHorizontal(canvas, titlePaint, getTitle(),
                                       stepsPosition.getX() + 60, stepsPosition.getY() + 20);

            drawTextInCenterHorizontal(canvas, textValuePaint,
                                       context.getString(R.string.steps_goal) + " " +
                                       (int) goalProgress + "%",
                                       stepsPosition.getX() - 50, stepsPosition.getY() + 20);
            drawFitGoalImages(canvas, progressValuePaint,
                              getScaledSize(stepsPosition.getX() - 130),
                              getScaledSize(stepsPosition.getY() - 20), goalProgress);
        }
    }

    /**
     * Uses the same percentage rule and LEFT/RIGHT layouts as drawStepsFitData. TOP always uses
     * the compact layout with textValueBottomPaint, and any other position draws nothing.
     */
    void drawFitData(Canvas canvas, float data, float unit) {
        float goalProgress = 0;

        sbValueGoal.setLength(0);
        goalProgress = data * 100 / unit;

        sbValue.setLength(0);
        setValue(data);

        goalProgress = data > unit ? 100 : goalProgress;
        if (ComplicationPosition.TOP == complicationPosition) {
            // Drawn before the ring, so the ring paints over the text where they overlap.
            drawTextInCenterHorizontal(canvas, textValueBottomPaint, sbValue.toString(),
                                       position.getX(),
                                       position.getY() - 8);
            drawProgressRound(canvas, progressValuePaint, getScaledSize(position.getX()),
                              getScaledSize(position.getY()), goalProgress);

            drawBitmapNoScale(canvas, componentIcon,
                              getScaledSize(position.getX()) - componentIcon.getWidth() * 0.5f,
                              getScaledSize(position.getY() + 3), iconPaint);
        } else if (ComplicationPosition.LEFT == complicationPosition ||
                   ComplicationPosition.RIGHT == complicationPosition) {
            if (ComplicationPosition.LEFT == complicationPosition) {
                drawBitmapNoScale(canvas, getIcon(),
                                  getScaledSize(position.getX() + 7) - getIcon().getWidth() * 0.5f,
                                  getScaledSize(position.getY() + 5) - getIcon().getHeight() * 0.5f,
                                  iconPaint);

                drawTextInCenterHorizontal(canvas, textValuePaint,
                                           (int) goalProgress + "% " + context.getString(R.string.goal),
                                           position.getX() + 5,
                                           position.getY() - 20);
                drawTextInCenterHorizontal(canvas, textDigitalPaint, sbValue.toString(),
                                           position.getX() + 50,
                                           position.getY() + 10);

                drawProgressLeft(canvas, textValuePaint,
                                 getScaledSize(position.getX() - 18), getScaledSize(position.getY()),
                                 goalProgress);
            } else {
                drawBitmapNoScale(canvas, getIcon(),
                                  getScaledSize(position.getX() - 7) - getIcon().getWidth() * 0.5f,
                                  getScaledSize(position.getY() + 5) - getIcon().getHeight() * 0.5f,
                                  iconPaint);

                drawTextInCenterHorizontal(canvas, textValuePaint,
                                           context.getString(R.string.goal) + " " +
                                           (int) goalProgress + "%",
                                           position.getX() - 5,
                                           position.getY() - 20);
                drawTextInCenterHorizontal(canvas, textDigitalPaint, sbValue.toString(),
                                           position.getX() - 50,
                                           position.getY() + 10);

                drawProgressRight(canvas, textValuePaint,
                                  getScaledSize(position.getX() + 18), getScaledSize(position.getY()),
                                  goalProgress);

            }
        }
    }

}
