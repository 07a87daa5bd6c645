/*
 * Tests when JobTrigger lets weather, Google Fit and battery requests through. Instead of waiting,
 * it moves the private last-request timestamps into the past by reflection. Each test starts from
 * a fresh ConfigData and a trigger fetched after onDestroy, so the first checks see no earlier
 * request.
 */
package watch.richface.shared.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import watch.richface.shared.settings.ConfigData;

@RunWith(RobolectricTestRunner.class)
public class JobTriggerTest {
    private JobTrigger trigger;

    @Before
    public void setUp() {
        ConfigData.instance = new ConfigData();
        // onDestroy before get() keeps request times left by another test out of this trigger.
        JobTrigger.get().onDestroy();
        trigger = JobTrigger.get();
    }

    /** Moves a private request time back, as if that many minutes had passed since. */
    private void minutesPass(String timeField, long minutes) throws Exception {
        Field field = JobTrigger.class.getDeclaredField(timeField);
        field.setAccessible(true);
        // Subtracting minutes from the stored time looks to the trigger like that much time
        // passing. Repeated calls add up.
        field.setLong(trigger, field.getLong(trigger) - TimeUnit.MINUTES.toMillis(minutes));
    }

    @Test
    public void firstChecksTriggerAndLaterOnesWaitForTheirInterval() throws Exception {
        assertTrue(trigger.shouldTriggerWeatherRequest());
        assertTrue(trigger.shouldTriggerGoogleFitRequest());
        assertTrue(trigger.shouldTriggerBatteryRequest());
        // Marks weather data as received, which turns off the 20-minute retry checked below.
        trigger.setLastWeatherUpdateTimeNow();

        // A check that returned true recorded its request time, so an immediate second check is
        // false for all three.
        assertFalse(trigger.shouldTriggerWeatherRequest());
        assertFalse(trigger.shouldTriggerGoogleFitRequest());
        assertFalse(trigger.shouldTriggerBatteryRequest());

        // Data arrived, so no 20-minute retry: weather waits for its interval (HOUR_1 by default).
        minutesPass("lastWeatherRequestTime", 21);
        assertFalse(trigger.shouldTriggerWeatherRequest());
        // 21 plus 40 is 61 minutes, past the one-hour default.
        minutesPass("lastWeatherRequestTime", 40);
        assertTrue(trigger.shouldTriggerWeatherRequest());

        ConfigData.get().googleFitUpdateTime = "MIN_30";
        // With MIN_30, 29 minutes is too early and 29 plus 2 is 31, which is enough.
        minutesPass("lastGoogleFitRequestTime", 29);
        assertFalse(trigger.shouldTriggerGoogleFitRequest());
        minutesPass("lastGoogleFitRequestTime", 2);
        assertTrue(trigger.shouldTriggerGoogleFitRequest());

        minutesPass("lastBatteryRequestTime", 6);
        // Six minutes after the last battery request, another one is due.
        assertTrue(trigger.shouldTriggerBatteryRequest());
    }

    @Test
    public void weatherRetriesEvery20MinutesAtMostThreeTimesWithoutData() throws Exception {
        assertTrue(trigger.shouldTriggerWeatherRequest());
        // With no data received, weather comes due again 20 minutes after each request: 19 minutes
        // is too early, 21 triggers.
        for (int retry = 1; retry <= 3; retry++) {
            minutesPass("lastWeatherRequestTime", 19);
            assertFalse(trigger.shouldTriggerWeatherRequest());
            minutesPass("lastWeatherRequestTime", 2);
            assertTrue("retry " + retry, trigger.shouldTriggerWeatherRequest());
        }
        // After the third retry, 21 more minutes no longer trigger a request.
        minutesPass("lastWeatherRequestTime", 21);
        assertFalse(trigger.shouldTriggerWeatherRequest());
    }
}
