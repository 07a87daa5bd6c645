/*
 * Stand-in for Google Play services' Wearable Data Layer: the real client sends every call to
 * Google Play services, which no machine here has. Same package and names as the real one.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

public interface DataItem {

    /** wear:/path of the item. */
    Uri getUri();

    /** The DataMap of a put data map request, as DataMap.toByteArray. */
    byte[] getData();
}
