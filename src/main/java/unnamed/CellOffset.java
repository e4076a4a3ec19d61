/*
 * Ties a comment's drawing shape to its cell so that the note can follow row shifts. A note built
 * from the sheet reads its row and column from the first four bytes of the NOTE record body.
 * setRow then moves the shape's anchor and rewrites those bytes, keeping the record and the shape
 * in step.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/**
 * The note of a cell's comment on an .xls sheet: the cell it belongs to (row and column, from the
 * NOTE record) and the drawing object that shows it. When rows are shifted the note moves with
 * its cell, so it keeps its place beside the cell's data.
 */
public final class CellOffset extends TextShape implements DrawingMarker
{
    /** The object type of a comment's note. */
    static final int COMMENT = 25;

    private int row;
    private final int column;
    /** The comment's NOTE record (row, column, options, object id, author), where it has one. */
    private final Record note;

    /** The note of the cell, where the sheet's drawing has none yet: anchored to the cell. */
    public CellOffset(int row, int column)
    {
        super(row, column, COMMENT);
        this.row = row;
        this.column = column;
        this.note = null;
    }

    /** The note of the cell its NOTE record names, as the sheet's drawing shows it. */
    CellOffset(EscherContainerRecord shape, Record note)
    {
        super(shape, COMMENT);
        // Reads only the first four bytes of the body: the row, then the column.
        RecordInput in = new RecordInput(note.getBody(), 0, 4);
        this.row = in.readUShort();
        this.column = in.readUShort();
        this.note = note;
    }

    /** Whether the note belongs to the cell. */
    boolean isAt(int row, int column)
    {
        return this.row == row && this.column == column;
    }

    /** Moves the note to the row, its drawing object by as many rows. */
    public void setRow(int row)
    {
        int by = row - this.row;
        // Both anchor rows move by the same amount, never below row 0. Moving from row 3 to row 5
        // turns an anchor spanning rows 2 to 6 into one spanning rows 4 to 8.
        setFirstRow(Math.max(0, getFirstRow() + by));
        setLastRow(Math.max(0, getLastRow() + by));
        this.row = row;
        if (note != null)
        {
            // Writes the low byte first into the body's row field; rows above 65535 keep only
            // their low 16 bits.
            note.getBody()[0] = (byte) row;
            note.getBody()[1] = (byte) (row >> 8);
        }
    }
}
