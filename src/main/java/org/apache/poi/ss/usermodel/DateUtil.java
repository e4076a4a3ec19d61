/*
 * Converts between Excel serial numbers and Java dates in both date systems, and decides whether a
 * cell format shows a date. getExcelDate counts whole days on UTC calendars and adds a day
 * fraction taken from the caller's local clock fields. getJavaDate reverses this in the default
 * time zone. Both apply the 1900 system's extra day at serial 60, so dates from 1900-03-01 on
 * survive the round trip. isADateFormat checks the built-in ids first and then scans the format
 * code.
 */
package org.apache.poi.ss.usermodel;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Converts between Excel serial dates (days since 1900-01-00, or since 1904-01-01 in the 1904
 * system; the fraction is the time of day) and Java dates, and tells date formats apart.
 */
public class DateUtil {

    /**
     * True for the built-in format ids that show a date or a time: 14-22 (m/d/yy .. m/d/yy h:mm)
     * and 45-47 (mm:ss, [h]:mm:ss, mm:ss.0).
     */
    public static boolean isInternalDateFormat(int formatId) {
        return (formatId >= 14 && formatId <= 22) || (formatId >= 45 && formatId <= 47);
    }

    /**
     * 86,400,000 milliseconds; both conversions divide by it or multiply with it.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** The fraction of a day that the calendar's hour, minute, second and millisecond make. */
    public static double getDayFraction(Calendar cal) {
        long millis = ((cal.get(Calendar.HOUR_OF_DAY) * 60L + cal.get(Calendar.MINUTE)) * 60
                + cal.get(Calendar.SECOND)) * 1000 + cal.get(Calendar.MILLISECOND);
        // Example: 06:00:00.000 gives 21,600,000 ms, so the fraction is 0.25.
        return millis / (double) DAY_MILLIS;
    }

    /**
     * Uses the default time zone and always the 1900 system.
     */
    public static double getExcelDate(Date date) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        return getExcelDate(cal, false);
    }

    /**
     * The serial number of the calendar's date and time in the local time of the calendar; -1
     * for a date before the system's first day.
     */
    public static double getExcelDate(Calendar cal, boolean use1904) {
        int year = cal.get(Calendar.YEAR);
        if ((!use1904 && year < 1900) || (use1904 && year < 1904)) {
            return -1;
        }
        // Days are counted on UTC calendars with only the date fields copied over. This way a
        // daylight-saving change between the two dates cannot make the division below fall one day
        // short.
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(year, cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        Calendar start = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        start.clear();
        if (use1904) {
            start.set(1904, Calendar.JANUARY, 1);
        } else {
            start.set(1899, Calendar.DECEMBER, 31);
        }
        // Example in the 1900 system: 1900-01-01 gives 1, and 1900-03-01 gives 60, which the next
        // step raises to 61.
        long days = (utc.getTimeInMillis() - start.getTimeInMillis()) / DAY_MILLIS;
        // The 1900 system counts 1900-02-29, a day that never was: later dates are one higher.
        if (!use1904 && days >= 60) {
            days++;
        }
        return days + getDayFraction(cal);
    }

    /** The date of a serial number in the default time zone; null for a negative number. */
    public static Date getJavaDate(double date, boolean use1904) {
        if (date < 0 || Double.isNaN(date) || Double.isInfinite(date)) {
            return null;
        }
        int wholeDays = (int) Math.floor(date);
        // The fraction is rounded to the nearest millisecond.
        int millis = (int) Math.round((date - wholeDays) * DAY_MILLIS);
        // Rounding can reach a full day: 1.9999999999 gives 86,400,000 ms, which carries over to
        // day 2 at 00:00:00.000.
        if (millis >= DAY_MILLIS) {
            wholeDays++;
            millis -= DAY_MILLIS;
        }
        Calendar cal = new GregorianCalendar();
        cal.clear();
        if (use1904) {
            cal.set(1904, Calendar.JANUARY, 1);
        } else {
            cal.set(1899, Calendar.DECEMBER, 31);
            // Removes the extra day: serial 61 becomes 60 days after 1899-12-31, which is
            // 1900-03-01. Serial 60 itself also lands on 1900-03-01.
            if (wholeDays >= 61) {
                wholeDays--;
            }
        }
        // Adding calendar days rather than milliseconds keeps local midnight across
        // daylight-saving changes.
        cal.add(Calendar.DAY_OF_MONTH, wholeDays);
        cal.set(Calendar.HOUR_OF_DAY, millis / 3600000);
        cal.set(Calendar.MINUTE, millis / 60000 % 60);
        cal.set(Calendar.SECOND, millis / 1000 % 60);
        cal.set(Calendar.MILLISECOND, millis % 1000);
        return cal.getTime();
    }

    /**
     * True when the format shows a date or time: a built-in date id, or a code whose parts
     * outside quotes, brackets and escapes are date letters (y m d h s), separators and AM/PM.
     * Elapsed-time codes such as [h]:mm count too.
     */
    public static boolean isADateFormat(int formatIndex, String formatString) {
        // A built-in id is enough, even when the format code is null.
        if (isInternalDateFormat(formatIndex)) {
            return true;
        }
        if (formatString == null || formatString.length() == 0) {
            return false;
        }
        String fs = formatString;
        // Only the first section is checked; a semicolon at index 0 leaves the code whole.
        int semi = fs.indexOf(';');
        if (semi > 0) {
            fs = fs.substring(0, semi);
        }
        StringBuilder sb = new StringBuilder();
        boolean elapsed = false;
        for (int i = 0; i < fs.length(); i++) {
            char c = fs.charAt(i);
            // Quoted literal text is skipped; an unclosed quote skips the rest of the code.
            if (c == '"') {
                int end = fs.indexOf('"', i + 1);
                i = end < 0 ? fs.length() : end;
            } else if (c == '\\' || c == '_' || c == '*') {
                i++;
            } else if (c == '[') {
                int end = fs.indexOf(']', i + 1);
                String inner = end < 0 ? "" : fs.substring(i + 1, end).toLowerCase();
                // Only brackets holding h, m or s letters alone, such as [h] or [mm], mark elapsed
                // time. Others, such as colors or locales, are just skipped.
                if (inner.matches("h+|m+|s+")) {
                    elapsed = true;
                }
                i = end < 0 ? fs.length() : end;
            } else {
                sb.append(c);
            }
        }
        // Removes AM/PM and A/P markers written in all-upper or all-lower case. A mixed form such
        // as Am/Pm stays, and its 'a' then fails the check below.
        String rest = sb.toString().replace("AM/PM", "").replace("am/pm", "").replace("A/P", "")
                .replace("a/p", "");
        boolean hasDatePart = elapsed;
        for (int i = 0; i < rest.length(); i++) {
            char c = Character.toLowerCase(rest.charAt(i));
            // Example: yyyy-mm-dd passes on its date letters. 0.00 holds only allowed characters
            // but no date letter, so it gives false. #,##0 fails at '#'.
            if (c == 'y' || c == 'm' || c == 'd' || c == 'h' || c == 's') {
                hasDatePart = true;
            } else if ("0.,-/: e".indexOf(c) < 0) {
                return false;
            }
        }
        return hasDatePart;
    }

}
