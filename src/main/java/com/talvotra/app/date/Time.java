package com.talvotra.app.date;

/**
 * Immutable hour and minute, with no date.
 */
public class Time {
    private final int hour;
    private final int minute;

    public Time(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int hour() {
        return hour;
    }

    public int minute() {
        return minute;
    }
}
