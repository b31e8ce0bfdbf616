package com.talvotra.app.date;

import net.time4j.PlainDate;
import net.time4j.SystemClock;
import net.time4j.calendar.PersianCalendar;

public class TodayDateTime {
    private final DateTime dateTime;

    /**
     * Date, hour and minute are read from the local system clock.
     */
    public TodayDateTime() {
        final PlainDate plainDate = SystemClock.inLocalView().today();
        dateTime = new DateTime(plainDate.getYear(), plainDate.getMonth(), plainDate.getDayOfMonth(), SystemClock.inLocalView().now().getHour(), SystemClock.inLocalView().now().getMinute());
    }

    public DateTime get() {
        return dateTime;
    }

    /**
     * Stores Persian values at 00:00, so read them through the plain* accessors; year(), month()
     * and day() would convert them a second time.
     */
    public DateTime TodayPersianDateTime() {
        PersianCalendar calendar = SystemClock.inLocalView().today().transform(PersianCalendar.class);
        return new DateTime(calendar.getYear(),calendar.getMonth().getValue(),calendar.getDayOfMonth());
    }
}
