package watch.richface.androidwear.digitium.model;

/**
 * A layout point: an offset from the face centre in design units.
 */
public class Position {
    private final float x;
    private final float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
