/*
 * Stand-in for Google Play services' Wearable Data Layer: the real client sends every call to
 * Google Play services, which no machine here has. Same package and names as the real one.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

/**
 * Google Play services binds to the real service and calls these; here the host's part calls
 * them directly on the created service. Every callback does nothing unless overridden.
 */
public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing but Google Play services binds to it.
        return null;
    }

    public void onPeerConnected(Node node) {
    }

    public void onConnectedNodes(List<Node> connectedNodes) {
    }

    public void onPeerDisconnected(Node node) {
    }

    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }
}
