/*
 * Represents one watch-face complication slot and holds a concrete child component that it builds
 * from the type name the provider setting reports for that slot. Updates and draw, ambient, colour
 * and destroy calls are forwarded to that child. The slot's identity is the ordinal of its
 * ComplicationPosition, which is compared with the complication id the watch face passes in. The
 * child is rebuilt only when the reported type name changes or no child exists yet.
 */
package watch.richface.androidwear.digitium.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitium.ui.component.base.Component;
import watch.richface.androidwear.digitium.util.ComplicationUtil;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationComponent extends BaseComponent {
    private static final String TAG = "ComplicationComponent";

    private Component selectedComponent;
    private Position complicationPosition;
    private String complicationTypeEnumName;
    private ComplicationPosition complicationPositionType;

    public ComplicationComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context);
        this.complicationPositionType = complicationPositionType;
    }

    @Override
    public void initComponent(Position position) {
        // The slot's layout position is looked up under "placeHolder_" plus the slot's key value.
        // It stays null until this runs.
        this.complicationPosition = PositionUtil.getInstance().getPosition("placeHolder_" + complicationPositionType.getKeyValue());
        // Uses the slot's own ordinal so the id check passes and the first child is created; the
        // child then receives a null ComplicationData.
        this.onComplicationUpdate(complicationPositionType.ordinal(), null);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {

        // With no child, the slot draws nothing in either mode.
        if (selectedComponent != null) {
            selectedComponent.draw(canvas, true, args);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {

        if (selectedComponent != null) {
            selectedComponent.draw(canvas, false, args);
        }
    }


    @Override
    public void onComplicationUpdate(int watchFaceComplicationId, ComplicationData complicationData) {

        super.onComplicationUpdate(watchFaceComplicationId, complicationData);

        // Updates addressed to another slot stop here and are not forwarded.
        if (createComponent(watchFaceComplicationId)) return;

        if (selectedComponent != null) {
            selectedComponent.onComplicationUpdate(watchFaceComplicationId, complicationData);
        }

    }

    // Returns true when the id belongs to another complication slot
    private boolean createComponent(int watchFaceComplicationId) {
        // For example, a slot whose ordinal is 2 ignores id 1 and reports true.
        if (complicationPositionType.ordinal() != watchFaceComplicationId) {
            return true;
        }

        // The type name is read again on every call, so a change in the setting is picked up on
        // the next update for this slot.
        String nameFromProvider = ComplicationConstants.getInstance().getComplicationTypeName(context, complicationPositionType.getKeyValue());

        // TextUtils.isEmpty also covers a null name, so a fresh slot always builds a child. An
        // unchanged name keeps the existing child.
        if (selectedComponent == null || TextUtils.isEmpty(complicationTypeEnumName)
                || !complicationTypeEnumName.equals(nameFromProvider)) {
            ComplicationType complicationType = ComplicationType.getComplicationByName(nameFromProvider);
            selectedComponent = ComplicationUtil
                    .createComplicationComponent(context, complicationType, complicationPosition, complicationPositionType);
            // Storing the name is what lets later updates with the same name reuse the child.
            complicationTypeEnumName = nameFromProvider;
            Log.d(TAG, "onComplicationUpdate: create new component: " + nameFromProvider + " selectedComponent:" + selectedComponent);
        }
        return false;
    }

    public void updateComponent(int watchFaceComplicationId) {
        // Rebuilds the child if the setting changed, without forwarding any ComplicationData; the
        // return value is not needed here.
        createComponent(watchFaceComplicationId);
    }

    public Position getPosition() {
        return complicationPosition;
    }

    @Override
    public void onAmbientModeChange(boolean ambientModeEnabled) {
        super.onAmbientModeChange(ambientModeEnabled);
        if (selectedComponent != null) {
            selectedComponent.onAmbientModeChange(ambientModeEnabled);
        }
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        if (selectedComponent != null) {
            selectedComponent.onColorChange(ambientMode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (selectedComponent != null) {
            // The child is destroyed and dropped, so a later update for this slot would build a
            // new one.
            selectedComponent.onDestroy();
            selectedComponent = null;
        }
    }

    /**
     * Null until the first child has been created.
     */
    public String getComplicationTypeEnumName() {
        return complicationTypeEnumName;
    }

    public ComplicationPosition getComplicationPosition() {
        return complicationPositionType;
    }

    public Component getSelectedComponent() {
        return selectedComponent;
    }

}
