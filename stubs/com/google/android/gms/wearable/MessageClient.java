/*
 * Stand-in for Google Play services' Wearable Data Layer: the real client sends every call to
 * Google Play services, which no machine here has. Same package and names as the real one.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient {

    MessageClient() {
    }

    /**
     * Keeps the message in Wearable.sentMessages. The task's result is the request id: the
     * message's index there. Like the real one, a node that is not connected fails the task.
     */
    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        for (Node node : Wearable.connectedNodes) {
            if (node.getId().equals(nodeId)) {
                synchronized (Wearable.sentMessages) {
                    Wearable.sentMessages.add(new Wearable.SentMessage(nodeId, path, data));
                    return Tasks.forResult(Wearable.sentMessages.size() - 1);
                }
            }
        }
        return Tasks.forException(new IllegalStateException("Node not connected: " + nodeId));
    }
}
