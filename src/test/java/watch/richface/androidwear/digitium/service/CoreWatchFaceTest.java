/*
 * Drives CoreWatchFace through Robolectric the way the Wear system would and checks pixels of
 * whole rendered frames. The @Before step builds the service, creates its engine and sizes the
 * surface to 480 x 480. Each test then changes the shared ConfigData.get() flags or slot
 * preferences, calls into the engine, and renders with frame() or topSlot(). It then asks drawn()
 * whether any pixel in a region differs from the corner pixel. The region constants hold only for
 * this face size and layout, and assertions within one test build on the flags set earlier in it.
 */
package watch.richface.androidwear.digitium.service;

import static java.util.Map.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.CanvasWatchFaceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import watch.richface.androidwear.digitium.model.Position;
import watch.richface.androidwear.digitium.ui.component.base.Component;
import watch.richface.androidwear.digitium.ui.component.complication.BikingComponent;
import watch.richface.androidwear.digitium.ui.component.complication.CaloriesComponent;
import watch.richface.androidwear.digitium.ui.component.complication.CoffeeCounterComponent;
import watch.richface.androidwear.digitium.ui.component.complication.DateComponent;
import watch.richface.androidwear.digitium.ui.component.complication.DistanceComponent;
import watch.richface.androidwear.digitium.ui.component.complication.ExternalComponent;
import watch.richface.androidwear.digitium.ui.component.complication.PhoneBatteryComponent;
import watch.richface.androidwear.digitium.ui.component.complication.RunningComponent;
import watch.richface.androidwear.digitium.ui.component.complication.StatsComponent;
import watch.richface.androidwear.digitium.ui.component.complication.StepsComponent;
import watch.richface.androidwear.digitium.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.digitium.ui.component.complication.WalkingComponent;
import watch.richface.androidwear.digitium.ui.component.complication.WatchBatteryComponent;
import watch.richface.androidwear.digitium.ui.component.complication.WaterCounterComponent;
import watch.richface.androidwear.digitium.ui.component.complication.WeatherComponent;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.PresetColor;

/**
 * The face as the Wear system drives it, on a 480 x 480 face. Regions are face pixels around
 * where each part is laid out (assets positions.properties).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreWatchFaceTest {
    private static final int SIZE = 480;
    /**
     * Each region is {left, top, right, bottom}; drawn scans x from left to right - 1 and y from
     * top to bottom - 1.
     */
    private static final int[] HOUR = {200, 190, 400, 250};
    private static final int[] DATE = {200, 270, 360, 290};
    private static final int[] WEEKDAYS = {210, 318, 350, 332};
    private static final int[] WEATHER = {200, 90, 226, 112};
    private static final int[] TOP = {90, 195, 170, 270};
    private static final int[] RIGHT = {290, 340, 370, 400};
    private static final int[] LEFT = {110, 345, 200, 400};
    /**
     * Drawn on the free face, but gone in ambient until premium is on, even with full ambient.
     */
    private static final int[] LOCKER = {420, 228, 448, 254};
    /**
     * The free face draws its steps here; premium drops this and draws STEPS, STOPWATCH and
     * HEART_RATE.
     */
    private static final int[] BUILT_IN_STEPS = {233, 392, 247, 414};
    private static final int[] STOPWATCH = {80, 125, 320, 160};
    private static final int[] HEART_RATE = {124, 92, 180, 116};
    private static final int[] STEPS = {130, 400, 170, 440};

    /**
     * The service is also the Context whose default preferences the slot test writes through
     * savePrefs.
     */
    private CoreWatchFace face;
    private CanvasWatchFaceService.Engine engine;

    @Before
    public void startFace() {
        face = Robolectric.buildService(CoreWatchFace.class).create().get();
        engine = face.onCreateEngine();
        // The engine is created on its own holder before the surface is sized, as the system
        // orders these calls; the 480 x 480 size is what every region assumes.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, SIZE, SIZE);
    }

    @Test
    public void freeFaceDrawsTheClockView() {
        Bitmap frame = frame();
        assertDrawn(frame, true, HOUR, DATE, WEEKDAYS, WEATHER, TOP, RIGHT, LEFT, LOCKER, BUILT_IN_STEPS);
        assertDrawn(frame, false, STOPWATCH, HEART_RATE, STEPS);
        // With nothing stored, the weather icon pixel at (213, 101) is expected in the text colour
        // of PRESET_COLOR_1.
        assertEquals("weather icon", PresetColor.PRESET_COLOR_1.getTextColor(), frame.getPixel(213, 101));
        // These match the ComplicationConstants defaults for TOP, RIGHT and LEFT, since no slot
        // has been stored.
        assertTrue(face.topComplication.getSelectedComponent() instanceof WatchBatteryComponent);
        assertTrue(face.rightComplication.getSelectedComponent() instanceof StepsComponent);
        assertTrue(face.leftComplication.getSelectedComponent() instanceof PhoneBatteryComponent);
        // The ring marks today's weekday only.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        assertDrawn(frame, true, markOf(today));
        // (today + 1) % 7 + 1 is two days later, wrapped into 1..7, so it never equals today:
        // Friday (6) gives Sunday (1), and Saturday (7) gives Monday (2).
        assertDrawn(frame, false, markOf((today + 1) % 7 + 1));
    }

    @Test
    public void premiumFaceAddsStopwatchHeartRateAndSteps() {
        // Set directly on the singleton; the next frame() draws with it.
        ConfigData.get().usePremium = true;
        Bitmap frame = frame();
        assertDrawn(frame, true, STOPWATCH, HEART_RATE, STEPS, HOUR, TOP, RIGHT, LEFT);
        assertDrawn(frame, false, BUILT_IN_STEPS);

        // A date line given its position draws in premium too.
        DateComponent date = new DateComponent(face, null);
        date.initComponent(new Position(40, 45));
        Bitmap alone = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        date.draw(new Canvas(alone), false);
        assertDrawn(alone, true, DATE);
    }

    @Test
    public void ambientDrawsHourAndDateAndWhatFullAmbientAndPremiumAdd() {
        engine.onAmbientModeChanged(true);
        // Plain ambient keeps only the hour and the date.
        assertDrawn(frame(), true, HOUR, DATE);
        assertDrawn(frame(), false, WEEKDAYS, WEATHER, TOP, RIGHT, LEFT, LOCKER, BUILT_IN_STEPS);

        // The flags add up: full ambient adds the weather and the LEFT slot. Premium on top of it
        // brings back the remaining slots, the locker and the premium parts.
        ConfigData.get().fullAmbient = true;
        assertDrawn(frame(), true, HOUR, DATE, WEATHER, LEFT);
        assertDrawn(frame(), false, TOP, RIGHT, LOCKER, STOPWATCH, HEART_RATE, STEPS);

        ConfigData.get().usePremium = true;
        assertDrawn(frame(), true, HOUR, WEATHER, LEFT, TOP, RIGHT, LOCKER, STOPWATCH, HEART_RATE, STEPS);
    }

    @Test
    public void eachComplicationTypeDrawsItsComponentOnceTheSlotIsUpdated() {
        // NONE has no entry, so expected.get(NONE) is null and matches the null component a NONE
        // slot selects.
        Map<ComplicationType, Class<?>> expected = Map.ofEntries(
            entry(ComplicationType.EXTERNAL, ExternalComponent.class),
            entry(ComplicationType.WEATHER, WeatherComponent.class),
            entry(ComplicationType.WATCH_BATTERY, WatchBatteryComponent.class),
            entry(ComplicationType.PHONE_BATTERY, PhoneBatteryComponent.class),
            entry(ComplicationType.FIT_STEPS, StepsComponent.class),
            entry(ComplicationType.FIT_DISTANCE, DistanceComponent.class),
            entry(ComplicationType.FIT_WALKING, WalkingComponent.class),
            entry(ComplicationType.FIT_RUNNING, RunningComponent.class),
            entry(ComplicationType.FIT_BIKING, BikingComponent.class),
            entry(ComplicationType.FIT_CALORIES, CaloriesComponent.class),
            entry(ComplicationType.FIT_STATS, StatsComponent.class),
            entry(ComplicationType.STOPWATCH, StopwatchComponent.class),
            entry(ComplicationType.COFFEE_COUNTER, CoffeeCounterComponent.class),
            entry(ComplicationType.WATER_COUNTER, WaterCounterComponent.class));
        ComplicationData external = new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
            .setShortText(ComplicationText.plainText("12°")).build();
        String key = ComplicationPosition.TOP.getKeyValue();
        // The slot's ordinal is its complication id.
        int id = ComplicationPosition.TOP.ordinal();

        for (ComplicationType type : ComplicationType.values()) {
            Component before = face.topComplication.getSelectedComponent();
            PreferencesUtil.savePrefs(face, key, type.name());
            // Storing the preference alone changes nothing; the slot takes the new type only when
            // its complication data is next updated.
            assertSame(type.name(), before, face.topComplication.getSelectedComponent());
            engine.onComplicationDataUpdate(id, external);
            Component component = face.topComplication.getSelectedComponent();
            assertEquals(type.name(), expected.get(type), component == null ? null : component.getClass());
            // Checked over the whole face, the slot drawn alone paints something for every type
            // except NONE.
            assertEquals(type.name(), type != ComplicationType.NONE, drawn(topSlot(), 0, 0, SIZE, SIZE));
        }
    }

    private Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        // A new ARGB bitmap starts fully transparent, so its corner pixel is whatever onDraw
        // paints there.
        engine.onDraw(new Canvas(bitmap), new Rect(0, 0, SIZE, SIZE));
        return bitmap;
    }

    /**
     * The TOP slot alone, on a transparent face.
     */
    private Bitmap topSlot() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        // Only the slot's component draws here, without the rest of the face.
        face.topComplication.draw(new Canvas(bitmap), false);
        return bitmap;
    }

    /**
     * The left edge of the ring around a weekday (Calendar.SUNDAY … SATURDAY) in the row.
     */
    private static int[] markOf(int day) {
        // Days sit 20 pixels apart from x = 220: Sunday (1) checks x 209..212 and Saturday (7) x
        // 329..332, both on rows 322..327.
        int x = 220 + (day - 1) * 20;
        return new int[]{x - 11, 322, x - 7, 328};
    }

    private static void assertDrawn(Bitmap frame, boolean expected, int[]... regions) {
        for (int[] r : regions) {
            // Arrays.toString names the failing region in the assertion message.
            assertEquals(Arrays.toString(r), expected, drawn(frame, r[0], r[1], r[2], r[3]));
        }
    }

    /**
     * Whether anything but the background (the colour of the face's corner) is in the rectangle.
     */
    private static boolean drawn(Bitmap frame, int left, int top, int right, int bottom) {
        // The background is sampled per frame from the top-left corner, so the check holds
        // whatever background colour the face uses. In a region that contains (0, 0), that pixel
        // itself can never count.
        int background = frame.getPixel(0, 0);
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (frame.getPixel(x, y) != background) {
                    // Stops at the first differing pixel.
                    return true;
                }
            }
        }
        return false;
    }
}
