/*
 * Builds a DateTime from a Persian year, month and day by converting them to the Gregorian date
 * through Time4J, with hour and minute set to 0. PersianCalendar.of rejects invalid Persian dates.
 */
package com.talvotra.app.date;

import net.time4j.PlainDate;
import net.time4j.calendar.PersianCalendar;

public class PersianDateTime {
    private final DateTime dateTime;

    public PersianDateTime(int year, int month, int day) {
        final PersianCalendar persianCalendar = PersianCalendar.of(year, month, day);
        final PlainDate plainDate = persianCalendar.transform(PlainDate.class);
        this.dateTime = new DateTime(plainDate.getYear(), plainDate.getMonth(), plainDate.getDayOfMonth());
    }

    public DateTime get() {
        return dateTime;
    }
}
