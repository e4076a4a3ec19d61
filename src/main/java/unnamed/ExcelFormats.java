package unnamed;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;

public final class ExcelFormats {

    private static Pattern separatorPattern = Pattern.compile("[ :.]");

    private static String monthYearPattern = "MMMMM-yy";

    private static String monthPattern = "MMMMM";

    /**
     * The built-in date format's patterns corresponding to the built-in date
     * formats.
     */
    public static List dateFormats = Arrays.asList("M/d/yyyy",
            "EEEE, MMMM dd, yyyy", "M/d", "M/d/yy", "MM/dd/yy", "d-MMM",
            "d-MMM-yy", "dd-MMM-yy", "MMM-yy", "MMMM-yy",
            "MMMM d, yyyy", "M/d/yy h:mm a", "M/d/yy H:mm", monthPattern,
            monthYearPattern, "M/d/yyyy", "d-MMM-yyyy");

    /**
     * The built-in time format's patterns corresponding to the built-in time
     * formats.
     */
    public static List timeFormats = Arrays.asList("H:mm", "h:mm a", "H:mm:ss",
            "h:mm:ss a", "mm:ss.0", "[h]:mm:ss", "M/d/yy h:mm a", "M/d/yy H:mm");

    /**
     * Parses the given date-time string according to Microsoft Excel formatting
     * rules.
     *
     * @param dateTimeStr
     *            The date-time string.
     * @param date1904
     *            <code>true</code> if date system is 1904, <code>false</code>
     *            for 1900.
     * @return the date-time string parsed as a number.
     * @throws Exception
     *             if an invalid date-time string is passed as an argument.
     */
    public static double parseDateTime(String dateTimeStr, boolean date1904)
            throws Exception {

        double retDateTime = 0;
        dateTimeStr = dateTimeStr.trim();

        int index = dateTimeStr.lastIndexOf(' ');
        if (index == -1) {

            if (dateTimeStr.contains(":")) {

                // A dot marks a minutes:seconds.fraction form, with no hours field to turn into
                // whole days, so this step is skipped for it.
                if (!dateTimeStr.contains(".")) {

                    String[] timeComponents = separatorPattern
                            .split(dateTimeStr);
                    List timeList = new ArrayList(Arrays.asList(timeComponents));

                    // Adjacent separators, such as ": " in "10: 30", yield empty tokens. They are
                    // removed so that element 0 is always the hours field.
                    timeList.removeAll(new ArrayList(Arrays.asList("")));
                    if (timeList.size() < 2)
                        throw new Exception("");

                    // Whole days contained in the hours part
                    retDateTime = Integer.parseInt((String) timeList.get(0)) / 24;
                }

                retDateTime += parseTimeOfDay(dateTimeStr);

            } else
                retDateTime = parseDateOnly(dateTimeStr, date1904);

        } else {

            String amPmSymbol = dateTimeStr.substring(index + 1);

            boolean isTimeOfDay = false;
            if (amPmSymbol.equalsIgnoreCase("A")
                    || amPmSymbol.equalsIgnoreCase("AM")
                    || amPmSymbol.equalsIgnoreCase("P")
                    || amPmSymbol.equalsIgnoreCase("PM")
                    || amPmSymbol.equalsIgnoreCase(amPmSymbol("AM"))
                    || amPmSymbol.equalsIgnoreCase(amPmSymbol("PM"))) {

                isTimeOfDay = true;

                // A trailing AM/PM token belongs to the time, so the split point moves back to the
                // space before it. "1/2/2020 10:30 PM" splits into "1/2/2020" and "10:30 PM". With
                // no earlier space the whole string is a time of day.
                index = dateTimeStr.lastIndexOf(' ', index - 1);
                if (index == -1)
                    return parseTimeOfDay(dateTimeStr);
            }

            // Without an AM/PM token, a colon is what marks the last token as a time. Otherwise
            // the whole string, spaces included, is parsed as a date, as in "Jan 5 2020".
            if (isTimeOfDay || dateTimeStr.contains(":"))
                retDateTime = parseDateOnly(dateTimeStr.substring(0, index),
                        date1904)
                        + parseTimeOfDay(dateTimeStr.substring(index + 1));
            else
                retDateTime = parseDateOnly(dateTimeStr, date1904);
        }

        return retDateTime;
    }

    /**
     * Parses the string representation of the time of day according to
     * Microsoft Excel formatting rules.
     *
     * @param timeStr
     *            The time of day string.
     * @return the time of day string parsed as a number.
     * @throws Exception
     *             if an invalid time string is passed as an argument.
     */
    private static double parseTimeOfDay(String timeStr) throws Exception {

        double timeFraction = 0;

        if (CellAddress.isNumeric(timeStr))
            timeFraction = Double.parseDouble(timeStr);

        else {
            String[] timeComponents = Pattern.compile("[ :.]")
                    .split(timeStr);

            List timeList = new ArrayList(Arrays.asList(timeComponents));
            timeList.removeAll(new ArrayList(Arrays.asList("")));
            if (timeList.size() < 2)
                throw new Exception("");

            // -2 means not yet decided, -1 means no meridiem (24-hour clock), 0 means AM and 1
            // means PM. The last token decides the value, and any other word there rejects the
            // input.
            int meridium = -2;
            if (((String) timeList.get(timeList.size() - 1))
                    .equalsIgnoreCase("A")
                    || ((String) timeList.get(timeList.size() - 1))
                    .equalsIgnoreCase("AM")
                    || ((String) timeList.get(timeList.size() - 1))
                    .equalsIgnoreCase(amPmSymbol("AM")))
                meridium = 0;
            else if (((String) timeList.get(timeList.size() - 1))
                    .equalsIgnoreCase("P")
                    || ((String) timeList.get(timeList.size() - 1))
                    .equalsIgnoreCase("PM")
                    || ((String) timeList.get(timeList.size() - 1))
                    .equalsIgnoreCase(amPmSymbol("PM")))
                meridium = 1;
            else if (CellAddress.isNumeric((String) timeList
                    .get(timeList.size() - 1)))
                meridium = -1;
            else
                throw new Exception("");

            // Every token before the last must be numeric. Only the last may be an AM/PM word.
            for (int i = 0; i < timeList.size() - 1; i++)
                if (!CellAddress.isNumeric((String) timeList.get(i)))
                    throw new Exception("");

            int hours = -1;
            int mins = -1;
            int seconds = -1;
            int milis = -1;

            if (CellAddress.isNumeric((String) timeList.get(0))) {

                hours = Integer.parseInt((String) timeList.get(0));

                // Three tokens and a dot mean minutes:seconds.fraction, as in "mm:ss.0". The first
                // value is then minutes and the hour is left unset.
                if (timeStr.contains(".") && timeList.size() == 3) {
                    mins = hours;
                    hours = -1;

                } else {

                    // With a meridiem the hour must be 12 or less. 12 AM maps to 0, and 1 to 11 PM
                    // map to 13 to 23, while 12 PM stays 12.
                    if (meridium >= 0 && hours > 12)
                        throw new Exception("");

                    if (meridium == 0 && hours == 12)
                        hours -= 12;

                    else if (meridium == 1 && hours < 12)
                        hours += 12;
                }
            }

            if (CellAddress.isNumeric((String) timeList.get(1))) {

                int min = Integer.parseInt((String) timeList.get(1));

                if (min < 0 || min >= 60)
                    throw new Exception("");

                // When minutes were already taken from element 0, element 1 is the seconds. The
                // same shift applies to elements 2 and 3 below.
                if (mins == -1)
                    mins = min;
                else
                    seconds = min;
            }

            if (timeList.size() > 2
                    && CellAddress.isNumeric((String) timeList.get(2))) {

                int sec = Integer.parseInt((String) timeList.get(2));

                // In the shifted form this value is the fraction part. It has no lower-bound check
                // here, but it must still be below 60.
                if ((seconds == -1 && sec < 0) || sec >= 60)
                    throw new Exception("");

                if (seconds == -1)
                    seconds = sec;
                else
                    milis = sec;
            }

            if (timeList.size() > 3 && CellAddress.isNumeric((String) timeList
                    .get(3))) {

                int mil = Integer.parseInt((String) timeList.get(3));

                if (milis != -1)
                    mil = milis;

                milis = mil;
            }

            // The year, month and day are zero placeholders. Only the time fields matter to the
            // fraction taken from the calendar below.
            Calendar cal = new GregorianCalendar(0, 0, 0,
                    hours == -1 ? 0 : hours, mins == -1 ? 0 : mins,
                    seconds == -1 ? 0 : seconds);
            cal.set(Calendar.MILLISECOND, milis == -1 ? 0 : milis);

            timeFraction = HSSFDateUtil.getDayFraction(cal);
        }

        return timeFraction;
    }

    /**
     * Parses the date only according to Microsoft Excel formatting rules.
     *
     * @param dateStr
     *            The string representation of the date part of date-time.
     * @param date1904
     *            <code>true</code> if date system is 1904, <code>false</code>
     *            for 1900.
     * @return the date only string parsed as a number.
     * @throws Exception
     *             if an invalid date string is passed as an argument.
     */
    private static double parseDateOnly(String dateStr, boolean date1904)
            throws Exception {

        double retDate = 0;
        int year = -1;
        int month = -1;
        int day = -1;

        if (CellAddress.isNumeric(dateStr))
            retDate = Double.parseDouble(dateStr);

        else {

            String dateSeparator = "[ ,/-]";
            String[] dateComponents = Pattern.compile(dateSeparator)
                    .split(dateStr);
            List dateList = new ArrayList(Arrays.asList(dateComponents));
            dateList.removeAll(new ArrayList(Arrays.asList("")));
            if (dateList.size() < 2)
                throw new Exception("");

            DateFormatSymbols symbols = new DateFormatSymbols(Locale
                    .getDefault());
            List monthsList = new ArrayList(Arrays.asList(symbols.getMonths()));
            monthsList.addAll(Arrays.asList(symbols.getShortMonths()));

            // DateFormatSymbols returns thirteen month entries, the last an empty thirteenth
            // month. Removing index 12, then index 24 after the shift, leaves exactly 24 names so
            // the % 12 fold lines full and short names up.
            if (monthsList.size() > 24) {
                if (12 < monthsList.size())
                    monthsList.remove(12);
                if (24 < monthsList.size())
                    monthsList.remove(24);
            }

            // A month name may appear first or second, as in "Jan 5" or "5 Jan", but only once. A
            // second name, or a name in third place, is rejected.
            if (!CellAddress.isNumeric((String) dateList.get(0))) {

                // indexOf returns -1 for an unknown name and -1 % 12 stays -1, so the check below
                // still catches it; a match in the short-name half (index 12 to 23) folds back
                // onto the same 0-11 month, so "January" and "Jan" both give 0.
                month = monthsList.indexOf(dateList.get(0)) % 12;
                if (month == -1)
                    throw new Exception("");
            }

            if (!CellAddress.isNumeric((String) dateList.get(1)))
                if (month == -1) {
                    month = monthsList.indexOf(dateList.get(1)) % 12;
                    if (month == -1)
                        throw new Exception("");

                } else
                    throw new Exception("");

            if (dateList.size() > 2
                    && !CellAddress.isNumeric((String) dateList.get(2)))
                throw new Exception("");

            if (CellAddress.isNumeric((String) dateList.get(0))) {

                int numDate = Integer.parseInt((String) dateList.get(0));

                // A leading number is read first as a month (1 to 12), then as a day if a month
                // name came before it, and otherwise as a year of 1900 or later. "3/4/2020" gives
                // month 2 (March), day 4.
                if (month == -1 && numDate > 0 && numDate <= 12) {
                    month = numDate - 1;

                } else if (month != -1 && numDate > 0 && numDate <= 31) {
                    day = numDate;

                } else if (numDate >= 1900)
                    year = numDate;
                else
                    throw new Exception("");
            }

            if (CellAddress.isNumeric((String) dateList.get(1))) {

                int numDate = Integer.parseInt((String) dateList.get(1));
                // After a leading year, element 1 is the month. In every other case it is the day,
                // from 1 to 31.
                if (year != -1 && month == -1 && numDate > 0 && numDate <= 12)
                    month = numDate - 1;

                else if (numDate > 0 && numDate <= 31)
                    day = numDate;

                else
                    throw new Exception("");
            }

            if (dateList.size() > 2
                    && CellAddress.isNumeric((String) dateList.get(2))) {

                int numDate = Integer.parseInt((String) dateList.get(2));
                // Two-digit years pivot at 30. 0 to 29 map to 2000 to 2029, and 30 to 99 map to
                // 1930 to 1999. After a leading year this element is instead the day.
                if (year != -1 && numDate > 0 && numDate <= 31)
                    day = numDate;

                else if (numDate >= 1900)
                    year = numDate;

                else if (numDate >= 0 && numDate < 30)
                    year = numDate + 2000;

                else if (numDate >= 30 && numDate < 100)
                    year = numDate + 1900;

                else
                    throw new Exception("");
            }

            // Without a year, the current year is used, so "5-Jan" resolves against the clock. Day
            // defaults to the first of the month if it was never set.
            if (year == -1)
                year = new GregorianCalendar().get(Calendar.YEAR);

            if (day == -1)
                day = 1;

            Calendar cal = new GregorianCalendar(year, month, day, 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);

            retDate = HSSFDateUtil.getExcelDate(cal, date1904);
        }

        return retDate;
    }

    /**
     * Formats the given date-time number as per the built-in format index
     * passed.
     *
     * @param formatIndex
     *            The built-in format index.
     * @param val
     *            The date-time number passed as {@link Date}
     * @return the formatted date-time number as per the built-in format index.
     */
    public static String formatDate(int formatIndex, Date val) {

        String retDate = "";

        try {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    (String) dateFormats.get(formatIndex), Locale.getDefault());
            retDate = dateFormatter.format(val);

            // The "MMMMM-yy" and "MMMMM" entries are cut down after formatting. Only the month's
            // first letter is kept, plus the last three characters ("-yy") for the month-year
            // form.
            if (monthYearPattern.equals(dateFormats.get(formatIndex)))
                retDate = retDate.charAt(0)
                        + retDate.substring(retDate.length() - 3);

            else if (monthPattern.equals(dateFormats.get(formatIndex)))
                retDate = retDate.charAt(0) + "";

        } catch (IllegalArgumentException exception) {
            return retDate;
        }

        return retDate;
    }

    /**
     * Formats the given time of day number as per the built-in format index
     * passed.
     *
     * @param formatIndex
     *            The built-in time format index.
     * @param val
     *            The time of day as {@link Date}.
     * @return the formatted time of day number as per the built-in format
     *         index.
     */
    public static String formatTime(int formatIndex, Date val) {

        String retTime = "";

        try {
            String timeFormat = (String) timeFormats.get(formatIndex);

            // SimpleDateFormat has no elapsed-hours token, so "[h]" is formatted as the 0-23 hour
            // and the whole days are added back afterward.
            if (timeFormat.contains("[h]"))
                timeFormat = timeFormat.replace("[h]", "H");

            SimpleDateFormat dateFormatter = new SimpleDateFormat(timeFormat,
                    Locale.getDefault());
            retTime = dateFormatter.format(val);

            if (((String) timeFormats.get(formatIndex)).contains("[h]"))
                retTime = adjustElapsedHours((String) timeFormats
                        .get(formatIndex), retTime, HSSFDateUtil.getExcelDate(val));

        } catch (IllegalArgumentException exception) {
            return retTime;
        }

        return retTime;
    }

    /**
     * Adjusts elapsed hours to the given formatted time string if the time
     * format pattern includes an elapsed hours part.
     *
     * @param format
     *            The time format pattern.
     * @param time
     *            The formatted time string.
     * @param val
     *            The time of day fraction.
     * @return the adjusted time string.
     */
    private static String adjustElapsedHours(String format, String time,
            double val) {

        if ((format.contains("[h]") || format.contains("[H]"))
                && time.contains(":")) {
            try {
                // The cast binds before the multiplication, so the days part is truncated first.
                // Serial 2.25 gives 2 * 24 = 48 extra hours.
                int elapsedHours = (int) val * 24;
                int newHours = Integer.parseInt(time.substring(0, time
                        .indexOf(':')));
                newHours += elapsedHours;
                // Only the leading hour digits before the first colon are replaced, and the rest
                // of the string is kept. If the hour is not a number, the string is returned
                // unchanged.
                time = Integer.toString(newHours)
                        + time.substring(time.indexOf(':'));

            } catch (Exception exception) {
            }
        }

        return time;
    }

    /**
     * Returns a general format string.
     *
     * @return the string representation of a general format.
     */
    public static String generalFormat() {
        return "General";
    }

    /**
     * Returns a text format string.
     *
     * @return the string representation of a text format.
     */
    public static String textFormat() {
        return "@";
    }

    /**
     * Returns a scientific format string with the given scale.
     *
     * @param scale
     *            The number of decimal places.
     * @return the scientific format string.
     */
    public static String scientificFormat(int scale) {
        if (scale < 0)
            throw new IllegalArgumentException(
                    "Negative number of decimal places is not allowed!!");

        // Scale is limited to 0 to 30 decimal places. With scale 2 the result is "0.00E+00", built
        // without a thousands separator.
        if (scale > 30)
            throw new IllegalArgumentException(
                    "Number of decimal places more than 30 is not allowed!!");

        StringBuilder retFormat = new StringBuilder(buildNumberFormat(scale,
                false, 0));
        retFormat.append("E+00");

        return retFormat.toString();
    }

    /**
     * Returns a percent format string with the given scale.
     *
     * @param scale
     *            The number of decimal places.
     * @return the percent format string.
     */
    public static String percentFormat(int scale) {
        if (scale < 0)
            throw new IllegalArgumentException(
                    "Negative number of decimal places is not allowed!!");

        if (scale > 30)
            throw new IllegalArgumentException(
                    "Number of decimal places more than 30 is not allowed!!");

        // Scale 1 gives "0.0%", and scale 0 gives "0%".
        StringBuilder retFormat = new StringBuilder("0");
        if (scale > 0) {
            retFormat.append(".");

            for (int i = 0; i < scale; i++)
                retFormat.append("0");
        }

        retFormat.append("%");

        return retFormat.toString();
    }

    /**
     * Returns a currency format string with the given scale using the format
     * parameters passed.
     *
     * @param scale
     *            The number of decimal places.
     * @param neg
     *            The format for negative numbers.
     * @param sym
     *            The currency symbol.
     * @param placeLeft
     *            <code>true</code> to place the currency symbol to the left,
     *            <code>false</code> for the opposite.
     * @param sLCID
     *            The supported locale ID code for the specified locale.
     * @return the currency format string.
     */
    public static String buildCurrencyFormat(int scale, int neg, String sym,
            boolean placeLeft, int sLCID) {

        String retFormat = "";
        String format = "";
        StringBuilder bldrFormat;
        int category = LocaleCodes.categoryOf(sLCID);

        // The "No" symbol means a plain thousands-separated number format with the requested
        // negative style, without any currency symbol.
        if (sym.equals("No"))
            retFormat = buildNumberFormat(scale, true, neg);
        else {
            if (scale < 0)
                throw new IllegalArgumentException(
                        "Negative number of decimal places is not allowed!!");

            if (scale > 30)
                throw new IllegalArgumentException(
                        "Number of decimal places more than 30 is not allowed!!");

            bldrFormat = new StringBuilder();
            bldrFormat.append("#,##");
            bldrFormat.append("0");

            if (scale > 0)
                bldrFormat.append(".");

            for (int i = 0; i < scale; i++)
                bldrFormat.append("0");

            format = bldrFormat.toString();

            bldrFormat = new StringBuilder();

            if (LocaleCodes.isSupportedCategory(category)) {

                if (placeLeft)
                    bldrFormat.insert(0, "\"" + sym + "\"");

                else if (sLCID != -1)
                    bldrFormat.insert(0, "[$" + sym + "-"
                            + Integer.toHexString(sLCID).toUpperCase() + "]");

                else
                    bldrFormat.append("\\ [$" + sym + "]");

                // For a right-placed symbol with a locale ID, the tag was inserted first and the
                // number is appended after it. Without an ID the number goes in front of the
                // symbol.
                if (placeLeft)
                    bldrFormat.append(format);

                else {
                    if (sLCID != -1)
                        bldrFormat.append(format);

                    else
                        bldrFormat.insert(0, format);
                }

                // neg selects how negatives are shown. 0 means no negative section, 1 repeats the
                // pattern in red, 2 uses parentheses and 3 uses red parentheses. Any other value
                // behaves like 0.
                if (neg == 0) {

                } else if (neg == 1) {

                    String temp = bldrFormat.toString();
                    bldrFormat.append(";[Red]");
                    bldrFormat.append(temp);

                } else if (neg == 2 || neg == 3) {

                    String temp = bldrFormat.toString();
                    bldrFormat.append("_) ;");

                    if (neg == 3)
                        bldrFormat.append("[Red]");

                    bldrFormat.append("(");
                    bldrFormat.append(temp);
                    bldrFormat.append(") ");
                }
            } else {
                String placeStr;
                if (placeLeft)
                    placeStr = "\"" + sym + "\"";

                else if (sLCID != -1) {
                    placeStr = " [$" + sym + "-"
                            + Integer.toHexString(sLCID).toUpperCase() + "]";
                } else
                    placeStr = "\\" + " [$" + sym + "]";

                bldrFormat.append(format);
                // The backslash escapes the character that starts the symbol text so that it is
                // shown literally.
                bldrFormat.append("\\" + placeStr);

                if (neg == 0) {

                } else if (neg == 1) {

                    String temp = bldrFormat.toString();
                    bldrFormat.append(";[Red]");
                    bldrFormat.append(temp);

                } else if (neg == 2 || neg == 3) {

                    String temp = bldrFormat.toString();
                    bldrFormat.append("_) ;");

                    if (neg == 3)
                        bldrFormat.append("[Red]");

                    bldrFormat.append("(");
                    bldrFormat.append(temp);
                    bldrFormat.append(") ");
                }
            }

            retFormat = bldrFormat.toString();
        }

        return retFormat;
    }

    /**
     * Returns an accounting format string with the given scale.
     *
     * @param scale
     *            The number of decimal places.
     * @param format
     *            The format string.
     * @return the accounting format string.
     */
    private static StringBuilder buildAccountingFormat(int scale, String format) {

        StringBuilder bldrFormat = new StringBuilder();
        // The four sections are positive, negative in parentheses, zero shown as a dash padded
        // with one "?" per decimal place, and text.
        bldrFormat.insert(0, "_(* " + format + "_);_(* (" + format + ");_(* \"-\"");

        for (int i = 0; i < scale; i++)
            bldrFormat.append("?");

        bldrFormat.append("_);_(@_)");

        return bldrFormat;
    }

    /**
     * Returns an accounting currency format string with the given scale using
     * the format parameters passed.
     *
     * @param scale
     *            The number of decimal places.
     * @param sym
     *            The currency symbol.
     * @param placeLeft
     *            <code>true</code> to place the currency symbol to the left,
     *            <code>false</code> for the opposite.
     * @param sLCID
     *            The supported locale ID code for the specified locale.
     * @param format
     *            The format string.
     * @return the accounting currency format string.
     */
    private static StringBuilder buildAccountingCurrency(int scale, String sym,
            boolean placeLeft, int sLCID, String format) {

        StringBuilder bldrFormat = new StringBuilder();
        String placeStr;
        if (placeLeft)
            placeStr = "\"" + sym + "\"";

        else if (sLCID != -1) {
            placeStr = "[$" + sym + "-"
                    + Integer.toHexString(sLCID).toUpperCase() + "]";
        } else
            placeStr = "[$" + sym + "]";

        // The layout is the same as the plain accounting format, but the symbol appears in front
        // of the number in every numeric section.
        bldrFormat.insert(0, "_(" + placeStr + " * " + format + "_);_("
                + placeStr + "\\ * \\(" + format + "\\);_(" + placeStr
                + "\\ * \"-\"");

        for (int i = 0; i < scale; i++)
            bldrFormat.append("?");

        bldrFormat.append("_);_(@_)");

        return bldrFormat;
    }

    /**
     * Returns a dash format string with the given scale using the format
     * parameters passed.
     *
     * @param scale
     *            The number of decimal places.
     * @param sym
     *            The currency symbol.
     * @param placeLeft
     *            <code>true</code> to place the currency symbol to the left,
     *            <code>false</code> for the opposite.
     * @param sLCID
     *            The supported locale ID code for the specified locale.
     * @param format
     *            The format string.
     * @return the dash format string.
     */
    private static StringBuilder buildDashFormat(int scale, String sym,
            boolean placeLeft, int sLCID, String format) {

        StringBuilder bldrFormat = new StringBuilder();

        String placeStr;
        if (placeLeft)
            placeStr = "\"" + sym + "\"";

        else if (sLCID != -1) {
            placeStr = "[$" + sym + "-"
                    + Integer.toHexString(sLCID).toUpperCase() + "]";
        } else
            placeStr = "[$" + sym + "]";

        bldrFormat.insert(0, "_-* " + format + "\\ " + placeStr + "_-;\\-* "
                + format + "\\ " + placeStr + "_-;_-* \"-\"");

        for (int i = 0; i < scale; i++)
            bldrFormat.append("?");

        bldrFormat.append("\\ " + placeStr + "_-;_-@_-");

        return bldrFormat;
    }

    /**
     * Returns an underscore currency format string with the given scale using
     * the format parameters passed.
     *
     * @param scale
     *            The number of decimal places.
     * @param sym
     *            The currency symbol.
     * @param placeLeft
     *            <code>true</code> to place the currency symbol to the left,
     *            <code>false</code> for the opposite.
     * @param sLCID
     *            The supported locale ID code for the specified locale.
     * @param format
     *            The format string.
     * @return the underscore currency format string.
     */
    private static StringBuilder buildUnderscoreFormat(int scale, String sym,
            boolean placeLeft, int sLCID, String format) {

        StringBuilder bldrFormat = new StringBuilder();
        String placeStr;
        if (placeLeft)
            placeStr = "\"" + sym + "\"";

        else if (sLCID != -1) {
            placeStr = "[$" + sym + "-"
                    + Integer.toHexString(sLCID).toUpperCase() + "]\\";
        } else
            placeStr = "[$" + sym + "]";

        bldrFormat.insert(0, "_ " + placeStr + " * " + format + "_ ;_ "
                + placeStr + " * \\-" + format + "_ ;_ " + placeStr
                + " * \"-\"");

        for (int i = 0; i < scale; i++)
            bldrFormat.append("?");

        bldrFormat.append("_ ;_ @_ ");

        return bldrFormat;
    }

    /**
     * Returns a trailing currency format string with the given scale using the
     * format parameters passed.
     *
     * @param scale
     *            The number of decimal places.
     * @param sym
     *            The currency symbol.
     * @param placeLeft
     *            <code>true</code> to place the currency symbol to the left,
     *            <code>false</code> for the opposite.
     * @param sLCID
     *            The supported locale ID code for the specified locale.
     * @param format
     *            The format string.
     * @return the trailing currency format string.
     */
    private static StringBuilder buildTrailingFormat(int scale, String sym,
            boolean placeLeft, int sLCID, String format) {

        StringBuilder bldrFormat = new StringBuilder();
        String placeStr;
        if (placeLeft)
            placeStr = "\"" + sym + "\"";

        else if (sLCID != -1) {
            placeStr = "[$" + sym + "-"
                    + Integer.toHexString(sLCID).toUpperCase() + "]\\";
        } else
            placeStr = "[$" + sym + "]";

        bldrFormat.insert(0, "_ " + placeStr + "\\ * " + format + "_ ;_ "
                + placeStr + "\\ * -" + format + "\\_ ;_ " + placeStr
                + "\\ * \"-\"");

        for (int i = 0; i < scale; i++)
            bldrFormat.append("?");

        bldrFormat.append("_ ;_ @_ ");

        return bldrFormat;
    }

    /**
     * Returns a parenthesis currency format string with the given scale using
     * the format parameters passed.
     *
     * @param scale
     *            The number of decimal places.
     * @param sym
     *            The currency symbol.
     * @param placeLeft
     *            <code>true</code> to place the currency symbol to the left,
     *            <code>false</code> for the opposite.
     * @param sLCID
     *            The supported locale ID code for the specified locale.
     * @param format
     *            The format string.
     * @return the parenthesis currency format string.
     */
    private static StringBuilder buildParenFormat(int scale, String sym,
            boolean placeLeft, int sLCID, String format) {

        StringBuilder bldrFormat = new StringBuilder();
        String placeStr;
        if (placeLeft)
            placeStr = "\"" + sym + "\"";

        else if (sLCID != -1) {
            placeStr = "[$" + sym + "-"
                    + Integer.toHexString(sLCID).toUpperCase() + "]";
        } else
            placeStr = "[$" + sym + "]";

        bldrFormat.insert(0, "_ * " + format + "_) " + placeStr + "_ ;_ * ("
                + format + ") " + placeStr + "_ ;_ * \"-\"");

        for (int i = 0; i < scale; i++)
            bldrFormat.append("?");

        bldrFormat.append("_) " + placeStr + "_ ;_ @_ ");

        return bldrFormat;
    }

    /**
     * Returns a number format string with the given scale using the format
     * parameters passed.
     *
     * @param scale
     *            The number of decimal places.
     * @param useThousands
     *            <code>true</code> to use a thousands separator, <code>false</code>
     *            for the opposite.
     * @param neg
     *            The format for negative numbers.
     * @return the number format string.
     */
    public static String buildNumberFormat(int scale, boolean useThousands,
            int neg) {

        if (scale < 0)
            throw new IllegalArgumentException(
                    "Negative number of decimal places is not allowed!!");

        if (scale > 30)
            throw new IllegalArgumentException(
                    "Number of decimal places more than 30 is not allowed!!");

        /**
         * Sample formats:
         * <p>
         * <li>#,##0
         * <p>
         * <li>#,##0.00
         * <p>
         * <li>#,##0.00;[Red]#,##0.00
         * <p>
         * <li>#,##0_ ;(#,##0)
         * <p>
         */
        StringBuilder bldrFormat = new StringBuilder();
        if (useThousands)
            bldrFormat.append("#,##");

        bldrFormat.append("0");

        // The decimal point is added only when there are decimals, so scale 0 gives "0" and not
        // "0.".
        if (scale > 0)
            bldrFormat.append(".");

        for (int i = 0; i < scale; i++)
            bldrFormat.append("0");

        // Examples: scale 2, thousands on, neg 1 gives "#,##0.00;[Red]#,##0.00", and neg 2 gives
        // "#,##0.00_ ;(#,##0.00)".
        if (neg == 0) {

        } else if (neg == 1) {

            String temp = bldrFormat.toString();
            bldrFormat.append(";[Red]");
            bldrFormat.append(temp);

        } else if (neg == 2 || neg == 3) {

            String temp = bldrFormat.toString();
            bldrFormat.append("_ ;");

            if (neg == 3)
                bldrFormat.append("[Red]");

            bldrFormat.append("(");
            bldrFormat.append(temp);
            bldrFormat.append(")");
        }

        return bldrFormat.toString();
    }

    /**
     * Returns a currency format string with the given scale using the format
     * parameters passed.
     *
     * @param scale
     *            The number of decimal places.
     * @param neg
     *            The format for negative numbers.
     * @param sym
     *            The currency symbol.
     * @param placeLeft
     *            <code>true</code> to place the currency symbol to the left,
     *            <code>false</code> for the opposite.
     * @param sLCID
     *            The supported locale ID code for the specified locale.
     * @return the currency format string.
     */
    public static String buildFormat(int scale, int neg, String sym,
            boolean placeLeft, int sLCID) {

        String retFormat = "";
        String format = "";
        StringBuilder bldrFormat;
        int category = LocaleCodes.categoryOf(sLCID);

        // A symbol placed on the right with no locale ID always uses the dash layout, category 1.
        if (sLCID == -1 && !placeLeft)
            category = 1;

        if (sym.equals("None"))
            retFormat = buildNumberFormat(scale, true, neg);
        else {
            if (scale < 0)
                throw new IllegalArgumentException(
                        "Negative number of decimal places is not allowed!!");

            if (scale > 30)
                throw new IllegalArgumentException(
                        "Number of decimal places more than 30 is not allowed!!");

            bldrFormat = new StringBuilder();
            bldrFormat.append("#,##");
            bldrFormat.append("0");

            if (scale > 0)
                bldrFormat.append(".");

            for (int i = 0; i < scale; i++)
                bldrFormat.append("0");

            format = bldrFormat.toString();

            // "No" gives the plain accounting layout whatever the category. A category outside 0
            // to 5 returns the bare number pattern without any symbol.
            retFormat = (sym.equals("No") ? buildAccountingFormat(scale, format)
                    : category == 0 ? buildAccountingCurrency(scale,
                    sym, placeLeft, sLCID, format)
                    : category == 5 ? buildParenFormat(scale, sym,
                            placeLeft, sLCID, format)
                            : category == 4 ? buildTrailingFormat(scale,
                                    sym, placeLeft, sLCID, format)
                                    : category == 3 ? buildUnderscoreFormat(
                                            scale, sym, placeLeft, sLCID,
                                            format)
                                            : category == 1 ? buildDashFormat(
                                                    scale, sym, placeLeft,
                                                    sLCID, format)
                                                    : category == 2 ? buildCurrencyDash(
                                                            scale, sym,
                                                            placeLeft,
                                                            sLCID, format)
                                                            : bldrFormat)
                    .toString();
        }

        return retFormat;
    }

    /**
     * Returns a currency format string with the given scale using the format
     * parameters passed.
     *
     * @param scale
     *            The number of decimal places.
     * @param sym
     *            The currency symbol.
     * @param placeLeft
     *            <code>true</code> to place the currency symbol to the left,
     *            <code>false</code> for the opposite.
     * @param sLCID
     *            The supported locale ID code for the specified locale.
     * @param format
     *            The format string.
     * @return the currency format string.
     */
    private static StringBuilder buildCurrencyDash(int scale, String sym,
            boolean placeLeft, int sLCID, String format) {

        StringBuilder bldrFormat = new StringBuilder();
        String placeStr;
        if (placeLeft)
            placeStr = "\"" + sym + "\"";

        else if (sLCID != -1) {
            placeStr = "[$" + sym + "-"
                    + Integer.toHexString(sLCID).toUpperCase() + "]\\";
        } else
            placeStr = "[$" + sym + "]";

        // The positive section goes in front and the negative and zero sections are appended, with
        // the symbol leading each one.
        bldrFormat.insert(0, "_-" + placeStr + " * " + format + "_-;");
        bldrFormat.append("\\-" + placeStr + "* " + format + "_-;_-" + placeStr
                + "* \"-\"");

        for (int i = 0; i < scale; i++)
            bldrFormat.append("?");

        bldrFormat.append("_-;_-@_-");

        return bldrFormat;
    }

    /**
     * Returns the index of the built-in time format matching the given
     * pattern.
     *
     * @param format
     *            The time format's pattern.
     * @return the built-in time format index, or -1 if none matches.
     */
    public static int findTimeFormatIndex(String format) {

        int ret = -1;
        format = normalizePattern(format);

        // The match ignores case and runs on the normalized pattern. The first match wins, which
        // matters because some patterns appear more than once.
        for (int i = 0; i < timeFormats.size(); i++)
            if (((String) timeFormats.get(i)).equalsIgnoreCase(format)) {
                ret = i;
                break;
            }

        return ret;
    }

    /**
     * Returns the index of the built-in date format matching the given
     * pattern.
     *
     * @param format
     *            The date format's pattern.
     * @return the built-in date format index, or -1 if none matches.
     */
    public static int findDateFormatIndex(String format) {

        int ret = -1;
        format = normalizePattern(format);

        // "M/d/yyyy" appears twice in the list, so this lookup always returns the earlier index.
        for (int i = 0; i < dateFormats.size(); i++)
            if (((String) dateFormats.get(i)).equalsIgnoreCase(format)) {
                ret = i;
                break;
            }

        return ret;
    }

    /**
     * Normalizes the Java format pattern by replacing Excel patterns with their
     * equivalent Java format patterns.
     *
     * @param format
     *            The Java format pattern.
     */
    private static String normalizePattern(String format) {

        // Order matters here. The ";@" text section and the backslash escapes are removed before
        // the token rewrites that follow.
        format = format.replaceAll(";@", "");
        format = format.replaceAll("\\\\", "");
        format = format.replaceAll("dddd,", "EEEE,");
        format = format.replaceAll("AM/PM", "a");
        // This strips "[$-xxx]" locale tags so that the remaining pattern can be compared with the
        // Java patterns in the lists.
        format = format.replaceAll("\\[\\$-([A-Za-z0-9])+\\]", "");

        return format;
    }

    /**
     * Returns the Excel pattern string equivalent to the Java date or time
     * format's pattern string.
     *
     * @param format
     *            The date or time format's pattern string.
     * @return the Excel pattern string.
     */
    public static String toLocalizedPattern(String format) {

        String retFormat = "";

        try {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    normalizePattern(format), Locale.getDefault());

            int localeID = LocaleCodes.lcidOf(Locale.getDefault());

            retFormat = dateFormatter.toLocalizedPattern();
            retFormat = retFormat.replaceAll("EEEE,", "dddd,");
            retFormat = retFormat.replaceAll(" a", " AM/PM");

            // A locale tag is added only for AM/PM or month-name patterns, whose text depends on
            // the language. Patterns with a weekday name get the fixed ID 63488 instead of the
            // system locale's.
            if (!retFormat.startsWith("[$")
                    && (retFormat.contains("AM/PM") || retFormat.contains("MMM")))
                retFormat = "[$-"
                        + Integer
                                .toHexString(retFormat.contains("dddd") ? 63488
                                        : localeID) + "]" + retFormat;

            // ";@" appends a text section. It is left off for weekday patterns and never added
            // twice.
            if (!(retFormat.endsWith(";@") || retFormat.contains("dddd")))
                retFormat += ";@";

        } catch (Exception exception) {
            return "General";
        }

        return retFormat;
    }

    /**
     * Returns the Excel date or time format string displayed according to the
     * locale currently set in the system.
     *
     * @param format
     *            The date or time format's pattern string.
     * @return the Excel pattern string.
     */
    public static String toLocalizedDisplayPattern(String format) {

        String retFormat = "";

        try {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    normalizePattern(format), Locale.getDefault());

            int localeID = LocaleCodes.lcidOf(Locale.getDefault());
            retFormat = dateFormatter.toLocalizedPattern();
            retFormat = retFormat.replaceAll("EEEE,", "dddd,");
            retFormat = retFormat.replaceAll(" a", " AM/PM");

            if (!retFormat.startsWith("[$") && retFormat.contains("AM/PM"))
                retFormat = "[$-" + Integer.toHexString(localeID) + "]"
                        + retFormat;

            if (!retFormat.endsWith(";@"))
                retFormat += ";@";

        } catch (Exception exception) {
            return "General";
        }

        return retFormat;
    }

    /**
     * Returns the AM or PM string symbol corresponding to the locale of the
     * system.
     *
     * @param symbol
     *            The symbol received.
     * @return the corresponding AM or PM string symbol of the system locale.
     */
    private static String amPmSymbol(String symbol) {
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        String[] amPmStrings = symbols.getAmPmStrings();
        String amPmAM = "AM";
        String amPmPM = "PM";

        if (amPmStrings != null && amPmStrings.length > 1) {
            amPmAM = amPmStrings[0];
            amPmPM = amPmStrings[1];
        }

        // Any argument other than "AM", compared ignoring case, returns the locale's PM string. If
        // the locale lists fewer than two strings, the English defaults are used.
        return !symbol.equalsIgnoreCase("AM") ? amPmPM : amPmAM;
    }

}
