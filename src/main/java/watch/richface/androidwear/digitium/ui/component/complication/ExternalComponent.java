/*
 * Renders whatever an outside complication provider last sent for one slot. Each frame it looks up
 * ComplicationData in ConfigData by the slot's ordinal. It picks a layout from the data: a large
 * image sized to the round slot background, a lone tinted icon, or a small tinted icon above the
 * short text. drawIcon shares the reusable bounds rectangle and the iconColor cached by
 * onColorChange. Ambient changes are routed to onColorChange, and ambient drawing uses the
 * interactive path.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorData;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ComplicationBgRender;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Shows what an outside complication provider sent for this slot: its short text under its icon,
 * its icon alone, or its large image, centred on the slot.
 */
public class ExternalComponent extends BaseComponent {
    private Position position;
    private Paint textPaint;
    /**
     * Reused by every drawIcon call and reset each time, so drawing allocates no rectangle.
     */
    private final Rect bounds = new Rect();
    /**
     * Cached main text colour that drawIcon applies to tinted icons; refreshed on every colour or
     * ambient change.
     */
    private int iconColor;

    public ExternalComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        this.position = position;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(WatchModel.get().getSecondaryTypeface());
        textPaint.setTextSize(getScaledSize(18));
        onColorChange(false);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        ColorData colorData = getColorData(isAmbient);
        textPaint.setColor(colorData.textColor2);
        iconColor = colorData.textColor;
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... obj) {
        drawInteractiveMode(canvas, obj);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... obj) {
        // The slot enum's ordinal is the key for the stored data; null means the provider has sent
        // nothing, and the slot stays empty.
        ComplicationData data = ConfigData.get().getComplicationData(complicationPosition.ordinal());
        if (data == null) {
            return;
        }
        // Absolute pixel centre of the slot: the face centre plus the slot offset scaled from
        // design units.
        float x = WatchModel.get().getCenterX() + getScaledSize(position.getX());
        float y = WatchModel.get().getCenterY() + getScaledSize(position.getY());
        if (isLargeText(data)) {
            // The large image fills the round background: with a background 84 px wide, half is
            // 42, giving an 84 px square; the int cast drops any fraction.
            int half = (int) (ComplicationBgRender.get().getCircleBgWidth() / 2);
            drawIcon(canvas, data.getLargeImage(), x, y, half, false);
        } else if (data.getType() == ComplicationData.TYPE_ICON) {
            // A lone icon gets a 32-unit square, tinted with the text colour.
            drawIcon(canvas, data.getIcon(), x, y, (int) getScaledSize(16), true);
        } else if (data.getType() == ComplicationData.TYPE_SHORT_TEXT) {
            // With short text, the icon is lifted 14 units and shrunk to a 24-unit square, leaving
            // room for the text 20 units below the slot point; any other data type draws nothing.
            drawIcon(canvas, data.getIcon(), x, y - getScaledSize(14), (int) getScaledSize(12), true);
            // The text is evaluated at the current time, so time-dependent text is current at each
            // draw.
            CharSequence text = data.getShortText().getText(context, System.currentTimeMillis());
            drawTextInCenterHorizontal(canvas, textPaint, text.toString(), position.getX(), position.getY() + 20);
        }
    }

    /**
     * The icon in a square of side 2 * half centred on (x, y); tinted icons take the text colour.
     */
    private void drawIcon(Canvas canvas, Icon icon, float x, float y, int half, boolean tinted) {
        // A missing icon, or one whose drawable fails to load, is skipped without drawing.
        if (icon == null) {
            return;
        }
        Drawable drawable = icon.loadDrawable(context);
        if (drawable == null) {
            return;
        }
        if (tinted) {
            // The SRC_IN filter keeps the icon's alpha and replaces its colours; untinted large
            // images keep their own colours.
            drawable.setColorFilter(ColorUtil.getSimpleColorFilter(iconColor));
        }
        bounds.set(-half, -half, half, half);
        drawImage(canvas, x, y, drawable, bounds);
    }
}
