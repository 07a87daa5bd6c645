/*
 * Decides whether the watch should now request weather, Google Fit or phone battery data, based on
 * the time since the last request of each kind. One shared instance keeps a timestamp for each
 * kind. A shouldTrigger method stamps the time when it answers true, and the setLast...Now methods
 * stamp it when data arrives. Weather also retries every 20 minutes after a request, until
 * setLastWeatherUpdateTimeNow is called or the retry limit is reached.
 */
package watch.richface.shared.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public final class JobTrigger {
    private static final String TAG = "JobTrigger";
    private static final int MAX_DELAY_COUNT_REQUESTS = 3;
    private static final long UPDATE_WEATHER_DELAY = TimeUnit.MINUTES.toMillis(20);
    private static final long UPDATE_BATTERY_DELAY = TimeUnit.MINUTES.toMillis(5);

    private static JobTrigger instance = new JobTrigger();
    private long lastWeatherRequestTime;
    private long lastGoogleFitRequestTime;
    private long lastBatteryRequestTime;
    private GoogleFitUpdateTime lastGoogleFitUpdate;
    private WeatherUpdateTime lastWeatherUpdate;
    /**
     * Zero means weather waits for the configured interval; above zero, a request is outstanding
     * and retries run.
     */
    private int delayCountRequests = 0;

    private JobTrigger() {

    }

    /**
     * The battery timestamp is left as it is, while the zeroed weather and Fit stamps make those
     * checks fire on their next call.
     */
    public void init() {
        lastWeatherRequestTime = 0;
        lastGoogleFitRequestTime = 0;
        delayCountRequests = 0;
    }

    public boolean shouldTriggerWeatherRequest() {
        // Re-resolves the interval only when the configured name differs from the cached constant.
        if (lastWeatherUpdate == null ||
                !lastWeatherUpdate.name().equals(ConfigData.get().weatherUpdateTime)) {

            lastWeatherUpdate = WeatherUpdateTime.getTimeByName(ConfigData.get().weatherUpdateTime);
        }


        boolean shouldTrigger = false;

        // Trace: a regular trigger sets the count to 1. Each later retry, at least 20 minutes
        // apart, raises it to 2, then 3, then 4. At 4 the count exceeds 3, so the state resets,
        // but that call still returns true.
        if (delayCountRequests > 0) {
            shouldTrigger = (System.currentTimeMillis() - lastWeatherRequestTime) > UPDATE_WEATHER_DELAY;
            if (shouldTrigger) {
                lastWeatherRequestTime = System.currentTimeMillis();

                if (++delayCountRequests > MAX_DELAY_COUNT_REQUESTS) {
                    setLastWeatherUpdateTimeNow();
                }

                Log.d(TAG, "next REQUEST for trigger for weather data: " + UPDATE_WEATHER_DELAY +
                        ",  request count is: " + delayCountRequests);
            }
            return shouldTrigger;
        }

        // The interval is stored in seconds and the comparison is strict. A zero timestamp makes
        // the first check fire at once.
        shouldTrigger = (System.currentTimeMillis() - lastWeatherRequestTime) >
                TimeUnit.SECONDS.toMillis(lastWeatherUpdate.getTime());
        if (shouldTrigger) {
            delayCountRequests++;

            lastWeatherRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for weather data: " + ConfigData.get().weatherUpdateTime);
        }

        return shouldTrigger;
    }

    public boolean shouldTriggerGoogleFitRequest() {
        if (lastGoogleFitUpdate == null ||
                !lastGoogleFitUpdate.name().equals(ConfigData.get().googleFitUpdateTime)) {
            lastGoogleFitUpdate = GoogleFitUpdateTime.getTimeByName(ConfigData.get().googleFitUpdateTime);
        }

        boolean shouldTrigger = (System.currentTimeMillis() - lastGoogleFitRequestTime) >
                TimeUnit.SECONDS.toMillis(lastGoogleFitUpdate.getTime());

        if (shouldTrigger) {
            lastGoogleFitRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for google fit: " + ConfigData.get().googleFitUpdateTime);

        }

        return shouldTrigger;
    }


    public boolean shouldTriggerBatteryRequest() {

        boolean shouldTrigger = (System.currentTimeMillis() - lastBatteryRequestTime) >
                UPDATE_BATTERY_DELAY;

        if (shouldTrigger) {
            lastBatteryRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for battery level: " +
                    TimeUnit.MILLISECONDS.toMinutes(UPDATE_BATTERY_DELAY));
        }

        return shouldTrigger;
    }

    public void setLastGoogleFitUpdateTimeNow() {
        lastGoogleFitRequestTime = System.currentTimeMillis();
    }

    public void setLastWeatherUpdateTimeNow() {
        Log.d(TAG, "setLastWeatherUpdateTimeNow:");
        lastWeatherRequestTime = System.currentTimeMillis();
        delayCountRequests = 0;
    }

    public void setLastBatteryUpdateTimeNow() {
        lastBatteryRequestTime = System.currentTimeMillis();
    }

    /**
     * After onDestroy clears the instance, this builds a fresh one whose zero timestamps make
     * every check fire immediately.
     */
    public static JobTrigger get() {
        if (instance == null) {
            instance = new JobTrigger();
        }

        return instance;
    }

    public void onDestroy() {
        instance = null;
    }
}
