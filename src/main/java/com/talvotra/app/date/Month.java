package com.talvotra.app.date;

import net.time4j.calendar.PersianCalendar;

/**
 * A Persian month of a Persian year; length() is its number of days.
 */
public class Month {
    private final int year;
    private final int month;

    public Month(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int length() {
        return PersianCalendar.of(year, month, 1).lengthOfMonth();
    }
}
