/*
 * Rebuilds formula text by running the tokens through a stack of strings. Each operand token
 * pushes its text, each operator pops its operands and pushes the joined text, and a function pops
 * as many arguments as its table entry or token gives. The static tables map function numbers to
 * names and error codes to texts, and FormulaEncoder uses them too. A token or function number
 * without a rule ends decoding with null, and so does a stack not left with exactly one entry.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the tokens of an .xls formula (its BIFF8 parsed expression, operands before the operator
 * or function that takes them) back into the formula's text, such as "SUM(A1:A3)*2".
 */
public final class FormulaDecoder
{
    /** Function number, name and fixed argument count (-1: the token gives the count). */
    private static final String FUNCTIONS = "0 COUNT -1,1 IF -1,2 ISNA 1,3 ISERROR 1,4 SUM -1,5 AVERAGE -1,"
            + "6 MIN -1,7 MAX -1,8 ROW -1,9 COLUMN -1,10 NA 0,11 NPV -1,12 STDEV -1,13 DOLLAR -1,14 FIXED -1,"
            + "15 SIN 1,16 COS 1,17 TAN 1,18 ATAN 1,19 PI 0,20 SQRT 1,21 EXP 1,22 LN 1,23 LOG10 1,24 ABS 1,"
            + "25 INT 1,26 SIGN 1,27 ROUND 2,28 LOOKUP -1,29 INDEX -1,30 REPT 2,31 MID 3,32 LEN 1,33 VALUE 1,"
            + "34 TRUE 0,35 FALSE 0,36 AND -1,37 OR -1,38 NOT 1,39 MOD 2,46 VAR -1,48 TEXT 2,56 PV -1,57 FV -1,"
            + "58 NPER -1,59 PMT -1,60 RATE -1,62 IRR -1,63 RAND 0,64 MATCH -1,65 DATE 3,66 TIME 3,67 DAY 1,"
            + "68 MONTH 1,69 YEAR 1,70 WEEKDAY -1,71 HOUR 1,72 MINUTE 1,73 SECOND 1,74 NOW 0,76 ROWS 1,"
            + "77 COLUMNS 1,78 OFFSET -1,82 SEARCH -1,86 TYPE 1,97 ATAN2 2,98 ASIN 1,99 ACOS 1,100 CHOOSE -1,"
            + "101 HLOOKUP -1,102 VLOOKUP -1,109 LOG -1,111 CHAR 1,112 LOWER 1,113 UPPER 1,114 PROPER 1,"
            + "115 LEFT -1,116 RIGHT -1,117 EXACT 2,118 TRIM 1,119 REPLACE 4,120 SUBSTITUTE -1,121 CODE 1,"
            + "124 FIND -1,126 ISERR 1,127 ISTEXT 1,128 ISNUMBER 1,129 ISBLANK 1,130 T 1,131 N 1,"
            + "140 DATEVALUE 1,141 TIMEVALUE 1,148 INDIRECT -1,162 CLEAN 1,169 COUNTA -1,183 PRODUCT -1,"
            + "184 FACT 1,190 ISNONTEXT 1,193 STDEVP -1,194 VARP -1,197 TRUNC -1,198 ISLOGICAL 1,"
            + "212 ROUNDUP 2,213 ROUNDDOWN 2,216 RANK -1,219 ADDRESS -1,220 DAYS360 -1,221 TODAY 0,"
            + "227 MEDIAN -1,228 SUMPRODUCT -1,269 AVEDEV -1,276 COMBIN 2,279 EVEN 1,285 FLOOR 2,"
            + "288 CEILING 2,298 ODD 1,321 SUMSQ -1,325 LARGE 2,326 SMALL 2,336 CONCATENATE -1,337 POWER 2,"
            + "342 RADIANS 1,343 DEGREES 1,344 SUBTOTAL -1,345 SUMIF -1,346 COUNTIF 2,347 COUNTBLANK 1";
    /**
     * Both maps hold the same entry arrays, [number, name, fixed count], so "4 SUM -1" gives ["4",
     * "SUM", "-1"].
     */
    private static final Map<Integer, String[]> BY_NUMBER = new HashMap<Integer, String[]>();
    /** Function name to its number, name and fixed argument count. */
    static final Map<String, String[]> BY_NAME = new HashMap<String, String[]>();
    /**
     * Indexed by operator token, from 0x03 "+" up to 0x11 ":"; the first three slots are never
     * read.
     */
    private static final String[] OPERATORS = {null, null, null, "+", "-", "*", "/", "^", "&", "<", "<=",
            "=", ">=", ">", "<>", " ", ",", ":"};
    static final Map<Integer, String> ERRORS = new HashMap<Integer, String>();

    static
    {
        for (String entry : FUNCTIONS.split(","))
        {
            String[] parts = entry.split(" ");
            BY_NUMBER.put(Integer.valueOf(parts[0]), parts);
            BY_NAME.put(parts[1], parts);
        }
        int[] codes = {0x00, 0x07, 0x0F, 0x17, 0x1D, 0x24, 0x2A};
        String[] texts = {"#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A"};
        for (int i = 0; i < codes.length; i++)
        {
            ERRORS.put(Integer.valueOf(codes[i]), texts[i]);
        }
    }

    private FormulaDecoder()
    {
    }

    /**
     * The text of a formula cell's formula (without "="), from the record body after its result;
     * sheets names the sheet of each EXTERNSHEET entry (null for none). Null for tokens this
     * decoder does not read (shared and array formulas, arrays, external names).
     */
    public static String decode(byte[] formulaData, String[] sheets)
    {
        // The size is the unsigned 16-bit word at offset 6 and the tokens start at 8, the layout
        // FormulaEncoder.encode writes; relative references resolve against row 0 and column 0.
        int size = new RecordInput(formulaData, 6, 2).readUShort();
        return decode(formulaData, 8, size, sheets, 0, 0);
    }

    /**
     * The text of the tokens of the size at the offset; the relative references of a shared
     * formula (RefN, AreaN) are taken from the cell at row and column.
     */
    static String decode(byte[] data, int offset, int size, String[] sheets, int row, int column)
    {
        // The size is clamped to the bytes present, so a size past the end reads only what is
        // there.
        RecordInput in = new RecordInput(data, offset, Math.min(size, data.length - offset));
        Deque<String> stack = new ArrayDeque<String>();
        while (in.remaining() > 0)
        {
            int token = in.readUByte();
            // operand tokens come in reference, value and array classes (0x20, 0x40, 0x60)
            int base = token >= 0x20 ? (token & 0x1F) | 0x20 : token;
            if (base >= 0x03 && base <= 0x11)
            {
                // The right operand was pushed last, so it pops first: A1, 2 and * leave "A1*2".
                // Token 0x0F joins with a space, 0x10 with a comma and 0x11 with a colon.
                String right = stack.pop();
                stack.push(stack.pop() + OPERATORS[base] + right);
            }
            else if (base == 0x12 || base == 0x13)
            {
                stack.push((base == 0x12 ? "+" : "-") + stack.pop());
            }
            else if (base == 0x14)
            {
                stack.push(stack.pop() + "%");
            }
            else if (base == 0x15)
            {
                stack.push("(" + stack.pop() + ")");
            }
            else if (base == 0x16)
            {
                // A missing argument pushes "", so IF(A1,,2) keeps its empty slot.
                stack.push("");
            }
            else if (base == 0x17)
            {
                int length = in.readUByte();
                // Arguments evaluate left to right, so the flag byte (bit 0 means two-byte
                // characters) is read after the length and before the characters. Inner quotes are
                // doubled, so a"b becomes "a""b".
                stack.push("\"" + in.readChars(length, (in.readUByte() & 1) != 0).replace("\"", "\"\"") + "\"");
            }
            else if (base == 0x19)
            {
                // Attribute tokens push nothing, except option 0x10, which wraps the top of the
                // stack in SUM(...); other options only have their word read.
                int options = in.readUByte();
                int value = in.readUShort();
                if ((options & 0x04) != 0)
                {
                    // the jump table of CHOOSE
                    in.readBytes(2 * (value + 1));
                }
                else if ((options & 0x10) != 0)
                {
                    stack.push("SUM(" + stack.pop() + ")");
                }
            }
            else if (base == 0x1C)
            {
                stack.push(ERRORS.get(Integer.valueOf(in.readUByte())));
            }
            else if (base == 0x1D)
            {
                stack.push(in.readUByte() != 0 ? "TRUE" : "FALSE");
            }
            else if (base == 0x1E)
            {
                stack.push(String.valueOf(in.readUShort()));
            }
            else if (base == 0x1F)
            {
                stack.push(number(in.readDouble()));
            }
            else if (base == 0x21 || base == 0x22)
            {
                // A variable function carries its count in the low 7 bits of the first byte, and
                // -1 marks a fixed function whose count comes from the table. The top bit of the
                // number word is masked off before the lookup.
                int count = base == 0x22 ? in.readUByte() & 0x7F : -1;
                String[] function = BY_NUMBER.get(Integer.valueOf(in.readUShort() & 0x7FFF));
                if (function == null)
                {
                    return null;
                }
                count = count < 0 ? Integer.parseInt(function[2]) : count;
                String[] arguments = new String[count];
                // Popping from the last argument back fills the array in source order, so A1 then
                // 2 under ROUND gives ROUND(A1,2).
                for (int i = count - 1; i >= 0; i--)
                {
                    arguments[i] = stack.pop();
                }
                stack.push(function[1] + "(" + String.join(",", arguments) + ")");
            }
            else if (base == 0x24 || base == 0x2C)
            {
                // Arguments evaluate left to right, so the row word is read before the column
                // word.
                stack.push(cell(in.readUShort(), in.readUShort(), base == 0x2C, row, column));
            }
            else if (base == 0x25 || base == 0x2D)
            {
                // Both rows come before both columns, so the rows go into locals first and the
                // columns are read in the order the concatenation evaluates.
                int firstRow = in.readUShort(), lastRow = in.readUShort();
                stack.push(cell(firstRow, in.readUShort(), base == 0x2D, row, column) + ":"
                        + cell(lastRow, in.readUShort(), base == 0x2D, row, column));
            }
            else if (base == 0x26 || base == 0x27)
            {
                // These tokens only have their bytes skipped and push nothing.
                in.readBytes(6);
            }
            else if (base == 0x28 || base == 0x29)
            {
                in.readBytes(base == 0x28 ? 6 : 2);
            }
            else if (base == 0x2A || base == 0x2B)
            {
                in.readBytes(base == 0x2A ? 4 : 8);
                stack.push("#REF!");
            }
            else if (base == 0x3A || base == 0x3B)
            {
                int sheet = in.readUShort();
                // An index past the table or a null name gives the prefix #REF!, so A1 on that
                // sheet reads #REF!A1.
                String prefix = sheet < sheets.length && sheets[sheet] != null ? quote(sheets[sheet]) + "!" : "#REF!";
                if (base == 0x3A)
                {
                    stack.push(prefix + cell(in.readUShort(), in.readUShort()));
                }
                else
                {
                    int firstRow = in.readUShort(), lastRow = in.readUShort();
                    stack.push(prefix + cell(firstRow, in.readUShort()) + ":" + cell(lastRow, in.readUShort()));
                }
            }
            else
            {
                return null;
            }
        }
        return stack.size() == 1 ? stack.pop() : null;
    }

    /**
     * A reference of a shared formula (offset), whose relative row and column are signed offsets
     * from the cell at baseRow and baseColumn.
     */
    private static String cell(int row, int column, boolean offset, int baseRow, int baseColumn)
    {
        // The row word is sign-extended, added to the base row and wrapped to 16 bits, so base 10
        // and 0xFFFF give 9.
        if (offset && (column & 0x8000) != 0)
        {
            row = (baseRow + (short) row) & 0xFFFF;
        }
        if (offset && (column & 0x4000) != 0)
        {
            // The low byte is a signed offset and the flag bits stay, so base 3 and 0xC0FE (-2)
            // give 0xC001, column 1 with both relative flags.
            column = (column & 0xC000) | ((baseColumn + (byte) column) & 0xFF);
        }
        return cell(row, column);
    }

    /** A cell reference; the column word's top bits say whether row and column are relative. */
    private static String cell(int row, int column)
    {
        String name = "";
        // Counts in bijective base 26: column 27 gives n 28, whose last letter is B and which
        // leaves n 1, which is A, so AB.
        for (int n = (column & 0xFF) + 1; n > 0; n = (n - 1) / 26)
        {
            name = (char) ('A' + (n - 1) % 26) + name;
        }
        // A set 0x4000 bit leaves the column without $ and a set 0x8000 bit does the same for the
        // row, so word 0x8000 with row 4 gives $A5.
        return ((column & 0x4000) == 0 ? "$" : "") + name + ((column & 0x8000) == 0 ? "$" : "") + (row + 1);
    }

    private static String quote(String sheet)
    {
        // A name of letters, digits, underscores and dots that starts with a letter or underscore
        // stays bare. Others are quoted with inner quotes doubled, so My Sheet becomes 'My Sheet'.
        return sheet.matches("[A-Za-z_][A-Za-z0-9_.]*") ? sheet : "'" + sheet.replace("'", "''") + "'";
    }

    private static String number(double value)
    {
        // Whole values below 1e15 print without a fraction, so 3.0 gives 3; others use Double's
        // text, such as 2.5 or 1.0E20.
        return value == Math.rint(value) && Math.abs(value) < 1e15 ? String.valueOf((long) value) : String.valueOf(value);
    }
}
