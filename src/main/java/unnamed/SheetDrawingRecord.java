package unnamed;

/**
 * MSODRAWING: a piece of an .xls sheet's drawing. The drawing (an Office Drawing container of the
 * sheet's shapes) runs through the sheet's MSODRAWING records, between which stand the OBJ and TXO
 * records of the shapes.
 */
public final class SheetDrawingRecord extends StandardRecord
{
    public static final short sid = 0xEC;

    SheetDrawingRecord(byte[] data)
    {
        super(sid, data);
    }
}
