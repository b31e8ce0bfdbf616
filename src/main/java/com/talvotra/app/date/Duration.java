/*
 * Holds a non-negative span in milliseconds and splits it into whole hours, days, 30-day months
 * and 365-day years, with a Persian-text rendering in print. Spans come from between or
 * betweenPlain, both of which turn each DateTime into an instant in the system default zone.
 */
package com.talvotra.app.date;

import net.time4j.PlainTimestamp;

public class Duration {
    private static final long HOUR_IN_MILLISECONDS = 60 * 60 * 1000;
    private static final long DAY_IN_MILLISECONDS = HOUR_IN_MILLISECONDS * 24;
    private static final long MONTH_IN_MILLISECONDS = DAY_IN_MILLISECONDS * 30;
    private static final long YEAR_IN_MILLISECONDS = DAY_IN_MILLISECONDS * 365;
    private final long milliseconds;

    public Duration(long milliseconds) {
        this.milliseconds = milliseconds;
    }

    public static Duration between(DateTime begin, DateTime end) {
        // getPosixTime counts whole seconds and the timestamps carry only whole minutes, so
        // multiplying by 1000 gives exact milliseconds. Math.abs makes the argument order
        // irrelevant.
        final long beginMilliseconds = PlainTimestamp.of(begin.plainYear(), begin.plainMonth(), begin.plainDay(), begin.plainHour(), begin.plainMinute(), 0).inStdTimezone().getPosixTime() * 1000;
        final long endMilliseconds = PlainTimestamp.of(end.plainYear(), end.plainMonth(), end.plainDay(), end.plainHour(), end.plainMinute(), 0).inStdTimezone().getPosixTime() * 1000;
        return new Duration(Math.abs(beginMilliseconds - endMilliseconds));
    }

    public static Duration betweenPlain(DateTime begin, DateTime end) {
        final long beginMilliseconds = PlainTimestamp.of(begin.plainYear(), begin.plainMonth(), begin.plainDay(), begin.plainHour(), begin.plainMinute(), 0).inStdTimezone().getPosixTime() * 1000;
        final long endMilliseconds = PlainTimestamp.of(end.plainYear(), end.plainMonth(), end.plainDay(), end.plainHour(), end.plainMinute(), 0).inStdTimezone().getPosixTime() * 1000;
        return new Duration(Math.abs(beginMilliseconds - endMilliseconds));
    }

    public int hours() {
        // The int casts truncate, so 23 hours 59 minutes reports 0 days.
        return (int) (milliseconds / HOUR_IN_MILLISECONDS);
    }

    public int days() {
        return (int) (milliseconds / DAY_IN_MILLISECONDS);
    }

    public int months() {
        return (int) (milliseconds / MONTH_IN_MILLISECONDS);
    }

    public int years() {
        return (int) (milliseconds / YEAR_IN_MILLISECONDS);
    }

    public String print() {
        final int year = years();
        // Month and day are the remainders left after removing whole years and whole 30-day
        // months. For example, 400 days gives year 1, month 1 (35 days / 30) and day 10 (400 mod
        // 30).
        final int month = (int) (milliseconds % YEAR_IN_MILLISECONDS / MONTH_IN_MILLISECONDS);
        final int day = (int) (milliseconds % MONTH_IN_MILLISECONDS / DAY_IN_MILLISECONDS);

        // Years appear only with months, never with days. Months appear with days only when there
        // is no full year.
        if (year > 0 && month == 0)
            return " " + year + " سال ";
        if (year > 0 && month > 0)
            return " " + year + " سال " + "و" + " " + month + " ماه ";
        if (month > 0 && day == 0)
            return " " + month + " ماه ";
        if (month > 0 && day > 0)
            return " " + month + " ماه " + "و" + " " + day + " روز ";
        if (year == 0 && month == 0 && day > 0)
            return " " + day + "روز ";
        // Reached for anything under one day.
        return "۰ - ۱ ماه ";
    }
}
