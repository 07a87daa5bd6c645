/*
 * Stand-in for Google Play services' Wearable Data Layer: the real client sends every call to
 * Google Play services, which no machine here has. Same package and names as the real one.
 */
package com.google.android.gms.wearable;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the clients. With no Google Play services, the paired side is the host's part
 * of a run: it sets which nodes are connected (none by default) and reads what was sent.
 */
public class Wearable {

    /** The nodes the node client reports as connected; the host's part fills it. */
    public static final List<Node> connectedNodes = new CopyOnWriteArrayList<>();

    /** Every message sent, in order. */
    public static final List<SentMessage> sentMessages = new CopyOnWriteArrayList<>();

    /** The current data item of each path; a put replaces the item on its path. */
    public static final Map<String, DataItem> dataItems = new ConcurrentHashMap<>();

    private Wearable() {
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient();
    }

    public static final class SentMessage {
        public final String nodeId;
        public final String path;
        public final byte[] data;

        SentMessage(String nodeId, String path, byte[] data) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
        }
    }
}
