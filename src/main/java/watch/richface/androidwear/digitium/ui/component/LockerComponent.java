/*
 * Draws the lock icon on the "locker" position and picks the locked or unlocked frame of
 * "locker_images" from ConfigData.locked on every frame. The tint is the palette's second text
 * colour, except in ambient mode with fullAmbient off, where it is plain white. A mode change
 * makes that choice again.
 */
package watch.richface.androidwear.digitium.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.util.ColorUtil;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;

/**
 * The lock on its tap area: a closed shape while ConfigData.locked (taps are ignored), a ring
 * while unlocked.
 */
public class LockerComponent extends BaseComponent {
    private Position lockerPosition;
    private Bitmap lockedBitmap;
    private Bitmap unlockedBitmap;
    private Paint iconPaint;

    public LockerComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        lockerPosition = PositionUtil.getInstance().getPosition("locker");
        // Frame 0 is the unlocked icon and frame 1 the locked one.
        unlockedBitmap = ImageUtil.get().getBitmap("locker_images", 0);
        lockedBitmap = ImageUtil.get().getBitmap("locker_images", 1);
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setFilterBitmap(true);
        onColorChange(false);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        // Ambient with fullAmbient off gives white. Ambient with it on, or interactive mode, takes
        // textColor2 from that mode's palette.
        int color = isAmbient && !ConfigData.get().fullAmbient ? Color.WHITE : getColorData(isAmbient).textColor2;
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... obj) {
        // The state is read on every frame, so a change to locked shows at the next redraw without
        // any call here.
        Bitmap bitmap = ConfigData.get().locked ? lockedBitmap : unlockedBitmap;
        drawBitmapNoScale(canvas, bitmap, getScaledSize(lockerPosition.getX()) - bitmap.getWidth() * 0.5f,
                getScaledSize(lockerPosition.getY()) - bitmap.getHeight() * 0.5f, iconPaint);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... obj) {
        // Ambient mode draws the same icon.
        drawInteractiveMode(canvas, obj);
    }
}
