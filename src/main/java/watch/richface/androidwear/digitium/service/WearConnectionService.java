/*
 * Receives data from the paired device over the Wearable API. Messages on three fixed paths carry
 * a serialized DataMap that is handed to ConstantsDataUtil as weather, settings or fitness data,
 * and the weather and fitness cases also stamp JobTrigger's last-update time. Changed data items
 * on the settings path are saved to preferences. The connection and capability callbacks only log
 * after delegating to the base class.
 */
package watch.richface.androidwear.digitium.service;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.List;

import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.util.JobTrigger;

public class WearConnectionService extends WearableListenerService {

    private static final String TAG = "WearConnectionService";

    @Override
    public void onPeerConnected(Node node) {
        super.onPeerConnected(node);
        Log.d(TAG, "onPeerConnected() called with: " + "node = [" + node + "]");
    }

    @Override
    public void onConnectedNodes(List<Node> connectedNodes) {
        super.onConnectedNodes(connectedNodes);
        Log.d(TAG, "onConnectedNodes() called with: " + "list = [" + connectedNodes + "]");
    }

    @Override
    public void onPeerDisconnected(Node node) {
        super.onPeerDisconnected(node);
        Log.d(TAG, "onPeerDisconnected() called with: " + "node = [" + node + "]");
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        super.onCapabilityChanged(capabilityInfo);
        Log.d(TAG, "onCapabilityChanged() called with: " + "capabilityInfo = [" + capabilityInfo +
            "]");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        // The path decides how the payload bytes are parsed and stored; unknown paths are passed
        // on to the base class.
        final String path = messageEvent.getPath();

        Log.d(TAG, "Message received on path " + path);

        switch (path) {
            case "/digitium_wear_weather_data":
                DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                ConstantsDataUtil.setWeatherData(dataMap);
                // The weather timestamp is set only after the weather data has been stored.
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                break;

            case "/digitium_wear_settings_data":
                // The service itself is passed as the context for applying the settings.
                ConstantsDataUtil.setConstantsValueFromDataMap(this, DataMap.fromByteArray(messageEvent.getData()));
                break;

            case "/digitium_wear_google_fit_data":
                ConstantsDataUtil.setFitData(DataMap.fromByteArray(messageEvent.getData()));
                // As with weather, the fitness timestamp is recorded only after the data is
                // stored.
                JobTrigger.get().setLastGoogleFitUpdateTimeNow();
                break;

            default:
                super.onMessageReceived(messageEvent);
                break;
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // Only TYPE_CHANGED events on the settings path are handled; deletions and other paths are
        // ignored. The finally block closes the buffer even if parsing or saving throws, which the
        // Wearable API requires in order to release it.
        try {
            for (DataEvent event : dataEvents) {
                if (event.getType() == DataEvent.TYPE_CHANGED) {
                    DataItem item = event.getDataItem();
                    Log.d(TAG, "onDataChanged: path: " + item.getUri().getPath());
                    if ("/digitium_wear_settings_data".equals(item.getUri().getPath())) {
                        Log.d(TAG, "path: " + item.getUri().getPath());

                        DataMapItem dataMapItem = DataMapItem.fromDataItem(item);

                        DataMap dataMap = dataMapItem.getDataMap();

                        ConstantsDataUtil.saveAllDataToPreference(this, dataMap);

                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Settings data update:" + dataMap);
                        }
                    }
                }
            }
        } finally {
            dataEvents.close();
        }
    }

}
