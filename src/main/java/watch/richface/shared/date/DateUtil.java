package watch.richface.shared.date;

import java.util.Calendar;
import java.util.Locale;

public final class DateUtil {
    private DateUtil() {
    }

    /**
     * @return Calendar.SUNDAY … Calendar.SATURDAY
     */
    public static int getIdxDayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The day of the month without a leading zero, such as "5".
     */
    public static String getDayOfMonthAsString(Calendar calendar) {
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The full month name in the default locale, such as "March".
     */
    public static String getMonth(Calendar calendar) {
        return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
    }
}
