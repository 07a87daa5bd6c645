/*
 * Stand-in for the Wearable support library's RemoteIntent (the library is not served): the real
 * one asks Google Play services to start the activity on the other device, which no machine here
 * has. Here the intent is kept per node, where the host's part of a run reads it.
 */
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteIntent {

    /** The intents started on each node id, in order. */
    public static final Map<String, List<Intent>> startedIntents = new ConcurrentHashMap<>();

    private RemoteIntent() {
    }

    /**
     * Keeps a copy of the intent under nodeId. The result receiver is not called: no device
     * answers here, and the only caller passes null.
     */
    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver,
                                           String nodeId) {
        startedIntents.computeIfAbsent(nodeId, id -> new CopyOnWriteArrayList<>()).add(new Intent(intent));
    }
}
