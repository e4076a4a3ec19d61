/*
 * Static, stateless fixes applied to the text a formatter produced for a cell's number, each
 * decided by the format code, the number or the cell width. Every step returns its input unchanged
 * when its case does not apply.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Steps that fit a number's formatted text to its cell and its format code, run in turn on the
 * text the cell's formatter gave: each leaves text already in the form it asks for as it is.
 */
public final class NumberFormatUtil {

    private NumberFormatUtil() {
    }

    /** Replaces each match of the regular expression in the text. */
    public static String replaceByPattern(String text, String pattern, String replacement) {
        // Uses String.replaceAll, so the pattern is a regular expression and a backslash or $ in
        // the replacement is read as an escape or a group reference.
        return text.replaceAll(pattern, replacement);
    }

    /**
     * Under an elapsed-hours code ([h]) the hours before the first colon count the whole days
     * too: serial 2.25 shows 54 hours.
     */
    public static String applyElapsedHours(String format, String text, double number) {
        int colon = text.indexOf(':');
        if ((format.contains("[h]") || format.contains("[H]")) && colon > 0) {
            // The tiny epsilon keeps a product such as 2.9999999 hours from flooring one hour
            // short. Example: 2.25 * 24 gives 54, and text "06:00" becomes "54:00". For -2.25 the
            // sign is added back as "-54:00".
            long hours = (long) Math.floor(Math.abs(number) * 24 + 1e-9);
            return (number < 0 ? "-" : "") + hours + text.substring(colon);
        }
        return text;
    }

    /**
     * Under the General format a number wider than the cell (chars digits) loses decimals, and
     * one whose whole part does not fit goes to scientific notation.
     */
    public static String applyGeneralPrecision(String format, String text, double number, int chars) {
        // The text is left alone when the format is not General, when the width is unknown or
        // non-positive, when the text already fits or is already scientific, or when the number is
        // NaN or infinite.
        if (!"General".equalsIgnoreCase(format) || chars <= 0 || text.length() <= chars
                || text.indexOf('E') >= 0 || Double.isNaN(number) || Double.isInfinite(number)) {
            return text;
        }
        String sign = number < 0 ? "-" : "";
        // The whole part of the absolute value, in exact decimal digits, decides how many decimals
        // can fit beside it.
        String whole = new BigDecimal(Math.abs(number)).toBigInteger().toString();
        // The room left for decimals after the sign, the whole digits and the decimal point.
        // Example: 3.14159265 in 6 chars gives 6 - 0 - 1 - 1 = 4, so the result is "3.1416".
        int decimals = chars - sign.length() - whole.length() - 1;
        if (decimals > 0) {
            String fitted = new BigDecimal(number).setScale(decimals, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
            // A comma is kept as the separator only when the formatter's text used a comma and no
            // point.
            char separator = text.indexOf(',') >= 0 && text.indexOf('.') < 0 ? ',' : '.';
            return fitted.replace('.', separator);
        }
        // At 0 or -1 the whole part fits but no decimal does, so the number is rounded to an
        // integer. Example: 12345.6 in 5 chars gives -1, so the result is "12346".
        if (decimals == 0 || decimals == -1) {
            return sign + new BigDecimal(Math.abs(number)).setScale(0, RoundingMode.HALF_UP).toPlainString();
        }
        // Five chars are kept for the point and an exponent such as "E+08". Example: 123456789 in
        // 8 chars gives 3 digits, the pattern "0.##E00" and the text "1.23E08", which becomes
        // "1.23E+08".
        int digits = Math.max(1, chars - sign.length() - 5);
        StringBuilder pattern = new StringBuilder(digits > 1 ? "0." : "0");
        for (int i = 1; i < digits; i++) {
            pattern.append('#');
        }
        String scientific = new DecimalFormat(pattern + "E00").format(number);
        // DecimalFormat writes no plus sign for a positive exponent, so one is added. A negative
        // exponent already has its minus.
        return scientific.contains("E-") ? scientific : scientific.replace("E", "E+");
    }

    /**
     * A format with a section of its own for negative numbers draws them as that section says:
     * the minus sign only where the section writes one.
     */
    public static String stripNegativeSign(String format, String text) {
        // The limit -1 keeps empty trailing sections, so "0;" still counts as having a negative
        // section.
        String[] sections = format.split(";", -1);
        // Example: with format "0.00;(0.00)" and text "-(5.00)", the second section has no '-', so
        // the result is "(5.00)".
        if (sections.length > 1 && text.startsWith("-") && sections[1].indexOf('-') < 0) {
            return text.substring(1);
        }
        return text;
    }

    /** A minus sign after a leading currency symbol goes before it: "$-5" shows "-$5". */
    public static String fixCurrencyPrefix(String format, String text) {
        // Only a leading character of type CURRENCY_SYMBOL followed by '-' is swapped. The text
        // must be at least three chars long, so a lone "$-" stays as it is.
        if (text.length() > 2 && text.charAt(1) == '-' && Character.getType(text.charAt(0))
                == Character.CURRENCY_SYMBOL) {
            return "-" + text.charAt(0) + text.substring(2);
        }
        return text;
    }

    /**
     * Under a fraction code (# ?/?) a number shown with decimals is written as a whole part and
     * the nearest fraction whose denominator has as many digits as the code has after the slash.
     */
    public static String applyFractionFormat(String format, String text, double number) {
        int slash = format.indexOf("?/");
        // Text that already holds a '/' is taken as a fraction and returned as it is.
        if (slash < 0 || text.indexOf('/') >= 0) {
            return text;
        }
        int digits = 0;
        // Counts the '?' signs right after "?/". Example: "# ?/?" gives 1 and "# ??/??" gives 2.
        while (slash + 1 + digits + 1 < format.length() && format.charAt(slash + 2 + digits) == '?') {
            digits++;
        }
        // Zero counted digits still allow one digit, so the largest denominator is 9, 99 and so
        // on.
        int maxDenominator = (int) Math.pow(10, Math.max(1, digits)) - 1;
        double abs = Math.abs(number);
        long whole = (long) abs;
        double part = abs - whole;
        int bestNumerator = 0;
        int bestDenominator = 1;
        // Tries every denominator with its rounded numerator and keeps one only when it is
        // strictly closer, so a tie keeps the smaller denominator. Example: 2.3 with denominators
        // up to 9 gives 2/7, so the result is "2 2/7".
        for (int d = 1; d <= maxDenominator; d++) {
            int n = (int) Math.round(part * d);
            if (Math.abs(part - (double) n / d) < Math.abs(part - (double) bestNumerator / bestDenominator)) {
                bestNumerator = n;
                bestDenominator = d;
            }
        }
        // A fraction that rounds to a whole one is carried into the whole part. Example: 2.98 with
        // denominators up to 9 picks 1/1, so the result is "3".
        if (bestNumerator == bestDenominator) {
            whole++;
            bestNumerator = 0;
        }
        String sign = number < 0 ? "-" : "";
        if (bestNumerator == 0) {
            return sign + whole;
        }
        return sign + (whole > 0 ? whole + " " : "") + bestNumerator + "/" + bestDenominator;
    }

    /** A time under a code with " AM/PM" keeps the space before its AM or PM. */
    public static String fixAmPmSpacing(String format, String text) {
        int length = text.length();
        // Applies only when the upper-cased code contains " AM/PM", the text ends in AM or PM and
        // no space comes before them. Example: "9:05PM" becomes "9:05 PM".
        if (format.toUpperCase().contains(" AM/PM") && length > 2 && text.charAt(length - 3) != ' '
                && (text.endsWith("AM") || text.endsWith("PM"))) {
            return text.substring(0, length - 2) + " " + text.substring(length - 2);
        }
        return text;
    }

    /** The text as drawn: without the padding the format's spacing codes leave at its ends. */
    public static String finishFormatting(String format, String text) {
        // The format code is not read here. Only surrounding whitespace is removed.
        return text.trim();
    }
}
