/*
 * Draws the current time in large primary-font digits, centred on the layout point "hour";
 * initComponent ignores its position argument. drawTime reads the calendar from WatchModel and the
 * 24-hour and leading-zero settings from ConfigData on every frame. It builds the string in a
 * reused StringBuilder. Both draw modes call drawTime, so only the colour set in onColorChange
 * differs between them.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Calendar;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * The digital time "hours:minutes", in 12 or 24 hours (use24hFormat), the hours padded to two
 * digits when leadingZero is set.
 */
public class HourDigitalComponent extends BaseComponent {
    private Position hourPosition;
    private Paint hourPaint;
    /**
     * Cleared and refilled on every frame, so formatting the time allocates no new builder.
     */
    private final StringBuilder sbTime = new StringBuilder();

    public HourDigitalComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        hourPosition = PositionUtil.getInstance().getPosition("hour");
        hourPaint = new Paint();
        hourPaint.setAntiAlias(true);
        hourPaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        hourPaint.setTextSize(getScaledSize(96));
        onColorChange(false);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        // White in ambient unless fullAmbient is set; otherwise the colour data for the current
        // mode.
        hourPaint.setColor(isAmbient && !ConfigData.get().fullAmbient ? Color.WHITE : getColorData(isAmbient).textColor);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... obj) {
        drawTime(canvas);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... obj) {
        drawTime(canvas);
    }

    private void drawTime(Canvas canvas) {
        Calendar calendar = WatchModel.get().getCalendar();
        // Calendar.HOUR runs 0 to 11, while HOUR_OF_DAY runs 0 to 23.
        int hour = calendar.get(ConfigData.get().use24hFormat ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
        // On the 12-hour clock, noon and midnight read as hour 0 and are shown as 12, so 12:05
        // shows as "12:05" rather than "0:05".
        if (hour == 0 && !ConfigData.get().use24hFormat) {
            hour = 12;
        }
        int minute = calendar.get(Calendar.MINUTE);
        sbTime.setLength(0);
        // Only hours below 10 are padded, so 9:07 becomes "09:07" with leadingZero and "9:07"
        // without; minutes are always padded to two digits.
        if (hour < 10 && ConfigData.get().leadingZero) {
            sbTime.append('0');
        }
        sbTime.append(hour).append(minute < 10 ? ":0" : ":").append(minute);
        drawTextInCenterHorizontal(canvas, hourPaint, sbTime.toString(), hourPosition.getX(), hourPosition.getY());
    }
}
