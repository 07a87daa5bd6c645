/*
 * Paints the whole canvas with one colour, the palette's background colour for the current mode.
 */
package watch.richface.androidwear.digitium.ui.component;

import android.content.Context;
import android.graphics.Canvas;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;

/**
 * Fills the face with the background colour of the current mode.
 */
public class BackgroundComponent extends BaseComponent {
    /**
     * Cached by onColorChange, so drawing does no palette lookup.
     */
    private int bgColor;

    public BackgroundComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        onColorChange(false);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        // A mode change reloads the colour, so ambient mode gets its own background without a
        // separate colour-change call.
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        bgColor = getColorData(isAmbient).bgColor;
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... obj) {
        canvas.drawColor(bgColor);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... obj) {
        canvas.drawColor(bgColor);
    }
}
