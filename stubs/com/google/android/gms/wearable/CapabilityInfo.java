/*
 * Stand-in for Google Play services' Wearable Data Layer: the real client sends every call to
 * Google Play services, which no machine here has. Same package and names as the real one.
 */
package com.google.android.gms.wearable;

/** Only passed to WearableListenerService.onCapabilityChanged and logged there. */
public interface CapabilityInfo {
}
