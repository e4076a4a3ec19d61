/*
 * Holds the text, the alignments and the font index of a sheet's drawing object. setText reads
 * them from its TXO record and the two CONTINUE records after it, and the inherited getters hand
 * them out.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/**
 * A drawing object of an .xls sheet with text (a text box, a comment's note, a shape with a label):
 * the text, its alignment and font, from the object's TXO record and the CONTINUE records after it.
 */
public class TextShape extends FilledShape
{
    private String text;
    /**
     * Both alignments start at 1 and stay so where setText is never called.
     */
    private short horizontal = 1;
    private short vertical = 1;
    private short font;

    TextShape(EscherContainerRecord shape, int objectType)
    {
        super(shape, objectType);
    }

    TextShape(int row, int column, int objectType)
    {
        super(row, column, objectType);
    }

    /**
     * Reads the text of the TXO record (options, rotation, text and formatting-run lengths) from
     * the CONTINUE records after it: first the characters, then the runs, the first naming the font.
     */
    void setText(Record txo, Record characters, Record runs)
    {
        RecordInput in = new RecordInput(txo.getBody(), 0, txo.getBody().length);
        int options = in.readUShort();
        // Bits 1 to 3 of the options give the horizontal alignment and bits 4 to 6 the vertical:
        // options 0x0024 give 2 and 2.
        horizontal = (short) (options >> 1 & 0x7);
        vertical = (short) (options >> 4 & 0x7);
        // Skips the 8 bytes between the options and the text's length.
        in.readBytes(8);
        int length = in.readUShort();
        if (characters != null && characters.getBody().length > 0)
        {
            byte[] body = characters.getBody();
            // The first byte's low bit marks two-byte characters; without a characters record the
            // text stays null.
            boolean wide = (body[0] & 1) != 0;
            // The length is capped to what the body holds: 11 bytes of wide text hold (11 - 1) / 2
            // = 5 characters.
            length = Math.min(length, (body.length - 1) / (wide ? 2 : 1));
            text = new RecordInput(body, 1, body.length - 1).readChars(length, wide);
        }
        if (runs != null && runs.getBody().length >= 4)
        {
            // Bytes 2 and 3 of the first formatting run name the font.
            font = (short) new RecordInput(runs.getBody(), 2, 2).readUShort();
        }
    }

    /** The text alignment: 1 left, 2 centred, 3 right, 4 justified. */
    @Override
    public short getFlags()
    {
        return horizontal;
    }

    @Override
    public String getName()
    {
        return text;
    }

    /** The vertical alignment: 1 top, 2 centred, 3 bottom, 4 justified. */
    @Override
    public short getKind()
    {
        return vertical;
    }

    /** The index of the text's font in the workbook's font table. */
    @Override
    public short getLevel()
    {
        return font;
    }
}
