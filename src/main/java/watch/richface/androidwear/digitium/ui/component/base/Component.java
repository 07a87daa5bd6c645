package watch.richface.androidwear.digitium.ui.component.base;

import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;

import watch.richface.androidwear.digitium.model.Position;

/**
 * The contract each watch face part implements. BaseComponent provides every method except
 * initComponent.
 */
public interface Component {

    /**
     * Init all internal/private variables here.
     */
    void initComponent(Position position);

    /**
     * Includes all draw operations
     */
    void draw(Canvas canvas, boolean isAmbientMode, Object... object);

    /**
     * isAmbient selects which color set to refresh.
     */
    void onColorChange(boolean isAmbient);

    /**
     * This method is called for every ambient mode change.
     * isInAmbientMode true: we are switching to ambient mode
     * isInAmbientMode false: we are switching to interactive mode
     */
    void onAmbientModeChange(boolean isInAmbientMode);

    void onUpdate();

    /**
     * Called when a complication is updated.
     *
     * @param watchFaceComplicationId id of the updated complication.
     * @param complicationData        new complication data.
     */
    void onComplicationUpdate(int watchFaceComplicationId, ComplicationData complicationData);

    void onDestroy();
}
