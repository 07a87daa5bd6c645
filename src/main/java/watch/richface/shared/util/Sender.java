/*
 * Static helpers that send settings, data and commands between the watch and its paired device
 * through WearConnectionHelper. Settings go as data maps on one settings path. Everything else
 * goes as messages whose path names the action or payload kind, often with an empty DataMap. The
 * store-opening helper instead sends a view intent to every connected node.
 */
package watch.richface.shared.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.wearable.intent.RemoteIntent;

import java.util.Set;

import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.preference.TypeUtil;

public class Sender {
    private Sender() {
    }

    public static void sendDataToPhone(Context context, String key, Object value) {
        sendData(context, key, value);
    }

    /**
     * Wraps a single key/value pair in a fresh DataMap via TypeUtil, so each call sends only that
     * one entry; sendDataMap sends several entries together.
     */
    public static void sendData(Context context, String key, Object value) {
        final DataMap dataMap = new DataMap();

        TypeUtil.saveObject(dataMap, key, value);
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap, "/digitium_wear_settings_data");
    }

    public static void sendDataMap(Context context, DataMap dataMap) {
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap, "/digitium_wear_settings_data");
    }

    /**
     * The payload is empty, so the receiver acts on the path alone.
     */
    public static void startWatchFaceActionDataMap(Context context) {

        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/digitium_wear_start_watchface");
    }

    public static void stopWatchFaceActionDataMap(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/digitium_wear_stop_watchface");
    }



    public static void sendGoogleFitDataToWear(Context context, DataMap dataMap) {
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, "/digitium_wear_google_fit_data");
    }

    /**
     * Receivers must read the string under the key WEATHER_DATA.
     */
    public static void sendWeatherDataToWear(Context context, String weatherData) {
        final DataMap dataMap = new DataMap();

        String key = "WEATHER_DATA";
        TypeUtil.saveObject(dataMap, key, weatherData);
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, "/digitium_wear_weather_data");
    }



    public static void sendRequestForGoogleFitData(Context context) {
        DataMap dataMap = new DataMap();
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, dataMap, "/digitium_wear_request_google_fit");
    }

    public static void sendRequestForWeatherData(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/digitium_wear_request_weather");
    }

    public static void sendRequestToOpenSettingsInPhone(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/digitium_wear_open_settings_on_phone");
    }

    public static void sendBatterLevelRequest(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/digitium_wear_phone_battery_data");
    }

    /**
     * The node lookup and remote starts run on a new thread, so this returns at once and reports
     * no outcome. With a null or empty node set, nothing is sent.
     */
    public static void sendRequestToOpenWearStore(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Set<Node> nodes = WearConnectionHelper.getInstance(false).getAllNodes(context);

                // The store page is built from this app's own package name, so the paired side
                // opens the listing for the same package id.
                String link = "market://details?id=" + context.getPackageName();
                if (nodes != null && !nodes.isEmpty()) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData(Uri.parse(link));

                    for (Node node : nodes) {
                        // The intent is sent to each node separately. The null receiver means
                        // success or failure for each node is not reported.
                        RemoteIntent.startRemoteActivity(context.getApplicationContext(), intent, null, node.getId());
                    }
                }
            }
        }).start();
    }
}
