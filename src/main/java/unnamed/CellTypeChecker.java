/*
 * Decides whether text typed into a cell is a number, using the locale's decimal separator.
 */
package unnamed;

import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Tells whether a cell's text is a plain number.
 */
public final class CellTypeChecker
{
    /**
     * Accepts "5.", ".5" and "1e10"; rejects a lone "." and empty text.
     */
    private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

    /**
     * True when text, trimmed, is a decimal number written with the locale's decimal separator,
     * optionally signed and with an exponent ("-1.5", "2E3"); grouping, words such as "NaN" and
     * type suffixes such as "1d" are not numbers.
     */
    public static boolean isNumber(String text, Locale locale)
    {
        if (text == null)
        {
            return false;
        }
        String s = text.trim();
        char separator = DecimalFormatSymbols.getInstance(locale).getDecimalSeparator();
        if (separator != '.')
        {
            // With a comma separator, a period means the text is not a number: "1,5" passes as
            // 1.5, while "1.5" fails.
            if (s.indexOf('.') >= 0)
            {
                return false;
            }
            s = s.replace(separator, '.');
        }
        return NUMBER.matcher(s).matches();
    }
}
