/*
 * Draws one fit value against its goal as a full-face view: an icon, a title, the current value,
 * the goal and a progress bar, all placed around the "activity" position. reloadData fixes which
 * value is shown, from ConfigData.viewOption, and picks the title and icon. Drawing reads the
 * current values and goals from ConfigData on every frame, so new fit data shows at the next
 * redraw without a reload. The palette colours the texts and tints the progress bar.
 */
package watch.richface.androidwear.digitium.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.digitium.R;
import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorData;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.time.TimeUtil;

/**
 * Full-face view of one fit value against its goal, with a progress bar: walking, running or
 * biking time, steps, calories or distance, as the view option was when reloadData ran. The
 * values are read on every frame.
 */
public class ActivityViewComponent extends BaseComponent {
    /**
     * Offset from the face centre in design units; each drawing step scales it.
     */
    private Position activityPosition;
    private Paint titlePaint, valuePaint, goalPaint, progressPaint;
    private WatchOption option;
    private String title;
    private Bitmap icon;

    public ActivityViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // The paints are built before onColorChange sets their colours. reloadData uses none of
        // them.
        activityPosition = PositionUtil.getInstance().getPosition("activity");
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(WatchModel.get().getSecondaryTypeface());
        titlePaint.setTextSize(getScaledSize(20));
        // Goal and value paints copy the title paint's anti-aliasing and typeface. Then they
        // change the size, and the value paint also the typeface.
        goalPaint = new Paint(titlePaint);
        goalPaint.setTextSize(getScaledSize(16));
        valuePaint = new Paint(titlePaint);
        valuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        valuePaint.setTextSize(getScaledSize(56));
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        onColorChange(false);
        reloadData();
    }

    /**
     * Takes the view option in force; an option without a fit value shows the steps.
     */
    public void reloadData() {
        option = ConfigData.get().viewOption;
        int iconIndex;
        // Options that are not one of the listed fit views fall to STEPS.
        switch (option) {
            case ACTIVITY_WALKING:
                title = "WALKING";
                iconIndex = 19;
                break;
            case ACTIVITY_RUNNING:
                title = "RUNNING";
                iconIndex = 20;
                break;
            case ACTIVITY_BIKING:
                title = "BIKING";
                iconIndex = 21;
                break;
            case CALORIES:
                title = "CALORIES";
                iconIndex = 22;
                break;
            case DISTANCE:
                title = "DISTANCE";
                iconIndex = 17;
                break;
            case STEPS:
            default:
                // option is overwritten, so drawInteractiveMode's switch also sees STEPS and takes
                // its default branch.
                option = WatchOption.STEPS;
                title = "STEPS";
                iconIndex = 18;
        }
        // Each view has its own frame of the "placeholder_small_images" set.
        icon = ImageUtil.get().getBitmap("placeholder_small_images", iconIndex);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        ColorData colorData = getColorData(isAmbient);
        titlePaint.setColor(colorData.textColor);
        valuePaint.setColor(colorData.textColor2);
        goalPaint.setColor(colorData.textColor2);
        progressPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... obj) {
        ConfigData c = ConfigData.get();
        // Each branch gives progress as a percentage of the goal: 3,000 of 6,000 steps gives 3000
        // * 100f / 6000 = 50.
        switch (option) {
            case ACTIVITY_WALKING:
                drawActivity(canvas, c.currentWalkingDuration, c.goalWalking);
                break;
            case ACTIVITY_RUNNING:
                drawActivity(canvas, c.currentRunningDuration, c.goalRunning);
                break;
            case ACTIVITY_BIKING:
                drawActivity(canvas, c.currentBikingDuration, c.goalBiking);
                break;
            case CALORIES:
                // Calories are shown cut to a whole number, and the goal gets a " kcal" suffix.
                drawValue(canvas, String.valueOf((int) c.currentCalories), c.goalCalories + " kcal",
                        c.currentCalories * 100 / c.goalCalories);
                break;
            case DISTANCE:
                // Any distanceUnit other than the KM name shows miles. The goal is printed with
                // the same unit and compared as if already in it.
                boolean isInKm = DistanceUnit.KM.name().equals(c.distanceUnit);
                float distance = isInKm ? DistanceUtil.convertDistanceInKm(c.currentDistance)
                        : DistanceUtil.convertDistanceInMiles(c.currentDistance);
                String unit = isInKm ? " km" : " mi";
                drawValue(canvas, distance + unit, c.goalDistance + unit, distance * 100 / c.goalDistance);
                break;
            default:
                drawValue(canvas, String.valueOf(c.currentSteps), String.valueOf(c.goalSteps),
                        c.currentSteps * 100f / c.goalSteps);
        }
    }

    /**
     * An active time in milliseconds against a goal in minutes.
     */
    private void drawActivity(Canvas canvas, long duration, int goalMinutes) {
        // Progress compares milliseconds with milliseconds: 15 minutes (900,000 ms) against a
        // 30-minute goal gives 900000 * 100 / 1800000 = 50.
        drawValue(canvas, TimeUtil.formatTimeUnit(duration), goalMinutes + " min",
                duration * 100f / TimeUnit.MINUTES.toMillis(goalMinutes));
    }

    private void drawValue(Canvas canvas, String value, String goal, float progress) {
        float x = activityPosition.getX();
        float y = activityPosition.getY();
        // The icon is centred on x, 80 units above the position. Only the point is scaled; the
        // bitmap keeps its own pixel size, so half of it is subtracted.
        drawBitmapNoScale(canvas, icon, getScaledSize(x) - icon.getWidth() * 0.5f,
                getScaledSize(y - 80) - icon.getHeight() * 0.5f, null);
        // The text rows go down from the position: title at y - 40, value at y + 20, goal at y +
        // 50.
        drawTextInCenterHorizontal(canvas, titlePaint, title, x, y - 40);
        drawTextInCenterHorizontal(canvas, valuePaint, value, x, y + 20);
        drawTextInCenterHorizontal(canvas, goalPaint, context.getString(R.string.goal) + " " + goal, x, y + 50);
        // progress_images is 200 units wide; frame 0 is the one past the goal.
        drawProgressImages(canvas, progressPaint, getScaledSize(x - 100), getScaledSize(y + 70), progress);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... obj) {
        // Ambient mode draws exactly the interactive view.
        drawInteractiveMode(canvas, obj);
    }
}
