/*
 * Runs the watch face: a fixed set of drawable components is created as fields, registered in
 * onCreateComponents, and drawn each frame by onDraw. What gets drawn depends on ConfigData's
 * current view option, the ambient state, the full-ambient flag and premium status.
 * onInitComponents registers tap areas, each tagged with a numeric id. onTapCommand maps a tap to
 * that id and then to an action, such as switching the view option, toggling the lock, changing
 * the color palette, launching another app or acting on the complication at a position.
 * ConfigData.get() is the shared state read and written by both drawing and tap handling, and
 * every tap action except BACK runs only while the clock view is shown.
 */
package watch.richface.androidwear.digitium.service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitium.activity.BodySensorPermissionActivity;
import watch.richface.androidwear.digitium.model.WatchModel;
import watch.richface.androidwear.digitium.ui.component.ActivityViewComponent;
import watch.richface.androidwear.digitium.ui.component.BackComponent;
import watch.richface.androidwear.digitium.ui.component.BackgroundComponent;
import watch.richface.androidwear.digitium.ui.component.ForecastChartComponent;
import watch.richface.androidwear.digitium.ui.component.LockerComponent;
import watch.richface.androidwear.digitium.ui.component.TotalViewComponent;
import watch.richface.androidwear.digitium.ui.component.base.Component;
import watch.richface.androidwear.digitium.ui.component.complication.BuiltInStepsComponent;
import watch.richface.androidwear.digitium.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.digitium.ui.component.complication.DateComponent;
import watch.richface.androidwear.digitium.ui.component.complication.HeartRateComponent;
import watch.richface.androidwear.digitium.ui.component.complication.HourDigitalComponent;
import watch.richface.androidwear.digitium.ui.component.complication.StepsComponent;
import watch.richface.androidwear.digitium.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.digitium.ui.component.complication.WaterCounterComponent;
import watch.richface.androidwear.digitium.ui.component.complication.WeatherComponent;
import watch.richface.androidwear.digitium.util.ColorPalletUtil;
import watch.richface.androidwear.digitium.util.RectBuilder;
import watch.richface.androidwear.digitium.util.TapPosition;
import watch.richface.androidwear.digitium.util.WearDeviceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.Sender;

public class CoreWatchFace extends WatchFace {

    private static final String TAG = "CoreWatchFace";

    /**
     * List returned by getComponents and scanned by findComponentByPosition; onDestroy clears it.
     */
    List<Component> components = new ArrayList<>();
    /**
     * Tap areas filled by onInitComponents and walked in insertion order by onTapCommand.
     */
    List<TapPosition> tapPositions = new ArrayList<>();
    BackComponent backComponent = new BackComponent(this);
    LockerComponent lockerComponent = new LockerComponent(this);
    BackgroundComponent backgroundComponent = new BackgroundComponent(this);

    HourDigitalComponent hourDigitalComponent = new HourDigitalComponent(this,
        null);
    ForecastChartComponent forecastComponent = new ForecastChartComponent(this);
    ActivityViewComponent activityViewComponent = new ActivityViewComponent(this);
    TotalViewComponent totalViewComponent = new TotalViewComponent(this);
    HeartRateComponent heartRateComponent = new HeartRateComponent(this,
        null);
    DateComponent dateComponent = new DateComponent(this, null);
    WeatherComponent weatherComponent = new WeatherComponent(this, null);
    StopwatchComponent stopwatchComponent = new StopwatchComponent(this, null);
    BuiltInStepsComponent freeBuiltInStepsComponent = new BuiltInStepsComponent(this,
        null);
    StepsComponent stepsComponent = new StepsComponent(this, null);

    /**
     * The three positioned complication slots; tap handling finds them again by their
     * ComplicationPosition through findComponentByPosition rather than through these fields.
     */
    ComplicationComponent topComplication = new ComplicationComponent(this,
        ComplicationPosition.TOP);
    ComplicationComponent rightComplication = new ComplicationComponent(this,
        ComplicationPosition.RIGHT);
    ComplicationComponent leftComplication = new ComplicationComponent(this,
        ComplicationPosition.LEFT);

    @Override
    protected List<Component> getComponents() {
        return components;
    }

    @Override
    protected void onCreateComponents() {
        addComponent(backgroundComponent);
        addComponent(topComplication);
        addComponent(rightComplication);
        addComponent(leftComplication);
        addComponent(weatherComponent);
        addComponent(stopwatchComponent);
        addComponent(freeBuiltInStepsComponent);
        addComponent(dateComponent);
        addComponent(heartRateComponent);
        addComponent(hourDigitalComponent);
        addComponent(forecastComponent);
        addComponent(activityViewComponent);
        addComponent(totalViewComponent);
        addComponent(lockerComponent);
        addComponent(backComponent);
        addComponent(stepsComponent);
    }

    @Override
    public void onInitComponents() {
        // Base initialization runs first. Each tap area is then built from a coordinate pair plus
        // WatchModel's scale and tagged with the id that onTapCommand switches on: ids 1 to 4 name
        // complication slots, and ids in the 2000 range name the other controls.
        super.onInitComponents();

        // color change
        tapPositions.add(new TapPosition(RectBuilder.createRect(218, 220, WatchModel
            .get().getScale()), 2000));
        // TOP COMPLICATION
        tapPositions.add(new TapPosition(RectBuilder.createRect(128, 232, WatchModel
            .get().getScale()), 1));
        // TOP LEFT (stopwatch start / stop)
        tapPositions.add(new TapPosition(RectBuilder.createRect(138, 139, WatchModel
            .get().getScale()), 2002));
        // RIGHT
        tapPositions.add(new TapPosition(RectBuilder.createRect(341, 377, WatchModel
            .get().getScale()), 2));
        // BOTTOM COMPLICATION
        tapPositions.add(new TapPosition(RectBuilder.createRect(141, 156, WatchModel
            .get().getScale()), 3));
        // LEFT
        tapPositions.add(new TapPosition(RectBuilder.createRect(140, 377, WatchModel
            .get().getScale()), 4));
        // LOCK
        tapPositions.add(new TapPosition(RectBuilder.createRect(434, 241, WatchModel
            .get().getScale()), 2007));
        // WEATHER
        tapPositions.add(new TapPosition(RectBuilder.createRect(258, 101, WatchModel
            .get().getScale()), 2011));
        // STOPWATCH
        tapPositions.add(new TapPosition(RectBuilder.createRect(41, 124, WatchModel
            .get().getScale()), 2013));
        tapPositions.add(new TapPosition(RectBuilder.createRect(260, 300, WatchModel
            .get().getScale()), 2014));
        // BACK
        tapPositions.add(new TapPosition(RectBuilder.createRect(245, 366, WatchModel
            .get().getScale()), 2010));
        // FLASH
        tapPositions.add(new TapPosition(RectBuilder.createRect(42, 350, WatchModel
            .get().getScale()), 2015));
        // FORECAST
        tapPositions.add(new TapPosition(RectBuilder.createRect(440, 127, WatchModel
            .get().getScale()), 2001));
        // ALARM
        tapPositions.add(new TapPosition(RectBuilder.createRect(437, 351, WatchModel
            .get().getScale()), 2016));
        // HEART RATE
        tapPositions.add(new TapPosition(RectBuilder.createRect(155, 104, WatchModel
            .get().getScale()), 2017));

    }

    @Override
    protected void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode) {

        // The background is painted first so every other component draws over it, in both
        // interactive and ambient modes.
        backgroundComponent.draw(canvas, isAmbient());

        // In interactive mode only one view's components are drawn, picked by ConfigData's
        // viewOption.
        if (!isInAmbientMode) {
            switch (ConfigData.get().viewOption) {
                case CLOCK:
                    hourDigitalComponent.draw(canvas, isAmbient());
                    dateComponent.draw(canvas, isAmbient());
                    weatherComponent.draw(canvas, isAmbient());
                    leftComplication.draw(canvas, isAmbient());
                    topComplication.draw(canvas, isAmbient());
                    rightComplication.draw(canvas, isAmbient());
                    lockerComponent.draw(canvas, isAmbient());
                    // Non-premium users get the built-in steps component in place of the stopwatch
                    // and heart-rate components, and the steps component is drawn only for premium
                    // users.
                    if (ConfigData.get().isPremium()) {
                        stopwatchComponent.draw(canvas, isAmbient());
                        heartRateComponent.draw(canvas, isAmbient());
                    } else {
                        freeBuiltInStepsComponent.draw(canvas, isAmbient());
                    }
                    if (ConfigData.get().isPremium()) {
                        stepsComponent.draw(canvas, isAmbient());
                    }
                    break;

                case FORECAST:
                    forecastComponent.draw(canvas, isAmbient());
                    lockerComponent.draw(canvas, isAmbient());
                    break;
                case ACTIVITY_WALKING:
                case ACTIVITY_RUNNING:
                case ACTIVITY_BIKING:
                case STEPS:
                case CALORIES:
                case DISTANCE:
                    activityViewComponent.draw(canvas, isAmbient());
                    lockerComponent.draw(canvas, isAmbient());
                    break;
                case TODAY_VIEW:
                case WEEK_VIEW:
                case MONTH_VIEW:
                    totalViewComponent.draw(canvas, isAmbient());
                    break;
                default:
                    break;
            }

            // Every view other than the clock gets a back control, whose tap (id 2010) returns to
            // CLOCK.
            if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                backComponent.draw(canvas, isAmbient());
            }
        } else {
            // In ambient mode the extra components need both the full-ambient setting and premium.
            // The hour and date always draw, and weather, the left complication and the date draw
            // again whenever full ambient is on, whether or not the user is premium.
            if (ConfigData.get().fullAmbient && ConfigData.get().isPremium()) {
                lockerComponent.draw(canvas, isAmbient());
                rightComplication.draw(canvas, isAmbient());
                topComplication.draw(canvas, isAmbient());
                stepsComponent.draw(canvas, isAmbient());
                heartRateComponent.draw(canvas, isAmbient());
            }

            if (ConfigData.get().fullAmbient && ConfigData.get().isPremium()) {
                stopwatchComponent.draw(canvas, isAmbient());
            }

            hourDigitalComponent.draw(canvas, isAmbient());
            dateComponent.draw(canvas, isAmbient());

            if (ConfigData.get().fullAmbient) {
                weatherComponent.draw(canvas, isAmbient());
                leftComplication.draw(canvas, isAmbient());
                dateComponent.draw(canvas, isAmbient());
            }
        }
    }

    @Override
    protected void onTapCommand(int tapType, int x, int y, long
        eventTime) {
        // Only plain taps are handled. The loop checks every tap position and does not stop at the
        // first match, so overlapping areas would each run their case. No case runs for
        // non-premium users.
        if (tapType == TAP_TYPE_TAP) {
            Log.d(TAG, "Tap X: " + x + ", Tap Y:" + y);
            for (TapPosition t : tapPositions) {
                // while locked, only the lock area reacts
                if (t.isTouched(x, y) && (!ConfigData.get().locked || 2007 == t.positionId) &&
                    ConfigData.get().isPremium()) {
                    switch (t.positionId) {

                        case 2000:
                            Log.d(TAG, "onTapCommand: COLOR_CHANGE");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                // The color cycles on tap only in the clock view and only while
                                // colorOnTap is enabled.
                                if (ConfigData.get().colorOnTap) {
                                    setColorPallet();
                                }
                            }
                            break;

                        case 3:
                            Log.d(TAG, "onTapCommand: BOTTOM");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                runComplicationTapAction(ComplicationPosition.BOTTOM);
                            }
                            break;
                        case 2:
                            Log.d(TAG, "onTapCommand: RIGHT");

                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                runComplicationTapAction(ComplicationPosition.RIGHT);
                            }
                            break;
                        case 4:
                            Log.d(TAG, "onTapCommand: LEFT");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                runComplicationTapAction(ComplicationPosition.LEFT);
                            }

                            break;

                        case 1:
                            Log.d(TAG, "onTapCommand: TOP");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                runComplicationTapAction(ComplicationPosition.TOP);
                            }
                            break;

                        case 2002:
                            Log.d(TAG, "onTapCommand: TOP_LEFT");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                stopWatchStartOrStop(ComplicationPosition.TOP);
                            }
                            break;

                        case 2007:
                            Log.d(TAG, "onTapCommand: LOCKER");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                // Toggling locked changes how later taps are handled: while it is
                                // true, the guard above lets only this area through, so tapping
                                // here again is how the face is unlocked. invalidate redraws the
                                // locker in its new state.
                                ConfigData.get().locked = !ConfigData.get().locked;
                                invalidate();
                            }
                            break;

                        case 2010:
                            Log.d(TAG, "onTapCommand: BACK");
                            // BACK is the one action that runs in any view; it returns to the
                            // clock.
                            setOptionView(WatchOption.CLOCK);
                            break;

                        case 2001:
                            // The forecast area (2001) and the weather area (2011) both open the
                            // forecast view.
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                showForecast();
                            }
                            break;

                        case 2011:
                            Log.i(TAG, "onTapCommand: WEATHER");

                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                showForecast();
                            }
                            break;

                        case 2017:
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                // Heart-rate measurement may first route through a permission
                                // screen; see checkHeartRate.
                                checkHeartRate();
                            }
                            break;

                        case 2015:
                            Log.d(TAG, "onTapCommand: FLASHLIGHT");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                openFlashlight();
                            }
                            break;

                        case 2013:
                            Log.d(TAG, "onTapCommand: STOPWATCH");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                openStopwatch();
                            }

                            break;
                        case 2016:
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                openAlarm();
                            }

                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Starts the flashlight package's launch intent. Any exception, including the one thrown when
     * that package has no launch intent and the intent is null, is caught and only printed.
     */
    private void openFlashlight() {
        try {

            Intent intent = getPackageManager().getLaunchIntentForPackage
                ("com.google.android.clockwork.flashlight");
            startActivity(intent);

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openStopwatch() {
        try {
            // Takes the clock package's launch intent and retargets it at its stopwatch activity
            // by class name. If the package has no launch intent, the call on intent throws and
            // the catch absorbs it.
            Intent intent = getPackageManager().getLaunchIntentForPackage
                ("com.google.android.deskclock");
            intent.setClassName("com.google.android.deskclock", "com.google.android.deskclock.StopwatchActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles a stopwatch shown in the complication at the given position. Nothing happens if no
     * complication sits there, if its type is not STOPWATCH, or if it has no selected component.
     */
    private void stopWatchStartOrStop(ComplicationPosition position) {
        ComplicationComponent component = findComponentByPosition(position);
        if (component == null) {
            Log.d(TAG, "stopWatchStartOrStop: no found stopwatch complication for " + position);
            return;
        }

        String typeEnumName = component.getComplicationTypeEnumName();
        if (ComplicationType.STOPWATCH.toString().equals(typeEnumName)) {
            if (component.getSelectedComponent() == null) {
                return;
            }
            StopwatchComponent stopwatchComponent = (StopwatchComponent) component
                .getSelectedComponent();
            stopwatchComponent.stopOrPlay();
            // invalidate forces a redraw so the new running state shows at once.
            invalidate();
        }
    }

    /**
     * Dispatches a complication tap by the type name configured for the slot at that position.
     * External complications go to onComplicationTap with the position's ordinal; weather opens
     * the forecast view; each fitness type switches to its activity or totals view; the counters
     * increment values in ConfigData; and a stopwatch is reset.
     */
    private void runComplicationTapAction(ComplicationPosition position) {
        Log.d(TAG, "runComplicationTapAction: " + position);
        ComplicationComponent component = findComponentByPosition(position);
        if (component == null) {
            Log.d(TAG, "runComplicationTapAction: no found external complication for " + position);
            return;
        }

        // Types are matched by comparing each ComplicationType's toString against this stored
        // name.
        String typeEnumName = component.getComplicationTypeEnumName();
        if (ComplicationType.EXTERNAL.toString().equals(typeEnumName)) {
            Log.d(TAG, "runComplicationTapAction: found external complication: " + component
                .getComplicationTypeEnumName());
            onComplicationTap(component.getComplicationPosition().ordinal());

        } else if (ComplicationType.WEATHER.toString().equals(typeEnumName)) {
            showForecast();

        } else if (ComplicationType.FIT_STEPS.toString().equals(typeEnumName)) {
            //Show Fit activity view component:
            showFitSteps();

        } else if (ComplicationType.FIT_DISTANCE.toString().equals(typeEnumName)) {
            showFitDistance();

        } else if (ComplicationType.FIT_CALORIES.toString().equals(typeEnumName)) {
            showFitCalories();

        } else if (ComplicationType.FIT_WALKING.toString().equals(typeEnumName)) {
            showFitWalking();

        } else if (ComplicationType.FIT_RUNNING.toString().equals(typeEnumName)) {
            showFitRunning();

        } else if (ComplicationType.FIT_BIKING.toString().equals(typeEnumName)) {
            showFitBiking();

        } else if (ComplicationType.FIT_STATS.toString().equals(typeEnumName)) {
            showTodayActivity();

        } else if (ComplicationType.COFFEE_COUNTER.toString().equals(typeEnumName)) {
            increaseCoffeeCounter();

        } else if (ComplicationType.WATER_COUNTER.toString().equals(typeEnumName)) {
            increaseWaterCounter();
            // The counter is incremented before the animation starts; for this type the selected
            // component is cast to WaterCounterComponent.
            WaterCounterComponent selectedComponent = (WaterCounterComponent) component
                .getSelectedComponent();
            selectedComponent.onStartAnimation();

        } else if (ComplicationType.STOPWATCH.toString().equals(typeEnumName)) {
            // A tap on the stopwatch slot itself resets it, whereas the TOP_LEFT area (id 2002)
            // toggles start and stop.
            StopwatchComponent selectedComponent = (StopwatchComponent) component
                .getSelectedComponent();
            selectedComponent.resetStopWatch();

        } else if (ComplicationType.WATCH_BATTERY.toString().equals(typeEnumName)) {
            // no tap action for the battery complication
        }
    }

    /**
     * When WearDeviceUtil.isWear2() holds and BODY_SENSORS is not granted, it opens
     * BodySensorPermissionActivity instead of measuring; otherwise it calls startHeartRate
     * directly.
     */
    private void checkHeartRate() {
        if (WearDeviceUtil.isWear2() &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.BODY_SENSORS)
                != PackageManager.PERMISSION_GRANTED) {
            Intent runIntent = new Intent(this, BodySensorPermissionActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
            // context rather than from an activity.
            runIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(runIntent);
        } else {
            startHeartRate();
        }
    }

    /**
     * A linear scan that returns the first ComplicationComponent whose position equals the
     * argument, or null when none matches; both callers check for null.
     */
    private ComplicationComponent findComponentByPosition(ComplicationPosition position) {
        for (Component c : components) {
            if (c instanceof ComplicationComponent) {
                ComplicationComponent component = (ComplicationComponent) c;
                if (component.getComplicationPosition().equals(position)) {
                    return component;
                }
            }
        }
        return null;
    }

    private void increaseCoffeeCounter() {
        // Stored on the shared ConfigData instance; no upper bound is applied here.
        ConfigData.get().currentCoffee++;
    }

    private void increaseWaterCounter() {
        ConfigData.get().currentWater++;
    }


    /**
     * Each fitness helper switches the view option first and then reloads activityViewComponent,
     * which onDraw shows for all six activity options.
     */
    private void showFitBiking() {
        setOptionView(WatchOption.ACTIVITY_BIKING);
        activityViewComponent.reloadData();
    }

    private void showFitRunning() {
        setOptionView(WatchOption.ACTIVITY_RUNNING);
        activityViewComponent.reloadData();
    }

    private void showFitWalking() {
        setOptionView(WatchOption.ACTIVITY_WALKING);
        activityViewComponent.reloadData();
    }

    private void showFitCalories() {
        setOptionView(WatchOption.CALORIES);
        activityViewComponent.reloadData();
    }

    private void showFitDistance() {
        setOptionView(WatchOption.DISTANCE);
        activityViewComponent.reloadData();
    }

    private void showFitSteps() {
        setOptionView(WatchOption.STEPS);
        activityViewComponent.reloadData();
    }

    private void showMonthActivity() {
        setOptionView(WatchOption.MONTH_VIEW);
    }

    private void showWeekActivity() {
        setOptionView(WatchOption.WEEK_VIEW);
    }

    private void showTodayActivity() {
        // The today view draws totalViewComponent plus the back control; no reload is requested
        // here.
        setOptionView(WatchOption.TODAY_VIEW);
    }

    private void showForecast() {
        // Switches to the forecast view, then reloads forecastComponent, which is the view onDraw
        // draws for FORECAST.
        setOptionView(WatchOption.FORECAST);
        forecastComponent.reloadData();
    }

    /**
     * Picks a new palette through ColorPalletUtil, sends an empty DataMap through Sender, then
     * calls onColorChange.
     */
    private void setColorPallet() {
        ColorPalletUtil.setColorPallet();
        Sender.sendDataMap(this, new DataMap());
        onColorChange();
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first; then the component list is cleared and the field
        // references are dropped, so the service no longer holds those component objects.
        super.onDestroy();
        getComponents().clear();
        backComponent = null;
        lockerComponent = null;
        backgroundComponent = null;
        forecastComponent = null;
        activityViewComponent = null;
        totalViewComponent = null;
        topComplication = null;
        rightComplication = null;
        leftComplication = null;
        freeBuiltInStepsComponent = null;

    }
}
