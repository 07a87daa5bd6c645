/*
 * Runs the watch face: the engine takes the system's calls and passes them on to the face's
 * components, through the abstract hooks a subclass fills in. In onCreate it loads ConfigData and
 * the image and position helpers, registers one complication slot per ComplicationPosition and
 * lets the subclass add its components. The first onSurfaceChanged sets the size in WatchModel,
 * initialises the components and starts listening for stored settings. Battery broadcasts, the
 * step counter and the heart-rate sensor write their readings into ConfigData, and each change
 * asks for a redraw. The protected helpers that use the engine field work only after
 * onCreateEngine has set it.
 */
package watch.richface.androidwear.digitium.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.provider.AlarmClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.List;

import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.base.Component;
import watch.richface.androidwear.digitium.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.digitium.util.ImageUtil;
import watch.richface.androidwear.digitium.util.PositionUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.util.Sender;

/**
 * The watch face service the Wear system starts. Its engine hands the system's calls (size,
 * drawing, taps, ambient mode, complication data, time ticks) on to the face built from
 * components, and keeps the watch's own readings (battery, steps, heart rate) in ConfigData.
 */
public abstract class WatchFace extends CanvasWatchFaceService {

    private static final String TAG = "WatchFace";

    /**
     * Set by onCreateEngine. isAmbient, invalidate and startHeartRate read it, so they need the
     * system to have created the engine first.
     */
    private FaceEngine engine;

    /**
     * The face draws from and dispatches to this list. addComponent appends to whatever it
     * returns, so it must hand back the same mutable list on every call.
     */
    protected abstract List<Component> getComponents();

    /**
     * Adds the face's components with addComponent; called once the settings are loaded.
     */
    protected abstract void onCreateComponents();

    /**
     * Called for every frame with the engine's ambient state. The engine asks for the next frame
     * itself while a stopwatch or water animation runs.
     */
    protected abstract void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode);

    /**
     * Receives every tap the engine gets, with its arguments unchanged.
     */
    protected abstract void onTapCommand(int tapType, int x, int y, long eventTime);

    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        engine = new FaceEngine();
        return engine;
    }

    protected void addComponent(Component component) {
        getComponents().add(component);
    }

    /**
     * Called once the face size is known.
     */
    public void onInitComponents() {
        // The position passed is null. The components that need a place ignore it and look theirs
        // up by name in PositionUtil.
        for (Component component : getComponents()) {
            component.initComponent(null);
        }
    }

    protected boolean isAmbient() {
        return engine.isInAmbientMode();
    }

    protected void invalidate() {
        engine.invalidate();
    }

    /**
     * Only ConfigData's option changes here. Components that take the option in reloadData, such
     * as ActivityViewComponent, keep their old view until that method runs.
     */
    protected void setOptionView(WatchOption option) {
        ConfigData.get().viewOption = option;
        invalidate();
    }

    /**
     * Each component takes the palette of the current mode, and then the face redraws once for all
     * of them.
     */
    protected void onColorChange() {
        for (Component component : getComponents()) {
            component.onColorChange(isAmbient());
        }
        invalidate();
    }

    /**
     * Fires the tap action the complication's provider sent, if any.
     */
    protected void onComplicationTap(int complicationId) {
        // No data has arrived for the slot, or its provider sent no tap action; the tap is only
        // logged.
        ComplicationData data = ConfigData.get().getComplicationData(complicationId);
        if (data == null || data.getTapAction() == null) {
            Log.d(TAG, "onComplicationTap: no tap action for " + complicationId);
            return;
        }
        try {
            data.getTapAction().send();
        } catch (PendingIntent.CanceledException e) {
            // The provider cancelled its intent, so the tap is dropped with a log entry.
            Log.e(TAG, "onComplicationTap: tap action canceled", e);
        }
    }

    /**
     * Reads the heart-rate sensor once: the first reading goes into ConfigData.heartRate.
     */
    protected void startHeartRate() {
        engine.startHeartRate();
    }

    /**
     * Opens the alarms of the installed clock app; without one the face stays as it is.
     */
    protected void openAlarm() {
        // FLAG_ACTIVITY_NEW_TASK is needed because a service has no task of its own to start an
        // activity in. The resolveActivity check keeps startActivity from failing when no app
        // handles the alarms.
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Log.d(TAG, "openAlarm: no alarm app");
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Components release their own resources before the service ends.
        for (Component component : getComponents()) {
            component.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Turns system callbacks into component calls. As the SensorEventListener it takes both the
     * step counter and the heart-rate sensor in onSensorChanged.
     */
    private class FaceEngine extends CanvasWatchFaceService.Engine implements SensorEventListener {
        /**
         * Lets only the first onSurfaceChanged initialise components and register the settings
         * listener. Later size changes only update WatchModel.
         */
        private boolean componentsInitialised;
        private SensorManager sensorManager;

        private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The level becomes a percentage of the reported scale in integer arithmetic:
                // level 45 of scale 50 gives 45 * 100 / 50 = 90. A missing level (-1) or a scale
                // of 0 keeps the old value and skips the redraw.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                if (level >= 0 && scale > 0) {
                    ConfigData.get().watchBatteryLevel = level * 100 / scale;
                    invalidate();
                }
            }
        };

        /**
         * Settings from the phone (WearConnectionService) stored while the face runs: each slot
         * takes its configured type and the components the colours at once. It listens to the
         * stored ConfigData, which is written once ConfigData holds the new settings.
         */
        private final SharedPreferences.OnSharedPreferenceChangeListener settingsListener = (prefs, key) -> {
            // Each complication slot reloads its configured type. The ordinal of its position is
            // its complication id, the same scheme onCreate uses when it registers the slots.
            for (Component component : getComponents()) {
                if (component instanceof ComplicationComponent) {
                    ComplicationComponent slot = (ComplicationComponent) component;
                    slot.updateComponent(slot.getComplicationPosition().ordinal());
                }
            }
            // Then every component, not only the slots, takes the new colours, and the face
            // redraws.
            onColorChange();
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            Context context = WatchFace.this;
            // These helpers are loaded before the subclass adds components. The later
            // initComponent calls read PositionUtil and ImageUtil.
            ConfigData.init(context);
            ImageUtil.get().init(context);
            PositionUtil.getInstance().init(context);

            // One id per ComplicationPosition, equal to its ordinal: three positions, for example,
            // give ids 0, 1 and 2. The settings listener and the complication data that comes back
            // use these ids.
            int[] ids = new int[ComplicationPosition.values().length];
            for (ComplicationPosition position : ComplicationPosition.values()) {
                ids[position.ordinal()] = position.ordinal();
            }
            setActiveComplications(ids);

            onCreateComponents();

            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
            // soon after it registers, not only on the next change.
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // Watches without a step counter return null. Nothing is registered for them, and
            // builtInSteps is never written.
            Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (stepCounter != null) {
                sensorManager.registerListener(this, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Scale and centre are updated on every size change, before any component reads them
            // to draw.
            WatchModel.get().setSize(width, height);
            // Only on the first size: components can now turn design units into pixels. The
            // settings listener is registered after them, so it never reaches a component that has
            // not been initialised.
            if (!componentsInitialised) {
                componentsInitialised = true;
                onInitComponents();
                PreferencesUtil.getConfigDataPrefs(WatchFace.this).registerOnSharedPreferenceChangeListener(settingsListener);
            }
            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Becoming visible, like each minute's tick, checks whether phone data is due.
            // JobTrigger decides whether it is.
            if (visible) {
                requestDataWhenDue();
                invalidate();
            }
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            requestDataWhenDue();
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            // Components learn the new mode before the redraw that shows it.
            for (Component component : getComponents()) {
                component.onAmbientModeChange(inAmbientMode);
            }
            invalidate();
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
            super.onComplicationDataUpdate(complicationId, data);
            // ConfigData stores the data first, so onComplicationTap can find its tap action
            // later.
            ConfigData.get().onComplicationDataUpdate(complicationId, data);
            for (Component component : getComponents()) {
                component.onComplicationUpdate(complicationId, data);
            }
            invalidate();
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            WatchFace.this.onTapCommand(tapType, x, y, eventTime);
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            WatchFace.this.onDraw(canvas, bounds, isInAmbientMode());
            // A running stopwatch or water animation needs the next frame at once.
            if (!isInAmbientMode() && (ConfigData.get().isStopWatchRunning || ConfigData.get().waterAnimate)) {
                invalidate();
            }
        }

        /**
         * Asks the phone for weather, fit data and its battery level when each is due.
         */
        private void requestDataWhenDue() {
            // Each check stands on its own, so one due request does not send the others.
            if (JobTrigger.get().shouldTriggerWeatherRequest()) {
                Sender.sendRequestForWeatherData(WatchFace.this);
            }
            if (JobTrigger.get().shouldTriggerGoogleFitRequest()) {
                Sender.sendRequestForGoogleFitData(WatchFace.this);
            }
            if (JobTrigger.get().shouldTriggerBatteryRequest()) {
                Sender.sendBatterLevelRequest(WatchFace.this);
            }
        }

        private void startHeartRate() {
            // Null on watches without a heart-rate sensor; readingHeartRate is then left
            // unchanged.
            Sensor heartRate = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
            if (heartRate == null) {
                Log.d(TAG, "startHeartRate: no heart-rate sensor");
                return;
            }
            // readingHeartRate stays true from here until the first non-zero reading arrives or
            // onDestroy clears it.
            ConfigData.get().readingHeartRate = true;
            sensorManager.registerListener(this, heartRate, SensorManager.SENSOR_DELAY_NORMAL);
            invalidate();
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                // The step counter reports steps since the last reboot as a float, cut here to an
                // int.
                ConfigData.get().builtInSteps = (int) event.values[0];
                invalidate();
            } else if (event.sensor.getType() == Sensor.TYPE_HEART_RATE && event.values[0] > 0) {
                // The sensor sends 0 until it has found the pulse; the first real reading ends it.
                ConfigData.get().heartRate = Math.round(event.values[0]);
                ConfigData.get().readingHeartRate = false;
                // Only the heart-rate sensor is unregistered; the step counter keeps its listener.
                sensorManager.unregisterListener(this, event.sensor);
                invalidate();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onDestroy() {
            // Undoes the registrations of onCreate and onSurfaceChanged. unregisterListener
            // without a sensor removes this listener from every sensor, including a heart-rate
            // read still waiting for a pulse.
            unregisterReceiver(batteryReceiver);
            PreferencesUtil.getConfigDataPrefs(WatchFace.this).unregisterOnSharedPreferenceChangeListener(settingsListener);
            sensorManager.unregisterListener(this);
            ConfigData.get().readingHeartRate = false;
            super.onDestroy();
        }
    }
}
