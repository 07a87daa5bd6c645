/*
 * Stand-in for Google Play services' Wearable Data Layer: the real client sends every call to
 * Google Play services, which no machine here has. Same package and names as the real one.
 */
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The data events of one onDataChanged call. close() releases them: a closed buffer is empty.
 */
public class DataEventBuffer implements Iterable<DataEvent> {

    private final List<DataEvent> events;

    public DataEventBuffer(List<DataEvent> events) {
        this.events = new ArrayList<>(events);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }

    public void close() {
        events.clear();
    }
}
