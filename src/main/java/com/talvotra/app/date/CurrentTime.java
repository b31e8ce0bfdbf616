/*
 * Reads the local system clock's hour and minute once, in the constructor, and get returns that
 * same fixed value on every call.
 */
package com.talvotra.app.date;

import net.time4j.PlainTimestamp;
import net.time4j.SystemClock;

public class CurrentTime {
    private final Time time;

    public CurrentTime() {
        final PlainTimestamp today = SystemClock.inLocalView().now();
        this.time = new Time(today.getHour(), today.getMinute());
    }

    public Time get() {
        return time;
    }
}
