package watch.richface.shared.connection;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Sends to the paired side through the Wearable Data Layer. The async calls return at once; their
 * results arrive on the tasks' listeners, which run on the main thread.
 */
public class WearConnectionHelper {

    private static final String TAG = "WearConnectionHelper";

    private static final WearConnectionHelper VERBOSE = new WearConnectionHelper(true);
    private static final WearConnectionHelper QUIET = new WearConnectionHelper(false);

    // Whether each send logs what it sends; large payloads (weather, fit data) are sent quietly.
    private final boolean verbose;

    private WearConnectionHelper(boolean verbose) {
        this.verbose = verbose;
    }

    public static WearConnectionHelper getInstance(boolean verbose) {
        return verbose ? VERBOSE : QUIET;
    }

    /**
     * Puts the DataMap as the data item on path, replacing the one there; the paired side gets it
     * in onDataChanged.
     */
    public void sendDataMapAsync(Context context, DataMap dataMap, final String path) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putAll(dataMap);
        if (verbose) {
            Log.d(TAG, "sendDataMapAsync: " + path + " " + dataMap);
        }
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest())
                .addOnSuccessListener(item -> Log.d(TAG, "Data item put on " + item.getUri()))
                .addOnFailureListener(e -> Log.e(TAG, "Putting data item on " + path + " failed", e));
    }

    /**
     * Sends the DataMap's bytes as a message on path to each node connected when the node list
     * arrives; with none connected nothing is sent.
     */
    public void sendMessageAsync(Context context, DataMap dataMap, final String path) {
        final byte[] data = dataMap.toByteArray();
        final MessageClient messageClient = Wearable.getMessageClient(context);
        if (verbose) {
            Log.d(TAG, "sendMessageAsync: " + path + " " + dataMap);
        }
        Wearable.getNodeClient(context).getConnectedNodes()
                .addOnSuccessListener(nodes -> {
                    for (Node node : nodes) {
                        messageClient.sendMessage(node.getId(), path, data)
                                .addOnSuccessListener(id -> Log.d(TAG, "Message " + path + " sent to " + node.getId()))
                                .addOnFailureListener(e -> Log.e(TAG, "Message " + path + " to " + node.getId() + " failed", e));
                    }
                })
                .addOnFailureListener(e -> Log.e(TAG, "Getting connected nodes failed", e));
    }

    /**
     * Blocks until the connected nodes are known, so it must not run on the main thread. Empty
     * when the lookup fails.
     */
    public Set<Node> getAllNodes(Context context) {
        try {
            List<Node> nodes = Tasks.await(Wearable.getNodeClient(context).getConnectedNodes());
            return new HashSet<>(nodes);
        } catch (ExecutionException | InterruptedException e) {
            Log.e(TAG, "getAllNodes: ", e);
            return new HashSet<>();
        }
    }
}
