/*
 * Packs a java.util.Date, read through the default Calendar and time zone, into one int once at
 * construction and hands it out as four bytes.
 */
package org.apache.poi.hwpf.usermodel;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and time as the .doc format stores it (DTTM, 4 bytes): minutes, hours, day, month, year
 * since 1900 and weekday packed in bit fields.
 */
public final class DateAndTime {

    private final int value;

    public DateAndTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Bits 0-5 hold the minute, 6-10 the hour, 11-15 the day, 16-19 the month counted from 1,
        // 20-28 the year minus 1900, and 29-31 the weekday counted from 0 for Sunday; hour 13 and
        // minute 30 give 13 << 6 | 30 = 862 in the low bits.
        value = c.get(Calendar.MINUTE) | c.get(Calendar.HOUR_OF_DAY) << 6 | c.get(Calendar.DAY_OF_MONTH) << 11
                | (c.get(Calendar.MONTH) + 1) << 16 | (c.get(Calendar.YEAR) - 1900) << 20
                | (c.get(Calendar.DAY_OF_WEEK) - 1) << 29;
    }

    /** The packed value's four bytes, little-endian, as the .doc tables store them. */
    public byte[] toByteArray() {
        // The low byte comes first.
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
