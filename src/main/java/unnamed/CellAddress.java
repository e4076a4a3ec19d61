/*
 * Converts between A1-style text references and numbers. Letters map to one-based columns in base
 * 26 (A=1, Z=26, AA=27), digits map to row numbers, and a range such as "A1:B2" is either split at
 * the colon or expanded into its cells. It also scales sizes by a 0.05 step, trims magnitudes
 * above 10^15, and swaps decimal and argument separators between the default locale and '.' and
 * ','. All methods are static and keep no state beyond two constants computed at class load.
 */
package unnamed;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Spreadsheet address translation and manipulation
 */
public final class CellAddress {

    /**
     * Found with the same base-26 rule as columnToNumber: I=9 and V=22, so 9*26+22 = 256.
     */
    public static final int MAX_COLUMNS;
    /**
     * Equals 10^15; limitPrecision trims only values larger than this.
     */
    public static final double SCALE_LIMIT;

    static {
        // column number of "IV"
        int n = 0;
        for (int index = 0; index < "IV".length() && !Character.isDigit("IV".charAt(index)); index++) {
            n = n * 26 + ("IV".charAt(index) - 65 + 1);
        }
        MAX_COLUMNS = n;
        SCALE_LIMIT = Math.pow(10.0, 15.0);
    }

    /**
     * Cuts values above SCALE_LIMIT to 16 significant digits: it divides by a power of ten,
     * truncates through a long and multiplies back. For example, 1.2345678901234567E17 has a log10
     * floor of 17, so pow is 100 and the result is 1.234567890123456E17. Values at or below the
     * limit, negatives included, pass through unchanged. A Long is first widened to double.
     */
    public static double limitPrecision(Number number) {
        double result;
        if (number instanceof Long) {
            result = number.longValue();

            if (result > CellAddress.SCALE_LIMIT) {
                final double pow = Math.pow(10, (int) Math.log10(result) - 15);
                result = (long) (result / pow) * pow;
            }
        } else {
            result = number.doubleValue();

            if (result > CellAddress.SCALE_LIMIT) {
                final double pow = Math.pow(10, (int) Math.log10(result) - 15);
                result = (long) (result / pow) * pow;
            }
        }

        return result;
    }

    /**
     * toPoints and indexToPoints scale by the same 0.05 factor, one for float input and one for
     * int input; 20 gives 1.0.
     */
    public static float toPoints(float chars) {
        return chars * 0.05f;
    }

    public static float indexToPoints(int idx) {
        return idx * 0.05f;
    }

    /**
     * Reverses indexToPoints and rounds to the nearest index. For example, 1.0 /
     * 0.05000000074505806 ≈ 19.9999997, which rounds to 20, so a small float error in points does
     * not shift the index.
     */
    public static int pointsToIndex(double points) {
        return (int) Math.round(points / 0.05000000074505806);
    }

    /**
     * Uppercases the text, skips one leading '$', then reads letters as base-26 digits with A=1
     * and stops at the first non-letter. For example, "ab12" gives 1*26+2 = 28 and "$C$5" gives 3.
     * Null, empty, or text starting with a digit gives 0.
     */
    public static int columnToNumber(String columnRef) {
        int index = 0;
        int digit;
        int n = 0;
        if (columnRef == null || columnRef.equals("")) {
            return 0;
        }

        String ref = columnRef.toUpperCase();

        if (ref.subSequence(0, 1).equals("$")) {
            index = 1;
        }
        char character;
        for (; index < ref.length() && Character.isLetter(character = ref.charAt(index)); index++) {
            digit = character - 65;
            n = n * 26 + (digit + 1);
        }

        return n;
    }

    /**
     * Builds letters from a column number by base-26 digits, the first taken from the quotient
     * left after dividing out values above 26.
     */
    public static String numberToColumn(int col) {
        final StringBuilder name = new StringBuilder();
        int digit;
        List<Integer> digits = new ArrayList<Integer>();
        // Each pass peels off the last letter while col exceeds 26. For 28: (27 % 26) + 1 = 2
        // ('B'), then col becomes 27 / 26 = 1 ('A'), giving "AB". Subtracting 1 before both steps
        // keeps a multiple of 26 as 'Z' rather than carrying.
        while (col > 26) {
            digit = (col - 1) % 26 + 1;
            digits.add(digit);
            col = (col - 1) / 26;
        }

        digit = col + 65 - 1;
        name.append((char) digit);


        int digitsSize = digits.size();
        // digits holds letters last-first, so it is read backwards after the leading letter.
        for (int i = digitsSize - 1; i >= 0; i--) {
            digit = digits.get(i);
            name.append((char) ((char) digit + 65 - 1));
        }
        return name.toString();
    }

    /**
     * Column letters come first, then the row number: (3, 2) gives "B3".
     */
    public static String toCellReference(int rowNumber, int colNumber) {
        return CellAddress.columnLetters(colNumber) + (rowNumber);
    }

    /**
     * Returns the text before the first colon, or the whole string when there is none: "A1:B2"
     * gives "A1" and "C3" gives "C3".
     */
    public static String beforeColon(String rangeSpec) {
        if (rangeSpec == null) {
            return null;
        }
        final int colon = rangeSpec.indexOf(":");
        if (colon != -1) {
            return rangeSpec.substring(0, colon);
        }
        return rangeSpec;
    }

    /**
     * Lists every cell of a rectangular range, row by row: "A1:B2" gives A1, B1, A2, B2. A single
     * cell yields itself, since beforeColon and afterColon both return it. A start past the end
     * yields an empty list.
     */
    public static List expandRange(String rangeRef) {
        final List result = new LinkedList();
        if (rangeRef == null || rangeRef.equals("")) {
            return result;
        }

        String sheetName = null;
        // '$' signs are removed from the whole text, sheet part included, before the text is
        // split.
        if (rangeRef.indexOf((char) 36) != -1) {
            rangeRef = CellAddress.stripDollarSigns(rangeRef);
        }
        // A sheet prefix before '!' is set aside for parsing and put back on each generated
        // reference: "S!A1:B1" gives S!A1 and S!B1.
        if (rangeRef.indexOf((char) 33) != -1) {
            int exclam = rangeRef.indexOf((char) 33);
            sheetName = rangeRef.substring(0, exclam);
            rangeRef = rangeRef.substring(exclam + 1);
        }
        String str3 = CellAddress.beforeColon(rangeRef);
        String str4 = CellAddress.afterColon(rangeRef);
        int firstCol = CellAddress.columnToNumber(str3);
        int lastCol = CellAddress.columnToNumber(str4);
        int firstRow = CellAddress.rowNumber(str3);
        int lastRow = CellAddress.rowNumber(str4);
        int thisRow = firstRow;
        while (thisRow <= lastRow) {
            int thisCol = firstCol;
            while (thisCol <= lastCol) {
                String cellRef = CellAddress.toCellReference(thisRow, thisCol);
                if (sheetName != null) {
                    cellRef = sheetName + (char) 33 + cellRef;
                }
                result.add(cellRef);
                ++thisCol;
            }
            ++thisRow;
        }
        return result;
    }

    /**
     * Accepts whatever Double.parseDouble accepts, including surrounding whitespace, "NaN" and
     * "Infinity".
     */
    public static boolean isNumeric(String input) {
        boolean result;
        try {
            Double.parseDouble(input);
            result = true;
        } catch (NumberFormatException e) {
            result = false;
        }
        return result;
    }

    /**
     * Skips leading letters and '$' signs, then reads each remaining character as a decimal digit
     * (char minus '0'). For example, "$B$12" gives 12. Null, empty or all-letter input gives 0.
     */
    public static int rowNumber(String cellRef) {
        int n = 0;
        int index;
        int digit;
        if (cellRef == null || cellRef.equals("")) {
            return n;
        }
        for (index = 0; index < cellRef.length() && (Character.isLetter(cellRef.charAt(index)) || cellRef.substring(index, index + 1).equals("$")); index++) {
        }
        while (cellRef.length() > index) {
            digit = cellRef.charAt(index) - 49;
            n = n * 10 + (digit + 1);
            index++;
        }
        return n;
    }

    /**
     * Splits col − 1 into up to three base-26 letters. The two higher digits are one-based and
     * written with a −1 offset; the last digit is zero-based. Examples: 28 gives edge 27, y 1, x
     * 1, so "AB". 256 gives y 9, x 21, so "IV". 703 gives y 27, which exceeds 26, so z 1, y 1, x
     * 0, giving "AAA".
     */
    public static String columnLetters(int col) {
        final int edgeColumn = col - 1;
        int zDigit = 0;
        int yDigit = edgeColumn / 26;
        int xDigit;
        if (yDigit > 26) {
            zDigit = yDigit / 26;
            yDigit -= zDigit * 26;
        }
        xDigit = edgeColumn % 26;
        final StringBuffer buffer = new StringBuffer();

        if (zDigit > 0) {
            zDigit += 65;
            buffer.append((char) (zDigit - 1));
        }

        if (yDigit > 0) {
            yDigit += 65;
            buffer.append((char) (yDigit - 1));
        }
        xDigit += 65;
        buffer.append((char) (xDigit));

        return buffer.toString();
    }

    /**
     * Uses the same letter derivation as columnLetters, adding '$' before the letters and before
     * the row: (5, 3) gives "$C$5".
     */
    public static String absoluteCellReference(int rowNumber, int colNumber) {
        final int edgeColumn = colNumber - 1;
        int zDigit = 0;
        int yDigit = edgeColumn / 26;
        int xDigit;
        if (yDigit > 26) {
            zDigit = yDigit / 26;
            yDigit -= zDigit * 26;
        }
        xDigit = edgeColumn % 26;
        final StringBuffer buffer = new StringBuffer();
        buffer.append("$");

        if (zDigit > 0) {
            zDigit += 65;
            buffer.append((char) (zDigit - 1));
        }

        if (yDigit > 0) {
            yDigit += 65;
            buffer.append((char) (yDigit - 1));
        }
        xDigit += 65;
        buffer.append((char) (xDigit));

        return buffer.toString() + "$" + rowNumber;
    }

    /**
     * Returns the text after the first colon, or the whole string when there is none, so a single
     * cell serves as both start and end of its range.
     */
    public static String afterColon(String rangeSpec) {
        if (rangeSpec == null) {
            return null;
        }
        int colon = rangeSpec.indexOf(":");
        if (colon != -1) {
            rangeSpec = rangeSpec.substring(colon + 1);
        }
        return rangeSpec;
    }

    /**
     * Replaces the default locale's decimal separator with '.'. The Locale check compares object
     * references, so the step is skipped only for the exact Locale.ENGLISH constant. Where the
     * separator is already '.', the replace changes nothing.
     */
    public static String normalizeDecimalPoint(String arg) {
        if (arg == null) {
            return null;
        }
        Locale locale = Locale.getDefault();

        if (locale != Locale.ENGLISH) {
            char decimalSeparator = new DecimalFormatSymbols(locale).getDecimalSeparator();
            arg = arg.replace(decimalSeparator, '.');
            return arg;
        }

        return arg;
    }

    /**
     * Does the reverse of the separator normalization: '.' becomes the locale's decimal separator,
     * so "1.5" gives "1,5" where that separator is ','.
     */
    public static String localizeDecimal(String formula) {
        if (formula == null) {
            return null;
        }
        Locale locale = Locale.getDefault();

        if (locale != Locale.ENGLISH) {
            char decimalSeparator = new DecimalFormatSymbols(locale).getDecimalSeparator();
            formula = formula.replace('.', decimalSeparator);
            return formula;
        }

        return formula;
    }

    /**
     * Performs the same replacement as normalizeDecimalPoint. For a comma-decimal locale, run it
     * before semicolonsToCommas: "1,5;2" gives "1.5;2" and then "1.5,2". The reverse order gives
     * "1,5,2" and then "1.5.2".
     */
    public static String normalizeDecimalSeparator(String formula) {
        if (formula == null) {
            return null;
        }
        Locale locale = Locale.getDefault();

        if (locale != Locale.ENGLISH) {
            char decimalSeparator = new DecimalFormatSymbols(locale).getDecimalSeparator();
            formula = formula.replace(decimalSeparator, '.');
            return formula;
        }

        return formula;
    }

    /**
     * Runs for any default other than the Locale.ENGLISH object, whatever that locale's separators
     * are: "SUM(A1;B1)" gives "SUM(A1,B1)".
     */
    public static String semicolonsToCommas(String expression) {
        if (expression == null) {
            return null;
        }
        Locale locale = Locale.getDefault();

        if (locale != Locale.ENGLISH) {
            expression = expression.replace(';', ',');
            return expression;
        }

        return expression;
    }

    /**
     * Does the reverse of semicolonsToCommas. Run it before localizeDecimal: "1.5,2" gives "1.5;2"
     * and then "1,5;2". Running localizeDecimal first would turn the new decimal comma into a
     * semicolon.
     */
    public static String commasToSemicolons(String expression) {
        if (expression == null) {
            return null;
        }
        Locale locale = Locale.getDefault();

        if (locale != Locale.ENGLISH) {
            expression = expression.replace(',', ';');
            return expression;
        }

        return expression;
    }

    /**
     * Copies every character except '$'; expandRange uses it before splitting a range.
     */
    private static String stripDollarSigns(String ref) {
        if (ref == null) {
            return null;
        }
        final char[] carray = ref.toCharArray();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < carray.length; i++) {
            if (carray[i] != '$') {
                sb.append(carray[i]);
            }
        }
        return sb.toString();
    }
}
