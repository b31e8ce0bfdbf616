/*
 * Immutable date-and-time value made of five int fields, with formatters and accessors.
 * Conversions to and from the Persian calendar go through Time4J, which builds a PlainDate from
 * the fields on each call. The fields hold whichever calendar the caller used: most methods read
 * them as Gregorian, while toGregorianDateTime reads them as Persian. Nothing is cached, so each
 * Persian accessor repeats the conversion.
 */
package com.talvotra.app.date;

import java.util.Locale;

import net.time4j.Moment;
import net.time4j.PlainDate;
import net.time4j.PlainTime;
import net.time4j.PlainTimestamp;
import net.time4j.calendar.PersianCalendar;
import net.time4j.engine.ChronoFunction;
import net.time4j.tz.TZID;

public class DateTime  { //WARNING: Immutable
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;

    /**
     * There is no range check here, so invalid fields fail only later, when a method builds a
     * PlainDate or PlainTimestamp from them.
     */
    public DateTime(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public DateTime(int year, int month, int day) {
        this(year, month, day, 0 ,0);
    }

    public String printDate() {
        // Reads the fields as a Gregorian date and converts them to Persian. The year is unpadded
        // and the month and day are zero-padded, as in 1403/01/05.
        final PersianCalendar persianCalendar = PlainDate.of(year, month, day).transform(PersianCalendar.class);
        return String.format(Locale.US, "%d/%02d/%02d", persianCalendar.getYear(), persianCalendar.getMonth().getValue(), persianCalendar.getDayOfMonth());
    }

    public String printGregorianDate() {
        return String.format(Locale.US, "%d-%02d-%02d", year, month, day);
    }

    public String printGregorianDateTime() {
        // Seconds are always written as 0 and the fraction as a single digit, as in
        // 2024-03-05T09:07:00.0Z. The stored fields are printed with no zone conversion.
        return String.format(Locale.US, "%d-%02d-%02dT%02d:%02d:%02d.0Z", year, month, day, hour, minute, 0);
    }

    public String printGregorianDateTimeCorrectIso() {
        // Differs from printGregorianDateTime only in the three-digit fraction, .000Z.
        return String.format(Locale.US, "%d-%02d-%02dT%02d:%02d:%02d.000Z", year, month, day, hour, minute, 0);
    }

    public String printTime() {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    public boolean isSameDay(DateTime other) {
        return this.year == other.year && this.month == other.month && this.day == other.day;
    }

    public boolean isSameHour(DateTime other) {
        // Compares only the hour field, so the two dates may differ.
        return this.hour == other.hour;
    }

    public String getWeekDayName() {
        // Persian weekday name, rendered with the fa locale.
        return PlainDate.of(year, month, day).transform(PersianCalendar.class).getDayOfWeek().getDisplayName(Locale.forLanguageTag("fa"));
    }

    public int plainYear() {
        return year;
    }

    public int plainMonth() {
        return month;
    }

    public int plainDay() {
        return day;
    }

    public int year() {
        return PlainDate.of(year, month, day).transform(PersianCalendar.class).getYear();
    }

    public int day() {
        return PlainDate.of(year, month, day).transform(PersianCalendar.class).getDayOfMonth();
    }

    public int month() {
        return PlainDate.of(year, month, day).transform(PersianCalendar.class).getMonth().getValue();
    }

    public int plainHour() {
        return hour;
    }

    public int plainMinute() {
        return minute;
    }

    public int hour() {
        return hour;
    }

    public int minute() {
        return minute;
    }

    public String getUTCInstantString() {
        // Treats the stored wall time as Asia/Tehran local time to get an absolute moment, then
        // reads that moment's hour and minute in UTC; for example, 10:30 at an offset of +03:30
        // gives 07:00. The year, month and day come from the unshifted local timestamp, and the
        // seconds are always 0.
        final PlainTimestamp timestamp = PlainTimestamp.of(this.year, this.month, this.day, this.hour, this.minute);
        final TZID tzid = () -> "Asia/Tehran";
        final ChronoFunction<Moment,Integer> gmt3ToUtcHour = moment -> moment.get(PlainTime.DIGITAL_HOUR_OF_DAY.atUTC());
        final ChronoFunction<Moment,Integer> gmt3ToUtcMinute = moment -> moment.get(PlainTime.MINUTE_OF_HOUR.atUTC());
        final Moment moment = timestamp.inTimezone(tzid);
        final int hourGMT = gmt3ToUtcHour.apply(moment);
        final int minuteGMT = gmt3ToUtcMinute.apply(moment);
        return String.format(Locale.US, "%d-%02d-%02dT%02d:%02d:%02d.0Z", timestamp.getYear(), timestamp.getMonth(), timestamp.getDayOfMonth(), hourGMT, minuteGMT, timestamp.getSecond());
    }

    public DateTime toGregorianDateTime() {
        // Reads the stored fields as a Persian year, month and day and returns their Gregorian
        // equivalent, keeping hour and minute. PersianCalendar.of fails if the fields are not a
        // valid Persian date.
        final PlainDate date = PersianCalendar.of(plainYear(), plainMonth(), plainDay()).transform(PlainDate.class);
        return new DateTime(date.getYear(), date.getMonth(), date.getDayOfMonth(), plainHour(), plainMinute());
    }

}
