/*
 * Parses the text by recursive descent, with one method per precedence level, each calling the
 * next tighter level for its operands. An operator's token is written only after both operands,
 * which gives the postfix order the format stores. The position, the output buffer and the
 * reference-class flag are state shared across the recursion, and function() sets the flag for its
 * arguments and restores it after. Errors throw IllegalArgumentException with the position and the
 * text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns a formula's text into the tokens an .xls formula cell stores (BIFF8 parsed expression,
 * operands before the operator or function that takes them), the reverse of FormulaDecoder.
 * Precedence, lowest first: comparisons, &amp;, + and -, * and /, ^, unary signs, %.
 */
public final class FormulaEncoder
{
    /**
     * The two-character comparisons come first so that "<=" is not taken as "<" followed by "=";
     * each token sits at the same index as its symbol.
     */
    private static final String[] COMPARISONS = {"<=", ">=", "<>", "=", "<", ">"};
    private static final int[] COMPARISON_TOKENS = {0x0A, 0x0C, 0x0E, 0x0B, 0x09, 0x0D};

    private final String text;
    private final List<String> sheets;
    private final RecordOutput out = new RecordOutput();
    private int position;
    /** Whether references are written as references (function arguments) or values. */
    private boolean referenceClass;

    private FormulaEncoder(String text, String[] sheets)
    {
        this.text = text;
        this.sheets = Arrays.asList(sheets);
    }

    /**
     * The record body after a formula cell's result for the formula text (with or without "="):
     * options, the tokens' size and the tokens. Sheets names the sheet of each EXTERNSHEET entry,
     * for references to other sheets.
     */
    public static byte[] encode(String formula, String[] sheets)
    {
        FormulaEncoder encoder = new FormulaEncoder(formula.startsWith("=") ? formula.substring(1) : formula, sheets);
        encoder.comparison();
        encoder.skipSpaces();
        // Anything left after a whole expression is an error, so "1 2" fails at the 2.
        if (encoder.position < encoder.text.length())
        {
            throw encoder.error("unexpected '" + encoder.text.charAt(encoder.position) + "'");
        }
        byte[] tokens = encoder.out.toByteArray();
        RecordOutput data = new RecordOutput();
        // recalculate on load, as the formula's result is not stored with it
        data.writeShort(0x02);
        // Four zero bytes fill the space between the options and the size, which puts the size at
        // offset 6 and the tokens at 8, where FormulaDecoder.decode reads them.
        data.writeInt(0);
        data.writeShort(tokens.length);
        data.writeBytes(tokens);
        return data.toByteArray();
    }

    private IllegalArgumentException error(String message)
    {
        return new IllegalArgumentException(message + " at " + position + " in formula " + text);
    }

    private void skipSpaces()
    {
        while (position < text.length() && text.charAt(position) == ' ')
        {
            position++;
        }
    }

    private boolean take(String symbol)
    {
        // Spaces are skipped even when the symbol then does not match, so callers may test several
        // symbols in a row.
        skipSpaces();
        if (text.startsWith(symbol, position))
        {
            position += symbol.length();
            return true;
        }
        return false;
    }

    private void comparison()
    {
        concatenation();
        // Comparisons chain left to right, so 1<2=TRUE writes 1, 2, <, TRUE, =.
        for (boolean found = true; found; )
        {
            found = false;
            for (int i = 0; i < COMPARISONS.length && !found; i++)
            {
                if (take(COMPARISONS[i]))
                {
                    concatenation();
                    out.writeByte(COMPARISON_TOKENS[i]);
                    found = true;
                }
            }
        }
    }

    private void concatenation()
    {
        for (additive(); take("&"); out.writeByte(0x08))
        {
            additive();
        }
    }

    private void additive()
    {
        term();
        while (true)
        {
            // The token is written after the right operand, so 1+2*3 writes 1, 2, 3, *, + and
            // 1-2-3 writes 1, 2, -, 3, -.
            int token = take("+") ? 0x03 : take("-") ? 0x04 : 0;
            if (token == 0)
            {
                return;
            }
            term();
            out.writeByte(token);
        }
    }

    private void term()
    {
        power();
        while (true)
        {
            int token = take("*") ? 0x05 : take("/") ? 0x06 : 0;
            if (token == 0)
            {
                return;
            }
            power();
            out.writeByte(token);
        }
    }

    private void power()
    {
        // The loop makes ^ left-associative, so 2^3^2 means (2^3)^2, and its operands are unary,
        // so -2^2 is (-2)^2.
        for (unary(); take("^"); out.writeByte(0x07))
        {
            unary();
        }
    }

    private void unary()
    {
        // Signs recurse, so --1 writes 1, negate, negate. % is taken right after the operand, so
        // -50% negates 50%.
        int token = take("-") ? 0x13 : take("+") ? 0x12 : 0;
        if (token != 0)
        {
            unary();
            out.writeByte(token);
            return;
        }
        for (primary(); take("%"); out.writeByte(0x14))
        {
        }
    }

    private void primary()
    {
        skipSpaces();
        if (position >= text.length())
        {
            throw error("operand missing");
        }
        char c = text.charAt(position);
        if (take("("))
        {
            comparison();
            expect(")");
            out.writeByte(0x15);
        }
        else if (c == '"')
        {
            StringBuilder value = new StringBuilder();
            // Runs until a single closing quote; a doubled quote appends one quote and skips its
            // twin, so "a""b" reads as a"b. Reaching the end first throws.
            for (position++; !text.startsWith("\"", position) || text.startsWith("\"\"", position); position++)
            {
                if (position >= text.length())
                {
                    throw error("text not closed");
                }
                value.append(text.charAt(position));
                position += text.startsWith("\"\"", position) ? 1 : 0;
            }
            position++;
            boolean wide = RecordOutput.isWide(value.toString());
            out.writeByte(0x17);
            out.writeByte(value.length());
            out.writeByte(wide ? 1 : 0);
            out.writeChars(value.toString(), wide);
        }
        else if (c == '#')
        {
            // No error text is a prefix of another, so the map's iteration order cannot change
            // which one matches.
            for (Map.Entry<Integer, String> error : FormulaDecoder.ERRORS.entrySet())
            {
                if (take(error.getValue()))
                {
                    out.writeByte(0x1C);
                    out.writeByte(error.getKey().intValue());
                    return;
                }
            }
            throw error("unknown error value");
        }
        else if (Character.isDigit(c) || c == '.')
        {
            int start = position;
            // Takes digits, dots, E or e, and a sign only right after E or e; Double.parseDouble
            // then throws NumberFormatException for text such as 1.2.3.
            while (position < text.length() && (Character.isDigit(text.charAt(position)) || text.charAt(position) == '.'
                    || (text.charAt(position) == 'E' || text.charAt(position) == 'e')
                    || ((text.charAt(position) == '+' || text.charAt(position) == '-')
                        && (text.charAt(position - 1) == 'E' || text.charAt(position - 1) == 'e'))))
            {
                position++;
            }
            double value = Double.parseDouble(text.substring(start, position));
            // Whole values from 0 to 65535, such as 3, use the short integer token, while 3.5 or
            // 70000 use the 8-byte number token; negative numbers come through unary minus.
            if (value == Math.rint(value) && value >= 0 && value <= 0xFFFF)
            {
                out.writeByte(0x1E);
                out.writeShort((int) value);
            }
            else
            {
                out.writeByte(0x1F);
                out.writeDouble(value);
            }
        }
        else
        {
            nameOrReference();
        }
    }

    private void expect(String symbol)
    {
        if (!take(symbol))
        {
            throw error("'" + symbol + "' expected");
        }
    }

    private void nameOrReference()
    {
        int start = position;
        String sheet = null;
        // A quoted sheet runs to the first '! and has its doubled quotes undone, so 'Q1''s
        // data'!A1 names the sheet Q1's data.
        if (text.charAt(position) == '\'')
        {
            int end = text.indexOf("'!", position + 1);
            if (end < 0)
            {
                throw error("sheet name not closed");
            }
            sheet = text.substring(position + 1, end).replace("''", "'");
            position = end + 2;
        }
        String word = word();
        if (sheet == null && take("!"))
        {
            sheet = word;
            word = word();
        }
        String upper = word.toUpperCase(Locale.ROOT);
        // Only a word without a sheet can be a call or TRUE or FALSE, so Sheet1!SUM(...) goes to
        // the reference parse and fails there.
        if (sheet == null && take("("))
        {
            function(upper);
        }
        else if (sheet == null && (upper.equals("TRUE") || upper.equals("FALSE")))
        {
            out.writeByte(0x1D);
            out.writeByte(upper.equals("TRUE") ? 1 : 0);
        }
        else
        {
            // Cells use the upper-cased word, so a1 equals A1, and the second word of a range
            // shares the sheet.
            int[] first = cell(upper, start);
            int[] last = null;
            if (take(":"))
            {
                last = cell(word().toUpperCase(Locale.ROOT), start);
            }
            int sheetIndex = sheet == null ? -1 : sheets.indexOf(sheet);
            if (sheet != null && sheetIndex < 0)
            {
                throw error("unknown sheet " + sheet);
            }
            // The kind is 0x24 for one cell and 0x25 for a range, plus 0x16 for another sheet.
            // Ranges and function arguments stay in the reference class, while a single cell
            // elsewhere gets +0x20, so A1*2 writes 0x44 but SUM(A1) writes 0x24.
            int kind = (last != null ? 0x25 : 0x24) + (sheet != null ? 0x16 : 0);
            out.writeByte(last != null || referenceClass ? kind : kind + 0x20);
            if (sheet != null)
            {
                out.writeShort(sheetIndex);
            }
            // Fields go in the order sheet, first row, last row, first column, last column, the
            // order FormulaDecoder reads them.
            out.writeShort(first[0]);
            if (last != null)
            {
                out.writeShort(last[0]);
            }
            out.writeShort(first[1]);
            if (last != null)
            {
                out.writeShort(last[1]);
            }
        }
    }

    private String word()
    {
        skipSpaces();
        int start = position;
        while (position < text.length() && (Character.isLetterOrDigit(text.charAt(position))
                || "_.$".indexOf(text.charAt(position)) >= 0))
        {
            position++;
        }
        if (start == position)
        {
            throw error("name or reference expected");
        }
        return text.substring(start, position);
    }

    /** The row and the column word (with its relative flags) of a reference such as $A$1. */
    private int[] cell(String reference, int start)
    {
        // Accepts one or two letters then digits, each part with an optional $; anything else,
        // such as a function name without parentheses, is an unknown name.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\$?)([A-Z]{1,2})(\\$?)([0-9]+)").matcher(reference);
        if (!m.matches())
        {
            position = start;
            throw error("unknown name " + reference);
        }
        int column = 0;
        for (char letter : m.group(2).toCharArray())
        {
            // Letters count from 1 in base 26, so AB is 1*26+2 = 28, stored as 27.
            column = column * 26 + letter - 'A' + 1;
        }
        int row = Integer.parseInt(m.group(4)) - 1;
        if (column > 256 || row < 0 || row > 0xFFFF)
        {
            throw error("reference out of the sheet " + reference);
        }
        // No $ before the letters sets 0x4000 and none before the digits sets 0x8000, so $A1 gives
        // 0x8000 and row 0.
        return new int[] {row, (column - 1) | (m.group(1).isEmpty() ? 0x4000 : 0) | (m.group(3).isEmpty() ? 0x8000 : 0)};
    }

    private void function(String name)
    {
        String[] function = FormulaDecoder.BY_NAME.get(name);
        if (function == null)
        {
            throw error("unknown function " + name);
        }
        // The flag is saved and restored so a nested call leaves it as the outer call had it, and
        // top-level references after a call go back to the value class.
        boolean outer = referenceClass;
        referenceClass = true;
        int count = 0;
        if (!take(")"))
        {
            do
            {
                skipSpaces();
                // A comma or closing parenthesis where an argument should start is an empty
                // argument. It is written as the missing-argument token and still counted, so
                // IF(A1,,2) has three arguments.
                if (text.startsWith(",", position) || text.startsWith(")", position))
                {
                    out.writeByte(0x16);
                }
                else
                {
                    comparison();
                }
                count++;
            }
            while (take(","));
            expect(")");
        }
        referenceClass = outer;
        int fixed = Integer.parseInt(function[2]);
        // A fixed-count function needs exactly that many arguments, so ROUND(1) fails; variable
        // functions take any count.
        if (fixed >= 0 && fixed != count)
        {
            throw error(name + " takes " + fixed + " arguments");
        }
        if (fixed >= 0)
        {
            out.writeByte(0x41);
        }
        else
        {
            // Writes the argument count and then the number, so SUM(A1:A3) writes the range, 0x42,
            // 1, 4.
            out.writeByte(0x42);
            out.writeByte(count);
        }
        out.writeShort(Integer.parseInt(function[0]));
    }
}
