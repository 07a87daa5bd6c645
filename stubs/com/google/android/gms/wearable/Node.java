/*
 * Stand-in for Google Play services' Wearable Data Layer: the real client sends every call to
 * Google Play services, which no machine here has. Same package and names as the real one.
 */
package com.google.android.gms.wearable;

/** A connected device; the host's part makes them, e.g. {@code () -> "phone"}. */
public interface Node {

    String getId();
}
