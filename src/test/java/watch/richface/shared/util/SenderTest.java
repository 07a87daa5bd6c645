/*
 * Tests what Sender puts into the stub Wearable layer, whose static collections hold connected
 * nodes, sent messages, data items and started remote intents. Settings become the data item on
 * the settings path, and each call replaces it. Every other call sends one message to each
 * connected node on its own path. The Play Store request starts a view intent on each node off the
 * test thread, so those tests poll or sleep before checking.
 */
package watch.richface.shared.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.google.android.wearable.intent.RemoteIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SenderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The stub's collections are static, so each test clears them to start with no nodes,
        // messages, items or intents.
        Wearable.connectedNodes.clear();
        Wearable.sentMessages.clear();
        Wearable.dataItems.clear();
        RemoteIntent.startedIntents.clear();
    }

    private String settingsItem() {
        // Decodes the latest item put on the settings path and shows its DataMap as text.
        return DataMapItem.fromDataItem(Wearable.dataItems.get("/digitium_wear_settings_data")).getDataMap().toString();
    }

    @Test
    public void settingsGoOutAsTheDataItemOnTheSettingsPath() {
        Sender.sendData(context, "STEPS_GOAL", 8000);
        // Each put replaces the item on that path, so only the latest call's keys show.
        assertEquals("{STEPS_GOAL=8000}", settingsItem());
        Sender.sendDataToPhone(context, "USE_24H", true);
        assertEquals("{USE_24H=true}", settingsItem());
        DataMap dataMap = new DataMap();
        dataMap.putString("BG_COLOR", "#112233");
        dataMap.putFloat("HUE", 0.5f);
        Sender.sendDataMap(context, dataMap);
        // Keys appear in the order they were put into the map.
        assertEquals("{BG_COLOR=#112233, HUE=0.5}", settingsItem());
    }

    @Test
    public void eachMessageReachesEveryConnectedNodeOnItsPath() {
        // Node has only getId, so a lambda returning the id is a node.
        Wearable.connectedNodes.add(() -> "phone");
        Wearable.connectedNodes.add(() -> "tablet");
        DataMap fit = new DataMap();
        fit.putInt("STEPS", 1234);
        Sender.sendGoogleFitDataToWear(context, fit);
        Sender.sendWeatherDataToWear(context, "{\"city\":\"Bern\"}");
        Sender.startWatchFaceActionDataMap(context);
        Sender.stopWatchFaceActionDataMap(context);
        Sender.sendRequestForGoogleFitData(context);
        Sender.sendRequestForWeatherData(context);
        Sender.sendRequestToOpenSettingsInPhone(context);
        Sender.sendBatterLevelRequest(context);
        // Idles the main looper so any work Sender posted there has run before sentMessages is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // Expected order is call by call, and within each call the nodes in the order they were
        // added. The shared /digitium_wear_ prefix is added below.
        String[] pathsAndData = {"google_fit_data {STEPS=1234}", "weather_data {WEATHER_DATA={\"city\":\"Bern\"}}",
                "start_watchface {}", "stop_watchface {}", "request_google_fit {}", "request_weather {}",
                "open_settings_on_phone {}", "phone_battery_data {}"};
        List<String> expected = new ArrayList<>();
        for (String pathAndData : pathsAndData) {
            expected.add("phone /digitium_wear_" + pathAndData);
            expected.add("tablet /digitium_wear_" + pathAndData);
        }
        List<String> sent = new ArrayList<>();
        for (Wearable.SentMessage message : Wearable.sentMessages) {
            // Renders each message as node, path and decoded DataMap so it compares with the
            // expected strings.
            sent.add(message.nodeId + " " + message.path + " " + DataMap.fromByteArray(message.data));
        }
        assertEquals(expected, sent);
    }

    @Test
    public void wearStorePageOpensOnEveryConnectedNode() throws InterruptedException {
        Wearable.connectedNodes.add(() -> "watch-1");
        Wearable.connectedNodes.add(() -> "watch-2");
        Sender.sendRequestToOpenWearStore(context);
        // Polls up to 100 times at 20 ms, about two seconds, until both nodes have an intent.
        for (int i = 0; i < 100 && RemoteIntent.startedIntents.size() < 2; i++) {
            Thread.sleep(20);
        }
        for (String node : new String[]{"watch-1", "watch-2"}) {
            Intent intent = RemoteIntent.startedIntents.get(node).get(0);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=watch.richface.androidwear.digitium", intent.getDataString());
        }
    }

    @Test
    public void wearStoreRequestWithNoNodeStartsNothing() throws InterruptedException {
        Sender.sendRequestToOpenWearStore(context);
        // With no node nothing arrives to wait for, so the test waits a fixed 300 ms and then
        // checks that no intent started.
        Thread.sleep(300);
        assertTrue(RemoteIntent.startedIntents.isEmpty());
    }
}
