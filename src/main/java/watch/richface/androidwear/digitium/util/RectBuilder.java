package watch.richface.androidwear.digitium.util;

import android.graphics.Rect;

/**
 * Builds tap areas from design points of the 480 x 480 face.
 */
public class RectBuilder {
    /**
     * Half the side of a tap area, in design units.
     */
    private static final int HALF_SIZE = 30;

    private RectBuilder() {
    }

    /**
     * The square of side 2 * HALF_SIZE centred on design point (x, y), in face pixels.
     */
    public static Rect createRect(int x, int y, float scale) {
        return new Rect(Math.round((x - HALF_SIZE) * scale), Math.round((y - HALF_SIZE) * scale),
            Math.round((x + HALF_SIZE) * scale), Math.round((y + HALF_SIZE) * scale));
    }
}
