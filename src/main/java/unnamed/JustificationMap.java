/*
 * Holds two fixed code-to-name tables for list labels and turns a label number into its text for a
 * given number format. Small helpers build Roman numerals, repeated letters and English ordinal
 * suffixes.
 */
package unnamed;

/**
 * The list label codes of .doc (LVLF jc and nfc) against their WordprocessingML names, and the
 * label numbers in each number format.
 */
public final class JustificationMap {

    private static final Object[][] JUSTIFICATIONS = {
        {0, "left"}, {1, "center"}, {2, "right"}, {3, "both"},
    };

    private static final Object[][] NUMBER_FORMATS = {
        {0, "decimal"}, {1, "upperRoman"}, {2, "lowerRoman"}, {3, "upperLetter"}, {4, "lowerLetter"},
        {5, "ordinal"}, {6, "cardinalText"}, {7, "ordinalText"}, {22, "decimalZero"}, {23, "bullet"},
        {255, "none"},
    };

    private JustificationMap() {
    }

    /** {Integer code, name} pairs of the label justification. */
    public static Object[][] getJustifications() {
        // Returns the shared table itself, not a copy, so callers must not change it.
        return JUSTIFICATIONS;
    }

    /** {Integer code, name} pairs of the number formats. */
    public static Object[][] getNumberFormats() {
        return NUMBER_FORMATS;
    }

    /**
     * The number as a list label shows it in the format: 4 is "4" decimal, "iv" lowerRoman, "D"
     * upperLetter, "04" decimalZero, "4th" ordinal; "" for none and bullet. Unknown formats are
     * decimal.
     */
    public static String format(int number, String format) {
        // A null format counts as decimal.
        if (format == null || "decimal".equals(format))
            return String.valueOf(number);
        if ("none".equals(format) || "bullet".equals(format))
            return "";
        if ("decimalZero".equals(format))
            return number < 10 && number >= 0 ? "0" + number : String.valueOf(number);
        if ("upperRoman".equals(format))
            return roman(number).toUpperCase();
        if ("lowerRoman".equals(format))
            return roman(number);
        if ("upperLetter".equals(format))
            return letters(number).toUpperCase();
        if ("lowerLetter".equals(format))
            return letters(number);
        if ("ordinal".equals(format))
            return number + ordinalSuffix(number);
        return String.valueOf(number);
    }

    private static String roman(int number) {
        // Zero and negatives have no Roman form and come out as decimal digits.
        if (number <= 0)
            return String.valueOf(number);
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] digits = {"m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"};
        StringBuilder out = new StringBuilder();
        // Greedy subtraction, largest value first: 1994 takes m, cm, xc and iv, giving mcmxciv.
        for (int i = 0; i < values.length; i++)
            for (; number >= values[i]; number -= values[i])
                out.append(digits[i]);
        return out.toString();
    }

    /** a..z, then aa..zz, aaa..: the letter repeated once more for each round of the alphabet. */
    private static String letters(int number) {
        if (number <= 0)
            return String.valueOf(number);
        // 28 gives 'b' repeated (27 / 26) + 1 = 2 times, "bb"; 53 gives "aaa".
        char letter = (char) ('a' + (number - 1) % 26);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i <= (number - 1) / 26; i++)
            out.append(letter);
        return out.toString();
    }

    private static String ordinalSuffix(int number) {
        int lastTwo = number % 100;
        // Endings 11, 12 and 13 take "th" before the last-digit rule: 22 gives "nd", 112 gives
        // "th".
        if (lastTwo >= 11 && lastTwo <= 13)
            return "th";
        // Negative numbers give negative remainders and fall through to "th".
        switch (number % 10) {
            case 1: return "st";
            case 2: return "nd";
            case 3: return "rd";
            default: return "th";
        }
    }
}
