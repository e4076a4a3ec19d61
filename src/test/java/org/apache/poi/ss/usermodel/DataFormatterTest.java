/*
 * Checks how format codes and date serials come out as text, one format or one conversion per
 * assertion. Each number goes through show(), which builds a new DataFormatter per call, so no
 * state is shared between assertions. The date assertions depend on the day serials worked out in
 * their own comments, and the round trip runs both ways through DateUtil.
 */
package org.apache.poi.ss.usermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

/**
 * Number format codes and serial dates as Excel shows them.
 */
public class DataFormatterTest {

    private static String show(double value, String format) {
        // The index -1 leaves the format string alone to decide the format. Locale.US fixes the
        // separators the expectations use, such as the comma and point in "1,234.57".
        return new DataFormatter().getFormat(value, -1, format, Locale.US).format(Double.valueOf(value));
    }

    @Test
    public void numberCodes() {
        assertEquals("1234.5", show(1234.5, "General"));
        assertEquals("0.333333333", show(1.0 / 3, "General"));
        assertEquals("1.23457E+11", show(123456789012.0, "General"));
        assertEquals("1,234.57", show(1234.567, "#,##0.00"));
        // 0.125 is 12.5 percent, and "0%" has no decimals, so the half rounds up to 13.
        assertEquals("13%", show(0.125, "0%"));
        // 1234 is 1.234 times 10 to the 3rd, and "0.00" keeps two decimals of the mantissa.
        assertEquals("1.23E+03", show(1234, "0.00E+00"));
        assertEquals("(5.00)", show(-5, "0.00;(0.00)"));
        // With three sections, the third is used for zero, so the quoted text replaces the number.
        assertEquals("zero", show(0, "0;-0;\"zero\""));
        assertEquals("$12", show(12, "[$$-409]#,##0"));
        assertEquals("1 1/2", show(1.5, "# ?/?"));
        // A comma at the end of the digits divides by a thousand, so 2000 shows as 2, followed by
        // the literal k.
        assertEquals("2k", show(2000, "0,\"k\""));
    }

    @Test
    public void dateCodes() {
        // 2024-03-05 14:07:09 is serial 45356.588298611
        double serial = 45356 + (14 * 3600 + 7 * 60 + 9) / 86400.0;
        assertEquals("3/5/24", show(serial, "m/d/yy"));
        assertEquals("05-Mar-2024", show(serial, "dd-mmm-yyyy"));
        assertEquals("2:07 PM", show(serial, "h:mm AM/PM"));
        assertEquals("14:07:09", show(serial, "hh:mm:ss"));
        // 1 + 2/24 days is 26 hours, and the bracketed [h] counts elapsed hours past 24 instead of
        // wrapping to 2.
        assertEquals("26:00", show(1 + 2 / 24.0, "[h]:mm"));
        assertTrue(DateUtil.isADateFormat(-1, "yyyy-mm-dd"));
        // Index 14 makes this a date format whatever the string says.
        assertTrue(DateUtil.isADateFormat(14, "anything"));
        assertFalse(DateUtil.isADateFormat(-1, "0.00"));
        // Letters inside quotes are literal text, so "day" does not count as a date code.
        assertFalse(DateUtil.isADateFormat(-1, "\"day\" 0"));
    }

    @Test
    public void generalShowsAnElevenDigitIntegerInFull() {
        // Eleven digits still fit, while the twelve-digit value in numberCodes turns to E+11.
        assertEquals("12345678901", show(12345678901.0, "General"));
    }

    @Test
    public void fractionsOfASecondShowTheirOwnDigits() {
        // 14:07:09.05 and 14:07:09.5 on 2024-03-05
        double day = 45356 + (14 * 3600 + 7 * 60) / 86400.0;
        assertEquals("14:07:09.05", show(day + 9.05 / 86400, "hh:mm:ss.00"));
        assertEquals("14:07:09.5", show(day + 9.5 / 86400, "hh:mm:ss.0"));
    }

    @Test
    public void serialDatesRoundTrip() {
        Calendar cal = new GregorianCalendar(2024, Calendar.MARCH, 5, 12, 0, 0);
        assertEquals(45356.5, DateUtil.getExcelDate(cal, false), 1e-9);
        assertEquals(cal.getTime(), DateUtil.getJavaDate(45356.5, false));
        // Before the leap day that the 1900 system counts, serials are one lower.
        assertEquals(59, DateUtil.getExcelDate(new GregorianCalendar(1900, Calendar.FEBRUARY, 28), false), 0);
        // Serial 60 is skipped: it is the 29 February 1900 that the 1900 system counts.
        assertEquals(61, DateUtil.getExcelDate(new GregorianCalendar(1900, Calendar.MARCH, 1), false), 0);
        // A date before the 1900 epoch has no serial and comes back as -1, and -1 converts back to
        // null.
        assertEquals(-1, DateUtil.getExcelDate(new GregorianCalendar(1899, Calendar.MARCH, 1), false), 0);
        assertNull(DateUtil.getJavaDate(-1, false));
    }
}
