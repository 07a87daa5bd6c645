/*
 * Draws a full-face page of fitness totals, with a title and four label/value rows laid out around
 * the layout point "total". initComponent ignores its position argument. It builds one title
 * paint, derives the label and value paints from it, and colours all three through onColorChange.
 * Each frame, drawInteractiveMode reads ConfigData and chooses today, week or month by the view
 * option. It formats the distance in the configured unit and hands each row to drawRow. Ambient
 * mode draws the same layout, so only the colours set by onColorChange(true) tell the two modes
 * apart.
 */
package watch.richface.androidwear.digitium.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorData;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.time.TimeUtil;

/**
 * Full-face view of the fit totals (ConfigData.fitnessDataSummary) of today, this week or this
 * month, by the view option: steps, distance, calories and active time; zeros until the phone
 * has sent them.
 */
public class TotalViewComponent extends BaseComponent {
    /**
     * Shared default-constructed summary used when the phone has sent none, so no new object is
     * allocated each frame.
     */
    private static final FitnessDataSummary NO_SUMMARY = new FitnessDataSummary();

    private Position totalPosition;
    private Paint titlePaint, labelPaint, valuePaint;

    public TotalViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        totalPosition = PositionUtil.getInstance().getPosition("total");
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(WatchModel.get().getSecondaryTypeface());
        titlePaint.setTextSize(getScaledSize(22));
        // The copies are made after titlePaint is configured, so they inherit its anti-aliasing,
        // typeface and size of 22 before their own overrides; the labels keep the default left
        // alignment.
        labelPaint = new Paint(titlePaint);
        labelPaint.setTextSize(getScaledSize(16));
        valuePaint = new Paint(titlePaint);
        valuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        // Values are right-aligned, so each value ends at the right edge that drawRow passes,
        // whatever its length.
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        // Must run after all three paints exist, since it sets their colours.
        onColorChange(false);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        ColorData colorData = getColorData(isAmbient);
        titlePaint.setColor(colorData.textColor);
        // Labels take the secondary text colour, while the title and values share the main one.
        labelPaint.setColor(colorData.textColor2);
        valuePaint.setColor(colorData.textColor);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... obj) {
        ConfigData c = ConfigData.get();
        // A null summary falls back to NO_SUMMARY, so the field reads below need no null checks.
        FitnessDataSummary summary = c.fitnessDataSummary == null ? NO_SUMMARY : c.fitnessDataSummary;
        // Today is the default, so any view option other than WEEK_VIEW or MONTH_VIEW shows
        // today's totals.
        FitnessDataSummary.Totals totals = summary.today;
        String title = "TODAY";
        if (WatchOption.WEEK_VIEW == c.viewOption) {
            totals = summary.week;
            title = "THIS WEEK";
        } else if (WatchOption.MONTH_VIEW == c.viewOption) {
            totals = summary.month;
            title = "THIS MONTH";
        }
        // The enum name is compared with the stored string; any other value, including null,
        // selects miles.
        boolean isInKm = DistanceUnit.KM.name().equals(c.distanceUnit);
        String distance = isInKm ? DistanceUtil.convertDistanceInKm(totals.distance) + " km"
                : DistanceUtil.convertDistanceInMiles(totals.distance) + " mi";

        drawTextInCenterHorizontal(canvas, titlePaint, title, totalPosition.getX(), totalPosition.getY() - 70);
        drawRow(canvas, 0, "STEPS", String.valueOf(totals.steps));
        drawRow(canvas, 1, "DISTANCE", distance);
        // The cast truncates, so 412.9 calories shows as "412 kcal".
        drawRow(canvas, 2, "CALORIES", (int) totals.calories + " kcal");
        drawRow(canvas, 3, "ACTIVE", TimeUtil.formatTimeUnit(totals.duration));
    }

    /**
     * A label on the left and its value on the right, rows 35 units apart.
     */
    private void drawRow(Canvas canvas, int row, String label, String value) {
        // Rows start 30 design units above the point and step 35 units, so for a point at y = 0
        // the four rows sit at -30, 5, 40 and 75 before scaling.
        float y = getScaledSize(totalPosition.getY() - 30 + row * 35);
        // Labels start 110 units left of the point and values end 110 units right of it, giving a
        // 220-unit-wide table.
        drawText(canvas, labelPaint, label, getScaledSize(totalPosition.getX() - 110), y);
        drawText(canvas, valuePaint, value, getScaledSize(totalPosition.getX() + 110), y);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... obj) {
        drawInteractiveMode(canvas, obj);
    }
}
