/*
 * Gathers one sheet's drawing: setRecords joins the bodies of its MSODRAWING records into one byte
 * run, parses that run as an Office Drawing container, and tells each piece where it starts in the
 * run. From then on each piece asks getPiece for its bytes, so the drawing is written from its
 * current state. setRecordsAndIndexes gives the sheet's records and the drawing's places among
 * them, which getSheetRecords and getContinue search, while getPicture reads images from the
 * workbook's drawing group.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;

/**
 * The drawing of an .xls sheet: the Office Drawing container of its shapes, read from the sheet's
 * MSODRAWING records, with the sheet's records around it (the OBJ record of each shape, the TXO
 * record of each text, the NOTE record of each comment) and the workbook's drawing group, which
 * stores the pictures.
 */
public final class SheetDrawing
{
    private static final short SPGR_CONTAINER = (short) 0xF003, SP_CONTAINER = (short) 0xF004;
    private static final short BSTORE_CONTAINER = (short) 0xF001;
    private static final short CLIENT_DATA = (short) 0xF011, CLIENT_TEXTBOX = (short) 0xF00D;

    private final EscherContainerRecord drawingGroup;
    private DrawingPatriarch patriarch;
    private EscherContainerRecord drawing;
    /** The length of the drawing as read from its pieces. */
    private int length;
    /**
     * Empty until setRecordsAndIndexes is called, so before then the record searches find nothing.
     */
    private List records = new ArrayList();
    private List indexes = new ArrayList();

    SheetDrawing(EscherContainerRecord drawingGroup)
    {
        this.drawingGroup = drawingGroup;
    }

    public void setPatriarch(DrawingPatriarch patriarch)
    {
        this.patriarch = patriarch;
    }

    public DrawingPatriarch getPatriarch()
    {
        return patriarch;
    }

    /** Reads the drawing from the sheet's MSODRAWING records, in their order. */
    public void setRecords(List drawingRecords)
    {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (Object record : drawingRecords)
        {
            byte[] body = ((Record) record).getBody();
            if (record instanceof SheetDrawingRecord)
            {
                ((SheetDrawingRecord) record).setDrawing(this, all.size());
            }
            all.write(body, 0, body.length);
        }
        byte[] data = all.toByteArray();
        length = data.length;
        // A run shorter than one record header, or one whose first record is no container, leaves
        // the drawing null, and the pieces then write the bytes they were read with.
        EscherRecord read = data.length < EscherRecord.HEADER_SIZE ? null : EscherRecord.createRecord(data, 0);
        drawing = read instanceof EscherContainerRecord ? (EscherContainerRecord) read : null;
    }

    /** The sheet's records, and the places in them of the records that belong to the drawing. */
    public void setRecordsAndIndexes(List records, List indexes)
    {
        this.records = records;
        this.indexes = indexes;
    }

    /**
     * The piece of the drawing, as it stands now, that starts at the offset and is as long as
     * the piece read; the piece read where the drawing no longer has the length it was read with.
     */
    byte[] getPiece(int offset, byte[] read)
    {
        // The drawing is serialized anew on every call, so each piece's bytes reflect the latest
        // changes.
        byte[] now = drawing == null ? null : drawing.toByteArray();
        if (now == null || now.length != length)
        {
            // Once the length has changed, the pieces' boundaries no longer line up with the
            // drawing, so each piece falls back to the bytes it was read with.
            return read;
        }
        byte[] piece = new byte[read.length];
        // With pieces of 100 and 50 bytes, the second has offset 100 and gets bytes 100 to 149 of
        // the current 150-byte drawing.
        System.arraycopy(now, offset, piece, 0, piece.length);
        return piece;
    }

    /** The shapes the sheet places (each with an OBJ record), in the drawing's order. */
    List<EscherContainerRecord> getPlacedShapes()
    {
        return findShapes(CLIENT_DATA);
    }

    /** The shapes with text (each with a TXO record), in the drawing's order. */
    List<EscherContainerRecord> getTextShapes()
    {
        return findShapes(CLIENT_TEXTBOX);
    }

    private List<EscherContainerRecord> findShapes(short client)
    {
        List<EscherContainerRecord> found = new ArrayList<EscherContainerRecord>();
        if (drawing != null)
        {
            collect(drawing, client, found);
        }
        return found;
    }

    private static void collect(EscherContainerRecord container, short client, List<EscherContainerRecord> found)
    {
        for (Object child : container.getChildRecords())
        {
            if (child instanceof EscherContainerRecord)
            {
                EscherContainerRecord record = (EscherContainerRecord) child;
                // A shape container is taken when it holds the client record asked for; a group
                // container is searched depth first, so the result keeps drawing order; shapes
                // inside a taken shape container are not searched.
                if (record.getRecordId() == SP_CONTAINER && record.getChildById(client) != null)
                {
                    found.add(record);
                }
                else if (record.getRecordId() == SPGR_CONTAINER)
                {
                    collect(record, client, found);
                }
            }
        }
    }

    /** The drawing's records of the sheet of the type, in order. */
    List<Record> getSheetRecords(short sid)
    {
        List<Record> found = new ArrayList<Record>();
        for (Object index : indexes)
        {
            // The indexes point into the records list given with them; every index must be in
            // range for that list.
            Object record = records.get(((Integer) index).intValue());
            if (record instanceof Record && ((Record) record).getSid() == sid)
            {
                found.add((Record) record);
            }
        }
        return found;
    }

    /** The record after the one in the sheet's records, where it is a CONTINUE record; else null. */
    Record getContinue(Record record)
    {
        int at = records.indexOf(record) + 1;
        // A record that is not in the list gives -1 from indexOf, so at is 0 and the result is
        // null, as it is for the last record.
        Object next = at > 0 && at < records.size() ? records.get(at) : null;
        return next instanceof Record && ((Record) next).getSid() == Record.CONTINUE ? (Record) next : null;
    }

    /**
     * The image of the picture store's entry (from 1): a PNG, JPEG or bitmap; null for a metafile
     * or an entry the store does not hold.
     */
    byte[] getPicture(int entry)
    {
        EscherRecord store = drawingGroup == null ? null : drawingGroup.getChildById(BSTORE_CONTAINER);
        List entries = store instanceof EscherContainerRecord ? ((EscherContainerRecord) store).getChildRecords() : new ArrayList();
        // Entries count from 1, so entry 1 is the store's first child; 0, an entry past the end,
        // or a child that is no BSE entry gives null.
        if (entry < 1 || entry > entries.size() || !(entries.get(entry - 1) instanceof EscherBSERecord))
        {
            return null;
        }
        byte[] bse = ((EscherBSERecord) entries.get(entry - 1)).toByteArray();
        // the blip record stands in the entry after its 36 bytes of fields
        int blip = EscherRecord.HEADER_SIZE + 36;
        if (bse.length < blip + EscherRecord.HEADER_SIZE)
        {
            return null;
        }
        // The options and the record id are little-endian shorts; the top 12 bits of the options
        // give the instance.
        int instance = ((bse[blip] & 0xFF) | (bse[blip + 1] & 0xFF) << 8) >>> 4;
        int type = ((bse[blip + 2] & 0xFF) | (bse[blip + 3] & 0xFF) << 8) - 0xF018;
        if (type < 5)
        {
            return null;
        }
        // the bitmap after its one or two ids and a tag byte
        int start = blip + EscherRecord.HEADER_SIZE + 16 * (1 + (instance & 1)) + 1;
        if (start > bse.length)
        {
            // A start equal to the length gives an empty image, and only a start past the end
            // gives null.
            return null;
        }
        byte[] image = new byte[bse.length - start];
        System.arraycopy(bse, start, image, 0, image.length);
        return image;
    }
}
