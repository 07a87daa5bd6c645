/*
 * Drives a CoreWatchFace engine under Robolectric with native graphics, feeding it taps,
 * complication updates, broadcasts, sensor events and phone messages. Each test then checks the
 * shared ConfigData singleton, the activities started, the messages Wearable recorded, or pixels
 * of a frame drawn off-screen. startFace clears JobTrigger and the Wearable records, connects one
 * node, and creates the service, its engine and a sized surface, so every test starts from a
 * drawable premium face. setSlot stores a slot's type and then pushes an update. frame and alone
 * render the whole face or a single component into new bitmaps, so a test can compare images taken
 * before and after a change.
 */
package watch.richface.androidwear.digitium.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import watch.richface.androidwear.digitium.activity.BodySensorPermissionActivity;
import watch.richface.androidwear.digitium.ui.component.base.Component;
import watch.richface.androidwear.digitium.ui.component.complication.StepsComponent;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * The face's taps and the system's calls, through the engine of a 480 x 480 face: tap points are
 * those of CoreWatchFace.onInitComponents.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceInteractionTest {
    /**
     * The surface and every bitmap in this class are SIZE pixels square, so the tap points below
     * are pixel positions in a 480 x 480 frame.
     */
    private static final int SIZE = 480;
    /**
     * Each array is an {x, y} point: tap passes element 0 as x and element 1 as y, and the colour
     * test also reads TOP as a pixel position.
     */
    private static final int[] COLOR = {218, 220}, TOP = {128, 232}, TOP_LEFT = {138, 139},
        RIGHT = {341, 377}, LEFT = {140, 377}, LOCK = {434, 241}, WEATHER = {258, 101},
        STOPWATCH = {41, 124}, BACK = {245, 366}, FLASH = {42, 350}, ALARM = {437, 351},
        HEART_RATE = {155, 104};

    private Application app;
    private CoreWatchFace face;
    private CanvasWatchFaceService.Engine engine;
    private SensorManager sensors;

    @Before
    public void startFace() {
        app = RuntimeEnvironment.getApplication();
        // Calls onDestroy on the shared JobTrigger before the face is built, so request timing
        // left by an earlier test does not carry into this one.
        JobTrigger.get().onDestroy();
        Wearable.connectedNodes.clear();
        // A single connected node, whose id method returns "phone", gives sends a destination;
        // sentMessages then records them in order.
        Wearable.connectedNodes.add(() -> "phone");
        Wearable.sentMessages.clear();
        Wearable.dataItems.clear();
        face = Robolectric.buildService(CoreWatchFace.class).create().get();
        sensors = (SensorManager) face.getSystemService(SensorManager.class);
        // The step counter is added before the engine is created and set up, so it is present when
        // the face looks for it; the battery and steps test later sends to the listeners of this
        // default sensor.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        engine = face.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // Gives the engine its 480 x 480 size, which the tap points and pixel checks depend on.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, SIZE, SIZE);
        // Set after creation, so every test starts on the premium face; the free-face cases turn
        // it off themselves.
        ConfigData.get().usePremium = true;
    }

    @Test
    public void slotsOfTheViewTypesOpenTheirViewsAndBackReturnsToClock() {
        // Map.of has no fixed iteration order, so each entry must stand alone: the loop sets the
        // slot and returns to CLOCK every time.
        Map<ComplicationType, WatchOption> views = Map.of(
            ComplicationType.WEATHER, WatchOption.FORECAST,
            ComplicationType.FIT_STEPS, WatchOption.STEPS,
            ComplicationType.FIT_DISTANCE, WatchOption.DISTANCE,
            ComplicationType.FIT_CALORIES, WatchOption.CALORIES,
            ComplicationType.FIT_WALKING, WatchOption.ACTIVITY_WALKING,
            ComplicationType.FIT_RUNNING, WatchOption.ACTIVITY_RUNNING,
            ComplicationType.FIT_BIKING, WatchOption.ACTIVITY_BIKING,
            ComplicationType.FIT_STATS, WatchOption.TODAY_VIEW);
        views.forEach((type, view) -> {
            // The data is null because the view slots take their type from preferences, not from
            // the complication data.
            setSlot(ComplicationPosition.TOP, type, null);
            tap(TOP);
            // The type's name is the failure message, so a failing entry names itself.
            assertEquals(type.name(), view, ConfigData.get().viewOption);
            tap(BACK);
            assertEquals(WatchOption.CLOCK, ConfigData.get().viewOption);
        });
    }

    @Test
    public void externalAndCounterSlotsActOnTheirTap() {
        // A distinct action lets the started activity be matched to the provider's PendingIntent.
        Intent providerAction = new Intent("provider.OPEN");
        setSlot(ComplicationPosition.TOP, ComplicationType.EXTERNAL,
            new ComplicationData.Builder(ComplicationData.TYPE_ICON)
                .setTapAction(PendingIntent.getActivity(app, 0, providerAction, PendingIntent.FLAG_IMMUTABLE)).build());
        tap(TOP);
        // Tapping an EXTERNAL slot fires its tap action; Robolectric records the PendingIntent's
        // activity start.
        assertEquals("provider.OPEN", shadowOf(app).getNextStartedActivity().getAction());

        setSlot(ComplicationPosition.RIGHT, ComplicationType.COFFEE_COUNTER, null);
        tap(RIGHT);
        // The coffee counter goes from 0 to 1 on one tap; the water counter below also starts its
        // animation flag.
        assertEquals(1, ConfigData.get().currentCoffee);

        setSlot(ComplicationPosition.LEFT, ComplicationType.WATER_COUNTER, null);
        tap(LEFT);
        assertEquals(1, ConfigData.get().currentWater);
        assertTrue(ConfigData.get().waterAnimate);
    }

    @Test
    public void topLeftTapStartsAndStopsTheTopStopwatchAndItsSlotTapResetsIt() throws Exception {
        setSlot(ComplicationPosition.TOP, ComplicationType.STOPWATCH, null);
        // The TOP stopwatch drawn before starting is the zero image, reused after the reset.
        Bitmap zero = alone(face.topComplication);
        tap(TOP_LEFT);
        assertTrue(ConfigData.get().isStopWatchRunning);
        // A 50 ms wait lets the clock move, so a running stopwatch must draw a different time.
        Thread.sleep(50);
        assertFalse(zero.sameAs(alone(face.topComplication)));

        tap(TOP_LEFT);
        assertFalse(ConfigData.get().isStopWatchRunning);
        Bitmap stopped = alone(face.topComplication);
        // After stopping, the same 50 ms wait must leave the image unchanged.
        Thread.sleep(50);
        assertTrue(stopped.sameAs(alone(face.topComplication)));
        // The premium face draws its own stopwatch at the same place: both show the one time.
        assertTrue(stopped.sameAs(alone(face.stopwatchComponent)));

        // A tap on the stopwatch slot itself resets it: both the slot and the built-in stopwatch
        // draw the zero image again.
        tap(TOP);
        assertTrue(zero.sameAs(alone(face.topComplication)));
        assertTrue(zero.sameAs(alone(face.stopwatchComponent)));
    }

    @Test
    public void lockedOrFreeFaceIgnoresTheTaps() {
        setSlot(ComplicationPosition.RIGHT, ComplicationType.COFFEE_COUNTER, null);
        // The lock point toggles locked; while it is true the coffee tap leaves the count at 0.
        tap(LOCK);
        assertTrue(ConfigData.get().locked);
        tap(RIGHT);
        assertEquals(0, ConfigData.get().currentCoffee);
        tap(LOCK);
        assertFalse(ConfigData.get().locked);
        tap(RIGHT);
        assertEquals(1, ConfigData.get().currentCoffee);

        // On the free face neither the counter tap nor the lock tap has any effect: the count
        // stays 1 and locked stays false.
        ConfigData.get().usePremium = false;
        tap(RIGHT);
        tap(LOCK);
        assertEquals(1, ConfigData.get().currentCoffee);
        assertFalse(ConfigData.get().locked);
    }

    @Test
    public void centreTapWithColorOnTapMovesToTheNextPresetAndTellsThePhone() {
        // FIT_STATS in TOP puts an icon at the TOP point, whose pixel is read below.
        setSlot(ComplicationPosition.TOP, ComplicationType.FIT_STATS, null);
        // Without colorOnTap the centre tap keeps presetId 0, drawn with PRESET_COLOR_1's
        // background: presetId n maps to PRESET_COLOR_(n+1).
        tap(COLOR);
        assertEquals(0, ConfigData.get().presetId);
        assertEquals(PresetColor.PRESET_COLOR_1.getBgColor(), frame().getPixel(0, 0));

        ConfigData.get().colorOnTap = true;
        tap(COLOR);
        assertEquals(1, ConfigData.get().presetId);
        // The settings data item at this path is how the new preset reaches the phone.
        assertNotNull(Wearable.dataItems.get("/digitium_wear_settings_data"));
        Bitmap frame = frame();
        assertEquals(PresetColor.PRESET_COLOR_2.getBgColor(), frame.getPixel(0, 0));
        // The pixel at the TOP point shows the icon drawn in the new preset's second text colour.
        assertEquals("FIT_STATS icon", PresetColor.PRESET_COLOR_2.getTextColor2(), frame.getPixel(TOP[0], TOP[1]));
    }

    @Test
    public void settingsFromThePhoneShowOnTheNextFrameWithoutASlotUpdate() {
        DataMap settings = new DataMap();
        // Only the preference key for TOP changes; no onComplicationDataUpdate follows.
        settings.putString(ComplicationPosition.TOP.getKeyValue(), ComplicationType.FIT_STEPS.name());
        settings.putInt("PRESET_ID", 2);
        // A separate WearConnectionService instance receives the message, and the face sees the
        // result through the shared ConfigData and preferences.
        Robolectric.buildService(WearConnectionService.class).create().get().onMessageReceived(new MessageEvent() {
            @Override
            public String getPath() {
                return "/digitium_wear_settings_data";
            }

            @Override
            public byte[] getData() {
                return settings.toByteArray();
            }
        });

        // The frame is drawn before the checks, so the draw itself must pick up the new TOP type
        // and preset 2, which maps to PRESET_COLOR_3.
        Bitmap frame = frame();
        assertTrue(face.topComplication.getSelectedComponent() instanceof StepsComponent);
        assertEquals(PresetColor.PRESET_COLOR_3.getBgColor(), frame.getPixel(0, 0));
    }

    @Test
    public void viewsDrawTheirData() {
        ConfigData c = ConfigData.get();
        // Two forecasts, at 0 and 3,600,000 ms (one hour), with temperatures 10 and 14.
        c.currentWeatherData.forecast = new ArrayList<>(List.of(
            new CurrentWeatherData.Forecast(0, 10, 1), new CurrentWeatherData.Forecast(3_600_000, 14, 1)));
        tap(WEATHER);
        assertEquals(WatchOption.FORECAST, c.viewOption);
        Bitmap forecast = frame();
        // A third forecast, two hours in at 20 degrees, is added while the view is open; the view
        // is then left and reopened before the frame is compared.
        c.currentWeatherData.forecast.add(new CurrentWeatherData.Forecast(7_200_000, 20, 1));
        tap(BACK);
        tap(WEATHER);
        assertFalse(forecast.sameAs(frame()));
        tap(BACK);

        // Each activity view shows its value against its goal: changing either changes the view.
        Object[][] activities = {
            {ComplicationType.FIT_STEPS, (Runnable) () -> c.currentSteps += 1000, (Runnable) () -> c.goalSteps += 1000},
            {ComplicationType.FIT_DISTANCE, (Runnable) () -> c.currentDistance += 1000, (Runnable) () -> c.goalDistance++},
            {ComplicationType.FIT_CALORIES, (Runnable) () -> c.currentCalories += 100, (Runnable) () -> c.goalCalories += 100},
            {ComplicationType.FIT_WALKING, (Runnable) () -> c.currentWalkingDuration += 600_000, (Runnable) () -> c.goalWalking++},
            {ComplicationType.FIT_RUNNING, (Runnable) () -> c.currentRunningDuration += 600_000, (Runnable) () -> c.goalRunning++},
            {ComplicationType.FIT_BIKING, (Runnable) () -> c.currentBikingDuration += 600_000, (Runnable) () -> c.goalBiking++}};
        // For each type: set the TOP slot, open its view, then check that raising the value and
        // raising the goal each change the frame. Durations rise by 600,000 ms, which is ten
        // minutes.
        for (Object[] activity : activities) {
            setSlot(ComplicationPosition.TOP, (ComplicationType) activity[0], null);
            tap(TOP);
            assertChangesTheFrame(activity[0] + " value", (Runnable) activity[1]);
            assertChangesTheFrame(activity[0] + " goal", (Runnable) activity[2]);
            tap(BACK);
        }

        // A new summary whose today, week and month totals are each raised by 500 steps while
        // their own view is shown.
        c.fitnessDataSummary = new FitnessDataSummary();
        for (WatchOption view : Arrays.asList(WatchOption.TODAY_VIEW, WatchOption.WEEK_VIEW, WatchOption.MONTH_VIEW)) {
            // The summary views are opened directly rather than by tapping a slot.
            face.setOptionView(view);
            FitnessDataSummary.Totals totals = view == WatchOption.TODAY_VIEW ? c.fitnessDataSummary.today
                : view == WatchOption.WEEK_VIEW ? c.fitnessDataSummary.week : c.fitnessDataSummary.month;
            assertChangesTheFrame(view.name(), () -> totals.steps += 500);
        }
        // Back from a summary view also returns to CLOCK.
        tap(BACK);
        assertEquals(WatchOption.CLOCK, c.viewOption);
    }

    @Test
    public void heartRateTapAsksForThePermissionThenShowsAReading() {
        // Without BODY_SENSORS the tap starts BodySensorPermissionActivity and no reading begins.
        tap(HEART_RATE);
        assertEquals(BodySensorPermissionActivity.class.getName(),
            shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ConfigData.get().readingHeartRate);

        // With the permission granted and a heart-rate sensor present, the same tap starts a
        // reading instead of an activity.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        Sensor heartRate = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        shadowOf(sensors).addSensor(heartRate);
        Bitmap before = frame();
        tap(HEART_RATE);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ConfigData.get().readingHeartRate);
        // A sensor event of 72 is stored as the heart rate, ends the reading and changes the
        // frame.
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(heartRate).setValues(new float[]{72}).build());
        assertEquals(72, ConfigData.get().heartRate);
        assertFalse(ConfigData.get().readingHeartRate);
        assertFalse(before.sameAs(frame()));
    }

    @Test
    public void appTapsStartInstalledAppsAndLeaveTheFaceWorkingOtherwise() {
        // With nothing installed the three app taps start no activity, and the face must still
        // draw afterwards.
        tap(FLASH);
        tap(STOPWATCH);
        tap(ALARM);
        assertNull(shadowOf(app).getNextStartedActivity());
        frame();

        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        install(packages, "com.google.android.clockwork.flashlight", "Flashlight", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        install(packages, "com.google.android.deskclock", "DeskClock", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        // The alarm activity matches the ACTION_SHOW_ALARMS intent with the default category,
        // which the ALARM tap resolves.
        install(packages, "com.google.android.deskclock", "Alarms", AlarmClock.ACTION_SHOW_ALARMS, Intent.CATEGORY_DEFAULT);
        tap(FLASH);
        assertEquals("com.google.android.clockwork.flashlight", shadowOf(app).getNextStartedActivity().getPackage());
        tap(STOPWATCH);
        // The STOPWATCH tap names deskclock's StopwatchActivity class directly.
        assertEquals("com.google.android.deskclock.StopwatchActivity",
            shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(ALARM);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void batteryBroadcastAndStepCounterKeepTheirValuesCurrentOnTheFace() {
        // The free face shows the built-in steps; the battery is the TOP slot's default.
        ConfigData.get().usePremium = false;
        Bitmap before = frame();
        // Level 21 on a scale of 50 gives 21 * 100 / 50 = 42 percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // Idling the main looper delivers the sticky broadcast to the face's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, ConfigData.get().watchBatteryLevel);
        Bitmap battery = frame();
        assertFalse(before.sameAs(battery));

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)).setValues(new float[]{1234}).build());
        assertEquals(1234, ConfigData.get().builtInSteps);
        assertFalse(battery.sameAs(frame()));
    }

    @Test
    public void visibleFaceSendsTheDueRequestsOnceUntilTheirIntervalPasses() {
        // Becoming visible and idling the looper sends the three due requests in this order.
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("/digitium_wear_request_weather", "/digitium_wear_request_google_fit",
            "/digitium_wear_phone_battery_data"), sentPaths());

        // After a time tick and a second visibility change, none of them is due again, so the
        // count stays at three.
        engine.onTimeTick();
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, sentPaths().size());
    }

    private void tap(int[] point) {
        // A plain tap with event time 0.
        engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, point[0], point[1], 0);
    }

    /**
     * Configures the slot's type as the phone would; the slot is rebuilt on its next update.
     */
    private void setSlot(ComplicationPosition slot, ComplicationType type, ComplicationData data) {
        // The type is saved before the update, so the slot rebuilds itself from the new
        // preference; the slot's ordinal is its complication id.
        PreferencesUtil.savePrefs(face, slot.getKeyValue(), type.name());
        engine.onComplicationDataUpdate(slot.ordinal(), data);
    }

    private void assertChangesTheFrame(String message, Runnable change) {
        // The frame before the change is drawn first, since the change acts on shared state the
        // next draw reads.
        Bitmap before = frame();
        change.run();
        assertFalse(message, before.sameAs(frame()));
    }

    private static void install(ShadowPackageManager packages, String packageName, String activity,
                                String action, String category) {
        // The activity's class is packageName plus "." plus the name, for example
        // com.google.android.deskclock.Alarms.
        ComponentName component = new ComponentName(packageName, packageName + "." + activity);
        packages.addActivityIfNotPresent(component);
        // A filter with the action and category makes the activity resolvable for implicit
        // intents.
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        packages.addIntentFilterForActivity(component, filter);
    }

    private List<String> sentPaths() {
        List<String> paths = new ArrayList<>();
        // Paths come out in send order, which the request test compares exactly.
        for (Wearable.SentMessage message : Wearable.sentMessages) {
            paths.add(message.path);
        }
        return paths;
    }

    private Bitmap frame() {
        // A new bitmap on each call keeps earlier frames intact for comparison.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        engine.onDraw(new Canvas(bitmap), new Rect(0, 0, SIZE, SIZE));
        return bitmap;
    }

    /**
     * One component alone, on a transparent face.
     */
    private static Bitmap alone(Component component) {
        // A new ARGB_8888 bitmap starts fully transparent, so only the component's own pixels are
        // set.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        component.draw(new Canvas(bitmap), false);
        return bitmap;
    }
}
