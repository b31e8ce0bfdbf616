/*
 * Snapshots the current local date and time in the constructor. todayPersianDateTime reads the
 * clock again on each call and returns today's Persian date with hour and minute 0.
 */
package com.talvotra.app.date;

import net.time4j.PlainTimestamp;
import net.time4j.SystemClock;
import net.time4j.calendar.PersianCalendar;

public class TodayDateTime {
    private final DateTime dateTime;

    /**
     * Date, hour and minute are read from one reading of the local system clock.
     */
    public TodayDateTime() {
        final PlainTimestamp now = SystemClock.inLocalView().now();
        dateTime = new DateTime(now.getYear(), now.getMonth(), now.getDayOfMonth(), now.getHour(), now.getMinute());
    }

    public DateTime get() {
        return dateTime;
    }

    public DateTime todayPersianDateTime() {
        PersianCalendar calendar = SystemClock.inLocalView().today().transform(PersianCalendar.class);
        // The result stores the Persian year, month and day in DateTime's fields, which is the
        // form toGregorianDateTime expects.
        return new DateTime(calendar.getYear(),calendar.getMonth().getValue(),calendar.getDayOfMonth());
    }
}
