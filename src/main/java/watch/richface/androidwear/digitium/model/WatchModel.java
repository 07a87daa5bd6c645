package watch.richface.androidwear.digitium.model;

import android.graphics.Typeface;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Size, scale, fonts and clock of the face, shared by every component. Layout values are design
 * units of a 480 x 480 face; the scale turns them into pixels of the real face.
 */
public class WatchModel {
    private static final float DESIGN_WIDTH = 480f;
    private static final float PRIMARY_TEXT_SIZE = 26f;

    private static final WatchModel instance = new WatchModel();

    private final Typeface primaryTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
    private final Typeface secondaryTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
    private final Calendar calendar = Calendar.getInstance();
    private float scale = 1f;
    private float centerX = DESIGN_WIDTH / 2;
    private float centerY = DESIGN_WIDTH / 2;

    public static WatchModel get() {
        return instance;
    }

    /**
     * Called by the engine when the face's surface gets its size.
     */
    public void setSize(int width, int height) {
        scale = width / DESIGN_WIDTH;
        centerX = width / 2f;
        centerY = height / 2f;
    }

    public float getScale() {
        return scale;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    /**
     * In design units.
     */
    public float getPrimaryTextSize() {
        return PRIMARY_TEXT_SIZE;
    }

    /**
     * The current time in the current time zone.
     */
    public Calendar getCalendar() {
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }
}
