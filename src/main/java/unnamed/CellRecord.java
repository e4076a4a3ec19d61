/*
 * Holds one sheet cell as a tagged value: type selects which of number, text or code is
 * meaningful. A formula keeps a separate result type and uses the same fields for its last result.
 * read() parses an incoming record by its sid, while getSid, getBody and writeTo choose the output
 * record from the current type, so a cell read from LABEL or RK is written as LABELSST or NUMBER.
 * The cell holds only its text, so writeTo needs the cell's index in the shared string table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of an .xls sheet as its records hold it: row, column, cell format (XF) index and value.
 * Numbers (NUMBER, RK, MULRK), text (LABELSST, LABEL, RSTRING), booleans and errors (BOOLERR),
 * blanks (BLANK, MULBLANK) and formulas (FORMULA with its STRING result) are read into it; it is
 * written as NUMBER, LABELSST, BOOLERR, BLANK or FORMULA.
 */
public final class CellRecord extends Record
{
    public static final short FORMULA = 0x06;
    public static final short BLANK = 0x201;
    public static final short NUMBER = 0x203;
    public static final short LABEL = 0x204;
    public static final short BOOLERR = 0x205;
    public static final short STRING = 0x207;
    public static final short RK = 0x27E;
    public static final short LABELSST = 0xFD;
    public static final short RSTRING = 0xD6;
    public static final short MULRK = 0xBD;
    public static final short MULBLANK = 0xBE;

    /** Cell types, as the sheet code numbers them. */
    public static final int TYPE_NUMBER = 0, TYPE_STRING = 1, TYPE_FORMULA = 2, TYPE_BLANK = 3,
            TYPE_BOOLEAN = 4, TYPE_ERROR = 5;

    private int row;
    private short column;
    private short xfIndex;
    private int type;
    private double number;
    private String text;
    /** A boolean's 0/1 or an error's code. */
    private byte code;
    /** For a formula: the type of its last result (number, string, boolean, error or blank). */
    private int resultType;
    /** For a formula: the record body after its result (options, tokens and their extra data). */
    private byte[] formulaData;
    /** Records that belong to this formula and follow it (shared formula, array, table). */
    public final List trailing = new ArrayList();

    public CellRecord(int row, int column, int xfIndex)
    {
        this.row = row;
        this.column = (short) column;
        this.xfIndex = (short) xfIndex;
        this.type = TYPE_BLANK;
    }

    /** Reads the cell of a NUMBER, RK, LABELSST, LABEL, RSTRING, BOOLERR, BLANK or FORMULA record. */
    static CellRecord read(int sid, RecordInput in, List strings)
    {
        // Every cell record begins with the row, the column and the XF index, which are read
        // before the value.
        CellRecord cell = new CellRecord(in.readUShort(), in.readUShort(), in.readUShort());
        switch (sid)
        {
            case NUMBER:
                cell.setNumber(in.readDouble());
                break;
            case RK:
                cell.setNumber(decodeRk(in.readInt()));
                break;
            case LABELSST:
                // The index selects from the shared string list collected earlier; an index
                // outside that list makes List.get throw.
                cell.setText((String) strings.get(in.readInt()));
                break;
            case LABEL:
            case RSTRING:
                cell.setText(in.readUnicodeString());
                break;
            case BOOLERR:
                cell.code = (byte) in.readUByte();
                // The code byte comes first, then a flag: 0 means the code is a boolean, and
                // anything else means an error code.
                cell.type = in.readUByte() == 0 ? TYPE_BOOLEAN : TYPE_ERROR;
                break;
            case FORMULA:
                byte[] result = in.readBytes(8);
                cell.type = TYPE_FORMULA;
                // The rest of the body after the eight result bytes is kept as it stands, to be
                // written back unchanged.
                cell.formulaData = in.readRemainder();
                // Bytes 6 and 7 both set to 0xFF mark a non-numeric result; any other pattern
                // means the eight bytes are the double itself.
                if ((result[6] & 0xFF) != 0xFF || (result[7] & 0xFF) != 0xFF)
                {
                    cell.resultType = TYPE_NUMBER;
                    cell.number = new RecordInput(result, 0, 8).readDouble();
                }
                else
                {
                    // The low two bits of byte 0 pick the kind of result, so 1 gives boolean and 3
                    // gives blank. Byte 2 carries the boolean value or the error code.
                    cell.resultType = new int[] {TYPE_STRING, TYPE_BOOLEAN, TYPE_ERROR, TYPE_BLANK}[result[0] & 3];
                    cell.code = result[2];
                    // A string result's text arrives in the STRING record that follows, so the
                    // text starts empty here.
                    cell.text = "";
                }
                break;
            default:
                break;
        }
        return cell;
    }

    /** The number an RK value holds: a 30-bit integer or the top of a double, maybe over 100. */
    static double decodeRk(int rk)
    {
        // With bit 1 set, the value is the signed integer in the upper 30 bits. With bit 1 clear,
        // the word with its two low bits cleared becomes the high half of a double. Bit 0 then
        // divides by 100: 402 gives 100, and 403 gives 1.
        double value = (rk & 2) != 0 ? (double) (rk >> 2)
                : Double.longBitsToDouble(((long) (rk & 0xFFFFFFFC)) << 32);
        return (rk & 1) != 0 ? value / 100 : value;
    }

    public int getRow()
    {
        return row;
    }

    public void setRow(int row)
    {
        this.row = row;
    }

    public short getColumn()
    {
        return column;
    }

    public void setColumn(short column)
    {
        this.column = column;
    }

    public short getXfIndex()
    {
        return xfIndex;
    }

    public void setXfIndex(short xfIndex)
    {
        this.xfIndex = xfIndex;
    }

    public int getCellType()
    {
        return type;
    }

    /** The number of a number cell, or a formula's last numeric result. */
    public double getNumber()
    {
        return number;
    }

    /** The text of a text cell, or a formula's last text result. */
    public String getText()
    {
        return text;
    }

    public boolean getBoolean()
    {
        return code != 0;
    }

    public byte getErrorCode()
    {
        return code;
    }

    public int getResultType()
    {
        // For a cell that is not a formula, the result type is the cell type itself.
        return type == TYPE_FORMULA ? resultType : type;
    }

    /** The formula's tokens and their extra data as stored (options first). */
    public byte[] getFormulaData()
    {
        return formulaData;
    }

    public void setNumber(double value)
    {
        type = TYPE_NUMBER;
        number = value;
    }

    public void setText(String value)
    {
        type = TYPE_STRING;
        text = value;
    }

    public void setBoolean(boolean value)
    {
        type = TYPE_BOOLEAN;
        code = (byte) (value ? 1 : 0);
    }

    public void setError(byte errorCode)
    {
        type = TYPE_ERROR;
        code = errorCode;
    }

    public void setBlank()
    {
        type = TYPE_BLANK;
    }

    /**
     * Makes the cell a formula of the stored tokens (options first): a formula keeps its last
     * result until it is calculated again, another cell's result is unknown yet.
     */
    public void setFormula(byte[] data)
    {
        // Switching from another type sets the result to blank, because any stored number or text
        // belongs to the old value; a formula replacing a formula keeps its last result.
        if (type != TYPE_FORMULA)
        {
            resultType = TYPE_BLANK;
        }
        type = TYPE_FORMULA;
        formulaData = data;
    }

    /** Sets a formula's last result: a Double, String, Boolean or error code (Byte); null for none. */
    public void setFormulaResult(Object value)
    {
        if (value instanceof Double)
        {
            resultType = TYPE_NUMBER;
            number = ((Double) value).doubleValue();
        }
        else if (value instanceof String)
        {
            resultType = TYPE_STRING;
            text = (String) value;
        }
        else if (value instanceof Boolean)
        {
            resultType = TYPE_BOOLEAN;
            code = (byte) (((Boolean) value).booleanValue() ? 1 : 0);
        }
        else if (value instanceof Byte)
        {
            resultType = TYPE_ERROR;
            code = ((Byte) value).byteValue();
        }
        else
        {
            // Null or any other object gives a blank result, and the stored number, text and code
            // are left as they were.
            resultType = TYPE_BLANK;
        }
    }

    @Override
    public short getSid()
    {
        switch (type)
        {
            case TYPE_NUMBER:
                return NUMBER;
            case TYPE_STRING:
                // Text is always written as LABELSST, whatever record it was read from.
                return LABELSST;
            case TYPE_FORMULA:
                return FORMULA;
            case TYPE_BOOLEAN:
            case TYPE_ERROR:
                return BOOLERR;
            default:
                return BLANK;
        }
    }

    /** The body, with a text cell's string index in the shared strings given. */
    byte[] getBody(int stringIndex)
    {
        RecordOutput out = new RecordOutput();
        out.writeShort(row);
        out.writeShort(column);
        out.writeShort(xfIndex);
        switch (type)
        {
            case TYPE_NUMBER:
                out.writeDouble(number);
                break;
            case TYPE_STRING:
                // The string index is written in place of the text, and the caller supplies it
                // from the shared string table.
                out.writeInt(stringIndex);
                break;
            case TYPE_BOOLEAN:
            case TYPE_ERROR:
                out.writeByte(code);
                // Uses the same layout read() expects: the code, then 1 for an error or 0 for a
                // boolean.
                out.writeByte(type == TYPE_ERROR ? 1 : 0);
                break;
            case TYPE_FORMULA:
                if (resultType == TYPE_NUMBER)
                {
                    out.writeDouble(number);
                }
                else
                {
                    // A non-numeric result is written as eight bytes ending in 0xFFFF, the mark
                    // read() tests in bytes 6 and 7. The kinds are 0 string, 1 boolean, 2 error
                    // and 3 blank, and the code is written only for boolean and error.
                    int kind = resultType == TYPE_STRING ? 0 : resultType == TYPE_BOOLEAN ? 1
                            : resultType == TYPE_ERROR ? 2 : 3;
                    out.writeShort(kind);
                    out.writeShort(kind == 1 || kind == 2 ? code & 0xFF : 0);
                    out.writeShort(0);
                    out.writeShort(0xFFFF);
                }
                out.writeBytes(formulaData);
                break;
            default:
                break;
        }
        return out.toByteArray();
    }

    @Override
    public byte[] getBody()
    {
        // Writes string index 0 for a text cell; writeTo passes the real index.
        return getBody(0);
    }

    /** Writes the cell, with a formula's text result and the records that belong to it. */
    void writeTo(RecordOutput out, int stringIndex)
    {
        // The order matters: first the cell record, then the records that trail the formula, then
        // the STRING record holding a text result.
        new StandardRecord(getSid(), getBody(stringIndex)).writeTo(out);
        if (type == TYPE_FORMULA)
        {
            for (Object record : trailing)
            {
                ((Record) record).writeTo(out);
            }
            if (resultType == TYPE_STRING)
            {
                RecordOutput string = new RecordOutput();
                string.writeUnicodeString(text);
                new StandardRecord(STRING, string.toByteArray()).writeTo(out);
            }
        }
    }
}
