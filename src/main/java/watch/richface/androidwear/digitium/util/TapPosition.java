package watch.richface.androidwear.digitium.util;

import android.graphics.Rect;

/**
 * A tap area of the face and the id the face's tap handler acts on.
 */
public class TapPosition {
    public final int positionId;
    private final Rect rect;

    public TapPosition(Rect rect, int positionId) {
        this.rect = rect;
        this.positionId = positionId;
    }

    public boolean isTouched(int x, int y) {
        return rect.contains(x, y);
    }
}
