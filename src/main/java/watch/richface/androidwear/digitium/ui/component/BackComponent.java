/*
 * Draws the back arrow, the first frame of "back_images", centred on the "back" position and
 * tinted with the palette's first text colour.
 */
package watch.richface.androidwear.digitium.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.androidwear.digitium.util.PositionUtil;

/**
 * The back arrow of the full-face views, on the tap area that returns to the clock.
 */
public class BackComponent extends BaseComponent {
    private Position backPosition;
    private Bitmap backBitmap;
    private Paint iconPaint;

    public BackComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // Looked up once by name. A later layout change shows only when initComponent runs again.
        backPosition = PositionUtil.getInstance().getPosition("back");
        backBitmap = ImageUtil.get().getBitmap("back_images", 0);
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setFilterBitmap(true);
        onColorChange(false);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(getColorData(isAmbient).textColor));
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... obj) {
        // Only the centre point is scaled. The bitmap keeps its pixel size, so half its width and
        // height are subtracted to centre it.
        drawBitmapNoScale(canvas, backBitmap, getScaledSize(backPosition.getX()) - backBitmap.getWidth() * 0.5f,
                getScaledSize(backPosition.getY()) - backBitmap.getHeight() * 0.5f, iconPaint);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... obj) {
        // The arrow is drawn the same way in ambient mode.
        drawInteractiveMode(canvas, obj);
    }
}
