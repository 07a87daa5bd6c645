/*
 * Draws the date as one line (upper-case month name, day of month, comma and year) and, except in
 * dimmed ambient mode, a row of seven weekday labels over a strip bitmap, with a highlight bitmap
 * behind today. initComponent loads the paints, the weekday strings and bitmaps, and the layout
 * positions. It then calls onColorChange, which colours the paints for the current mode. Each draw
 * reads the calendar from WatchModel, picks the premium or normal date position from ConfigData,
 * and computes today's highlight offset from the Sunday position.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Calendar;

import watch.richface.androidwear.digitium.R;
import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorData;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class DateComponent extends BaseComponent {

    /**
     * Localised weekday labels, loaded once from string resources in initComponent.
     */
    private String sunday, monday, tuesday, wednesday, thursday, friday, saturday;
    private Position mondayPos, tuesdayPos, wednesdayPos,
            thursdayPos, fridayPos, saturdayPos, sundayPos, daysPos, dayFreePosition, dayAndMonthFreePosition;
    /**
     * Pixel x of today's highlight, recomputed each draw. If the day index matches no Calendar
     * weekday constant, it keeps the previous frame's value.
     */
    private float dayBgPos;
    private Bitmap iconDateBitmap, daysBitmap;
    private Paint dayBgPaint, dayOfWeekPaint, dayOfMonthPaint,
            yearPaint, nameOfMonthPaint, dateLinesBitmapPaint,
            dayPaint, currentPaint, sundayPaint;

    private Position monthPosition, datePosition, premiumDatePosition;
    /**
     * Reused buffer for the date line, cleared at the start of each draw.
     */
    private StringBuilder dateValue;

    public DateComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        dateValue = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {
        // The given position places the date line, premium or not. Both date positions come from
        // the layout only when no position is passed.
        datePosition = position;
        premiumDatePosition = position;

        Typeface tfCurrentStandardFont = WatchModel.get().getSecondaryTypeface();

        dayBgPaint = new Paint();
        dayBgPaint.setAntiAlias(true);

        dayOfWeekPaint = new Paint();
        dayOfWeekPaint.setTypeface(tfCurrentStandardFont);
        dayOfWeekPaint.setAntiAlias(true);
        dayOfWeekPaint.setTextSize(getScaledSize(18));

        dayOfMonthPaint = new Paint();
        dayOfMonthPaint.setAntiAlias(true);
        dayOfMonthPaint.setTypeface(tfCurrentStandardFont);
        dayOfMonthPaint.setTextSize(getScaledSize(16));

        nameOfMonthPaint = new Paint();
        nameOfMonthPaint.setTypeface(tfCurrentStandardFont);
        nameOfMonthPaint.setAntiAlias(true);
        nameOfMonthPaint.setTextSize(getScaledSize(18));

        yearPaint = new Paint();
        Typeface italic = Typeface.create(tfCurrentStandardFont, Typeface.ITALIC);
        yearPaint.setTypeface(italic);
        yearPaint.setAntiAlias(true);
        yearPaint.setTextSize(getScaledSize(17));

        dayPaint = new Paint();
        dayPaint.setTypeface(tfCurrentStandardFont);
        dayPaint.setColor(Color.WHITE);
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(getScaledSize(14));

        // Copies dayPaint's typeface, white colour and size 14, so today's label differs from the
        // others only by the colour onColorChange assigns.
        currentPaint = new Paint(dayPaint);
        dayBgPaint = new Paint();
        dayBgPaint.setAntiAlias(true);
        dateLinesBitmapPaint = new Paint();
        dateLinesBitmapPaint.setAntiAlias(true);

        sunday = context.getString(R.string.title_sunday);
        monday = context.getString(R.string.title_monday);
        tuesday = context.getString(R.string.title_tuesday);
        wednesday = context.getString(R.string.title_wednesday);
        thursday = context.getString(R.string.title_thursday);
        friday = context.getString(R.string.title_friday);
        saturday = context.getString(R.string.title_saturday);


        iconDateBitmap = ImageUtil.get().getBitmap("additional_images", 15);
        daysBitmap = ImageUtil.get().getBitmap("additional_images", 16);

        // Only the y of the Monday to Saturday positions is used when drawing; their x values are
        // derived from sundayPos plus fixed steps.
        mondayPos = PositionUtil.getInstance().getPosition("mondayPos");
        tuesdayPos = PositionUtil.getInstance().getPosition("tuesdayPos");
        wednesdayPos = PositionUtil.getInstance().getPosition("wednesdayPos");
        thursdayPos = PositionUtil.getInstance().getPosition("thursdayPos");
        fridayPos = PositionUtil.getInstance().getPosition("fridayPos");

        saturdayPos = PositionUtil.getInstance().getPosition("saturdayPos");
        sundayPos = PositionUtil.getInstance().getPosition("sundayPos");

        daysPos = PositionUtil.getInstance().getPosition("days");

        // The layout supplies both date positions only when the caller passed none.
        if (position == null) {
            premiumDatePosition = PositionUtil.getInstance().getPosition("premiumDate");
            datePosition = PositionUtil.getInstance().getPosition("date");
        }

        // Sets interactive colours; the paints must exist first, since onColorChange touches them.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        this.drawDayOfWeekAndMonth(canvas, true);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        this.drawDayOfWeekAndMonth(canvas, false);
    }

    @Override
    public void onAmbientModeChange(boolean ambientModeEnabled) {
        super.onAmbientModeChange(ambientModeEnabled);
        // Antialiasing is toggled on four paints. The weekday label paints are unaffected.
        switchAntialias(ambientModeEnabled, dayOfWeekPaint, dayOfMonthPaint, nameOfMonthPaint, dateLinesBitmapPaint);
        onColorChange(ambientModeEnabled);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        ColorData colorData = getColorData(ambientMode);

        // In dimmed ambient, the day-of-month line is white. Otherwise it takes the theme's
        // textColor. The month and weekday paints are white in both branches.
        if (ambientMode && !ConfigData.get().fullAmbient) {
            nameOfMonthPaint.setColor(Color.WHITE);
            dayOfWeekPaint.setColor(Color.WHITE);
            dayOfMonthPaint.setColor(Color.WHITE);
        } else {
            nameOfMonthPaint.setColor(Color.WHITE);
            dayOfWeekPaint.setColor(Color.WHITE);
            dayOfMonthPaint.setColor(colorData.textColor);
        }
        // Today's label is tinted with textColor in every mode, while the other labels stay white
        // from initComponent.
        currentPaint.setColor(colorData.textColor);

        // This filter tints both the highlight and the weekday strip, since both are drawn with
        // dayBgPaint.
        dayBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
    }


    private void drawDayOfWeekAndMonth(Canvas canvas, boolean ambientMode) {
        dateValue.setLength(0);

        Calendar calendar = WatchModel.get().getCalendar();
        int year = calendar.get(Calendar.YEAR);
        int idxDay = DateUtil.getIdxDayOfWeek(WatchModel.get().getCalendar());
        String dayOfMonth = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());
        String monthName = DateUtil.getMonth(WatchModel.get().getCalendar());

        // The result has the form "<MONTH> <day>, <year>", with the month name upper-cased and the
        // day taken as DateUtil returns it.
        dateValue.append(monthName.toUpperCase()).append(" ").append(dayOfMonth).append(",").append(" ").append(year);

        // Text size is set each frame because the same paint serves both modes: 22 in dimmed
        // ambient, 16 otherwise.
        if (!ConfigData.get().fullAmbient && ambientMode) {
            dayOfMonthPaint.setTextSize(getScaledSize(22));
        } else {
            dayOfMonthPaint.setTextSize(getScaledSize(16));
        }

        if (ConfigData.get().isPremium()) {
            // For premium, the y offset below premiumDatePosition is 30 in dimmed ambient and 5
            // otherwise; the non-premium position gets no offset.
            drawTextInCenterHorizontal(canvas, dayOfMonthPaint, dateValue.toString(), premiumDatePosition.getX(),
                    premiumDatePosition.getY() + (!ConfigData.get().fullAmbient && ambientMode ? 30 : 5));
        } else {
            drawTextInCenterHorizontal(canvas, dayOfMonthPaint, dateValue.toString(), datePosition.getX(),
                    datePosition.getY());
        }

        // Maps the Calendar weekday constant to a scaled x about 20 layout units per day right of
        // Sunday. For example, Tuesday gives the scaled value of sundayPos.x + 40.
        switch (idxDay) {
            case Calendar.SUNDAY:
                dayBgPos = getScaledSize(sundayPos.getX());
                break;
            case Calendar.MONDAY:
                dayBgPos = getScaledSize(sundayPos.getX() + 20);
                break;
            case Calendar.TUESDAY:
                dayBgPos = getScaledSize(sundayPos.getX() + 40);
                break;
            case Calendar.WEDNESDAY:
                dayBgPos = getScaledSize(sundayPos.getX() + 61);
                break;
            case Calendar.THURSDAY:
                dayBgPos = getScaledSize(sundayPos.getX() + 80);
                break;
            case Calendar.FRIDAY:
                dayBgPos = getScaledSize(sundayPos.getX() + 100);
                break;
            case Calendar.SATURDAY:
                dayBgPos = getScaledSize(sundayPos.getX() + 120);
                break;
            default:
                break;
        }

        // This condition is equivalent to "not ambient, or full ambient". In dimmed ambient, only
        // the date line is drawn.
        if (!ambientMode || (ConfigData.get().fullAmbient && ambientMode)) {
            // The highlight is centred at today's x and 18 layout units below the strip's y.
            drawBitmapNoScale(canvas, iconDateBitmap,
                    dayBgPos - (iconDateBitmap.getWidth() * 0.5f), getScaledSize(daysPos.getY() + 18) - (iconDateBitmap.getHeight() * 0.5f),
                    dayBgPaint);

            // The strip is centred on the "days" position, in scaled pixels minus half the bitmap
            // size.
            drawBitmapNoScale(canvas, daysBitmap,
                    getScaledSize(daysPos.getX()) - (daysBitmap.getWidth() * 0.5f), getScaledSize(daysPos.getY()) - (daysBitmap.getHeight() * 0.5f),
                    dayBgPaint);


            // Labels are centred at 20-unit steps from Sunday, matching the highlight offsets.
            // getPaint gives today's label currentPaint.
            drawTextInCenterHorizontal(canvas, getPaint(Calendar.SUNDAY, idxDay), sunday, sundayPos.getX(), sundayPos.getY());

            drawTextInCenterHorizontal(canvas, getPaint(Calendar.MONDAY, idxDay), monday, sundayPos.getX() + 20, mondayPos.getY());

            drawTextInCenterHorizontal(canvas, getPaint(Calendar.TUESDAY, idxDay), tuesday, sundayPos.getX() + 40, tuesdayPos.getY());

            drawTextInCenterHorizontal(canvas, getPaint(Calendar.WEDNESDAY, idxDay), wednesday, sundayPos.getX() + 60, wednesdayPos.getY());

            drawTextInCenterHorizontal(canvas, getPaint(Calendar.THURSDAY, idxDay), thursday, sundayPos.getX() + 80, thursdayPos.getY());

            drawTextInCenterHorizontal(canvas, getPaint(Calendar.FRIDAY, idxDay), friday, sundayPos.getX() + 100, fridayPos.getY());

            drawTextInCenterHorizontal(canvas, getPaint(Calendar.SATURDAY, idxDay), saturday, sundayPos.getX() + 120, saturdayPos.getY());
        }
    }

    private Paint getPaint(int dayOfWeek, int idxDay) {
        // Compares Calendar weekday constants, so idxDay must use the same numbering as
        // Calendar.SUNDAY to Calendar.SATURDAY for any label to be highlighted.
        return dayOfWeek == idxDay ? currentPaint : dayPaint;
    }
}
