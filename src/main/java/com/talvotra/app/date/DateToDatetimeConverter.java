/*
 * Converts a java.util.Date into a DateTime whose date fields come from the JVM's local zone and
 * whose hour and minute are UTC values, derived by treating the local wall time as Asia/Tehran
 * time.
 */
package com.talvotra.app.date;

import com.talvotra.app.Converter;

import java.util.Calendar;
import java.util.Date;

import net.time4j.Moment;
import net.time4j.PlainTime;
import net.time4j.PlainTimestamp;
import net.time4j.engine.ChronoFunction;
import net.time4j.tz.TZID;

public class DateToDatetimeConverter implements Converter<Date,DateTime> {
    @Override
    public DateTime convert(Date date) {
        final TZID tzid = () -> "Asia/Tehran";

        // Calendar.getInstance uses the JVM default zone, so the fields are that zone's wall-clock
        // values. Calendar.MONTH is zero-based, hence the +1.
        final Calendar zonedCalendar = Calendar.getInstance();
        zonedCalendar.setTime(date);
        final DateTime dateTime = new DateTime(zonedCalendar.get(Calendar.YEAR)
                , zonedCalendar.get(Calendar.MONTH) + 1
                , zonedCalendar.get(Calendar.DAY_OF_MONTH)
                , zonedCalendar.get(Calendar.HOUR_OF_DAY)
                , zonedCalendar.get(Calendar.MINUTE));

        final ChronoFunction<Moment,Integer> gmt3ToUtcHour = moment -> moment.get(PlainTime.DIGITAL_HOUR_OF_DAY.atUTC());
        final ChronoFunction<Moment,Integer> gmt3ToUtcMinute = moment -> moment.get(PlainTime.MINUTE_OF_HOUR.atUTC());

        // The local fields are reinterpreted as Asia/Tehran wall time, and the UTC hour and minute
        // of that moment are read; for example, 14:00 at +03:30 gives 10:30.
        final Moment moment = PlainTimestamp.of(dateTime.plainYear(), dateTime.plainMonth(), dateTime.plainDay(), dateTime.plainHour(), dateTime.plainMinute()).inTimezone(tzid);
        final int hourGMT = gmt3ToUtcHour.apply(moment);
        final int minuteGMT = gmt3ToUtcMinute.apply(moment);

        // Only the hour and minute are replaced, and the date stays as it was read locally.
        return new DateTime(dateTime.plainYear(),dateTime.plainMonth(),dateTime.plainDay(),hourGMT,minuteGMT);
    }
}
