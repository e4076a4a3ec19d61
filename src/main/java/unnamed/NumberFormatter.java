/*
 * Formats the current moment with one of thirteen fixed date and time patterns, picked by index.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current date and time in the formats of the date fields a slide can hold (datetime1 to
 * datetime13, given here from 0).
 */
public final class NumberFormatter {
    private static final String[] DATE_TIME_FORMATS = {
            "MM/dd/yyyy", "EEEE, MMMM dd, yyyy", "dd MMMM yyyy", "MMMM dd, yyyy", "dd-MMM-yy", "MMMM yy",
            "MMM-yy", "MM/dd/yyyy hh:mm a", "MM/dd/yyyy hh:mm:ss a", "HH:mm", "HH:mm:ss", "hh:mm a",
            "hh:mm:ss a"};

    private NumberFormatter() {
    }

    /**
     * An index out of range takes the first format.
     */
    public static String formatDateTime(int formatIndex) {
        String pattern = formatIndex >= 0 && formatIndex < DATE_TIME_FORMATS.length
                ? DATE_TIME_FORMATS[formatIndex] : DATE_TIME_FORMATS[0];
        // A new SimpleDateFormat is made on each call, so the default locale and time zone apply.
        // Example: index 9 gives a 24-hour time such as "14:05", and index -1 or 13 falls back to
        // the "MM/dd/yyyy" form.
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
