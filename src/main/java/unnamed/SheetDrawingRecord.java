/*
 * Holds one MSODRAWING piece; once setDrawing has tied it to a drawing, getBody gives that
 * drawing's bytes at its offset instead of the bytes read.
 */
package unnamed;

/**
 * MSODRAWING: a piece of an .xls sheet's drawing. The drawing (an Office Drawing container of the
 * sheet's shapes) runs through the sheet's MSODRAWING records, between which stand the OBJ and TXO
 * records of the shapes. Once the drawing is read, each piece is written from it, so objects
 * moved on the sheet are saved where they stand.
 */
public final class SheetDrawingRecord extends StandardRecord
{
    public static final short sid = 0xEC;

    private SheetDrawing drawing;
    private int offset;

    SheetDrawingRecord(byte[] data)
    {
        super(sid, data);
    }

    /** Makes the record the piece of the drawing that starts at the offset. */
    void setDrawing(SheetDrawing drawing, int offset)
    {
        this.drawing = drawing;
        this.offset = offset;
    }

    @Override
    public byte[] getBody()
    {
        byte[] read = super.getBody();
        // Before setDrawing the record writes exactly the bytes it was read with.
        return drawing == null ? read : drawing.getPiece(offset, read);
    }
}
