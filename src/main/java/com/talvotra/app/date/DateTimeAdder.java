/*
 * Shifts a DateTime forward or backward by a Time's hours and then its minutes, using Time4J
 * timestamp arithmetic. Any overflow rolls into the next or previous day, month or year.
 */
package com.talvotra.app.date;

import net.time4j.ClockUnit;
import net.time4j.PlainTimestamp;

public class DateTimeAdder {
    public static DateTime addDateTime(DateTime dateTime, Time time) {
        // Seconds are fixed at 0. For example, 2024-12-31 23:50 plus 0:20 gives 2025-01-01 00:10.
        final PlainTimestamp timestamp = PlainTimestamp.of(dateTime.plainYear(), dateTime.plainMonth(), dateTime.plainDay(), dateTime.plainHour(), dateTime.plainMinute(), 0).plus(time.hour(), ClockUnit.HOURS).plus(time.minute(), ClockUnit.MINUTES);
        return new DateTime(timestamp.getYear(), timestamp.getMonth(), timestamp.getDayOfMonth(), timestamp.getHour(), timestamp.getMinute());
    }

    public static DateTime minusDateTime(DateTime dateTime, Time time) {
        final PlainTimestamp timestamp = PlainTimestamp.of(dateTime.plainYear(), dateTime.plainMonth(), dateTime.plainDay(), dateTime.plainHour(), dateTime.plainMinute(), 0).minus(time.hour(), ClockUnit.HOURS).minus(time.minute(), ClockUnit.MINUTES);
        return new DateTime(timestamp.getYear(), timestamp.getMonth(), timestamp.getDayOfMonth(), timestamp.getHour(), timestamp.getMinute());
    }
}
