package watch.richface.androidwear.digitium.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Backgrounds of the complications, sized in design units and tinted with the current text
 * colour (ColorData).
 */
public class ComplicationBgRender {
    private static final float CIRCLE_BG_SIZE = 84;
    private static final float PILL_WIDTH = 250;
    private static final float PILL_HEIGHT = 44;

    private static final ComplicationBgRender instance = new ComplicationBgRender();

    private final Paint pillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pillRect = new RectF();

    public static ComplicationBgRender get() {
        return instance;
    }

    /**
     * Width of the round background of a slot, in face pixels.
     */
    public float getCircleBgWidth() {
        return CIRCLE_BG_SIZE * WatchModel.get().getScale();
    }

    public float getCircleBgHeight() {
        return CIRCLE_BG_SIZE * WatchModel.get().getScale();
    }

    /**
     * A pill centred on position: filled with the text colour at low alpha, so text drawn on it
     * stays readable, or else only outlined. The pill is the same in every slot
     * (complicationPosition, null outside a slot).
     */
    public void drawPillBackground(Canvas canvas, Position position, boolean filled,
                                   ComplicationPosition complicationPosition) {
        float scale = WatchModel.get().getScale();
        float x = WatchModel.get().getCenterX() + position.getX() * scale;
        float y = WatchModel.get().getCenterY() + position.getY() * scale;
        pillRect.set(x - PILL_WIDTH * scale / 2, y - PILL_HEIGHT * scale / 2,
                x + PILL_WIDTH * scale / 2, y + PILL_HEIGHT * scale / 2);
        pillPaint.setColor(ColorData.init().textColor);
        pillPaint.setAlpha(filled ? 60 : 255);
        pillPaint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        pillPaint.setStrokeWidth(2 * scale);
        canvas.drawRoundRect(pillRect, pillRect.height() / 2, pillRect.height() / 2, pillPaint);
    }
}
