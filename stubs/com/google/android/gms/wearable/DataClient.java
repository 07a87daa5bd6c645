/*
 * Stand-in for Google Play services' Wearable Data Layer: the real client sends every call to
 * Google Play services, which no machine here has. Same package and names as the real one.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DataClient {

    DataClient() {
    }

    /** Keeps the request's data as the item on its path in Wearable.dataItems. */
    public Task<DataItem> putDataItem(PutDataRequest request) {
        final Uri uri = request.getUri();
        final byte[] data = request.getData();
        DataItem item = new DataItem() {
            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public byte[] getData() {
                return data;
            }
        };
        Wearable.dataItems.put(uri.getPath(), item);
        return Tasks.forResult(item);
    }
}
