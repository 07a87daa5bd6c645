/*
 * Round-trips each phone-side send through the messages and data items Wearable records, into
 * WearConnectionService. Each test then checks ConfigData, preferences and JobTrigger. setUp
 * replaces the ConfigData singleton, clears JobTrigger and the Wearable records, and connects one
 * node, so a test's last sent message is always its own. deliverLastMessage drains the main looper
 * so queued sends are recorded, then hands the newest one to onMessageReceived as a MessageEvent.
 */
package watch.richface.androidwear.digitium.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * The phone side sends through Sender; the test hands what was sent to the watch's service as
 * Google Play services would.
 */
@RunWith(RobolectricTestRunner.class)
public class WearConnectionServiceTest {
    /**
     * The settings path is shared by the settings message and the settings data item.
     */
    private static final String SETTINGS_PATH = "/digitium_wear_settings_data";
    private WearConnectionService service;

    @Before
    public void setUp() {
        // A fresh ConfigData keeps values from other tests out of the assertions.
        ConfigData.instance = new ConfigData();
        JobTrigger.get().onDestroy();
        Wearable.sentMessages.clear();
        Wearable.dataItems.clear();
        Wearable.connectedNodes.clear();
        Wearable.connectedNodes.add(() -> "watch");
        service = Robolectric.buildService(WearConnectionService.class).create().get();
    }

    private void deliverLastMessage() {
        // The main looper is drained first so sends posted to it, such as sendMessageAsync, are
        // recorded; an empty list then fails on the get below.
        shadowOf(Looper.getMainLooper()).idle();
        final Wearable.SentMessage sent = Wearable.sentMessages.get(Wearable.sentMessages.size() - 1);
        service.onMessageReceived(new MessageEvent() {
            @Override
            public String getPath() {
                return sent.path;
            }

            @Override
            public byte[] getData() {
                return sent.data;
            }
        });
    }

    @Test
    public void weatherMessageSetsCurrentWeatherAndStampsJobTrigger() {
        CurrentWeatherData sent = new CurrentWeatherData(20.2f, 12, 24, 19, 60, 3, "C", 1, "Zagreb",
                Arrays.asList(new CurrentWeatherData.Forecast(1000L, 18.5f, 3),
                        new CurrentWeatherData.Forecast(2000L, 15, 0)), "few clouds", 5000L);
        Sender.sendWeatherDataToWear(service, new Gson().toJson(sent));
        deliverLastMessage();

        CurrentWeatherData weather = ConfigData.get().currentWeatherData;
        assertEquals(1, weather.symbol);
        assertEquals("Zagreb", weather.city);
        // 20.2 Celsius reads as 20; switched to FAHRENHEIT it is 20.2 * 9 / 5 + 32 = 68.36, read
        // as 68.
        assertEquals(20, weather.getCurrentTemp());
        weather.unit = "FAHRENHEIT";
        assertEquals(68, weather.getCurrentTemp());
        assertEquals(2, weather.forecast.size());
        assertEquals(3, weather.forecast.get(0).symbol);
        assertEquals(18.5f, weather.forecast.get(0).temp, 0);
        // Receiving weather stamps JobTrigger, so a weather request is no longer due.
        assertFalse(JobTrigger.get().shouldTriggerWeatherRequest());
    }

    @Test
    public void settingsMessageAndDataItemChangeConfigAndPreferences() {
        DataMap settings = new DataMap();
        settings.putString(ComplicationPosition.LEFT.getKeyValue(), "WEATHER");
        settings.putInt("PRESET_ID", 3);
        settings.putInt("GOAL_STEPS", 9000);
        settings.putInt("PHONE_BATTERY_LEVEL", 42);
        WearConnectionHelper.getInstance(true).sendMessageAsync(service, settings, SETTINGS_PATH);
        deliverLastMessage();

        // Sender.sendData writes WEATHER_UNIT into the data item at SETTINGS_PATH, which is then
        // delivered as a TYPE_CHANGED event.
        Sender.sendData(service, "WEATHER_UNIT", "CELSIUS");
        final DataItem item = Wearable.dataItems.get(SETTINGS_PATH);
        service.onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent() {
            @Override
            public int getType() {
                return TYPE_CHANGED;
            }

            @Override
            public DataItem getDataItem() {
                return item;
            }
        })));

        ConfigData config = ConfigData.get();
        assertEquals("WEATHER", config.leftComplication);
        // TOP was never sent, so it keeps WATCH_BATTERY.
        assertEquals("WATCH_BATTERY", config.topComplication);
        assertEquals(3, config.presetId);
        assertEquals(9000, config.goalSteps);
        assertEquals(42, config.phoneBatteryLevel);
        assertEquals("CELSIUS", config.weatherUnit);
        // The received settings are also written to preferences, where the face reads them.
        assertEquals("WEATHER", ComplicationConstants.getInstance().getComplicationTypeName(service, "LEFT_COMPLICATION"));
        assertEquals(3, PreferencesUtil.getPrefs(service, "PRESET_ID", 0));
        assertEquals("CELSIUS", PreferencesUtil.getPrefs(service, "WEATHER_UNIT", ""));
    }

    @Test
    public void fitMessageSetsCurrentFitValuesAndSummary() {
        FitnessDataSummary summary = new FitnessDataSummary();
        summary.week.steps = 30000;
        summary.month.distance = 90000;
        DataMap fit = new DataMap();
        fit.putInt("STEPS", 4321);
        // 1500 gives 1.5 km and 0.93 miles, so currentDistance holds metres.
        fit.putFloat("DISTANCE", 1500);
        fit.putFloat("CALORIES", 250.5f);
        fit.putLong("WALKING_DURATION", TimeUnit.MINUTES.toMillis(45));
        // The summary travels as JSON under FITNESS_SUMMARY, and its week steps and month distance
        // come back unchanged.
        fit.putString("FITNESS_SUMMARY", new Gson().toJson(summary));
        Sender.sendGoogleFitDataToWear(service, fit);
        deliverLastMessage();

        ConfigData config = ConfigData.get();
        assertEquals(4321, config.currentSteps);
        assertEquals(1.5f, DistanceUtil.convertDistanceInKm(config.currentDistance), 0);
        assertEquals(0.93f, DistanceUtil.convertDistanceInMiles(config.currentDistance), 0);
        assertEquals(250.5f, config.currentCalories, 0);
        assertEquals(TimeUnit.MINUTES.toMillis(45), config.currentWalkingDuration);
        assertEquals(30000, config.fitnessDataSummary.week.steps);
        assertEquals(90000, config.fitnessDataSummary.month.distance, 0);
        // Receiving fit data stamps JobTrigger, so a fit request is no longer due.
        assertFalse(JobTrigger.get().shouldTriggerGoogleFitRequest());
    }
}
