/*
 * Builds, on first demand, the shown objects of one sheet by walking the drawing's placed Escher
 * shapes in step with the sheet's OBJ records, so the i-th shape is paired with the i-th record.
 * The object type read from each OBJ record sorts the pair into pictures, charts, comment notes
 * (matched to NOTE records by object id), lines, text shapes or filled shapes. A second pass pairs
 * the drawing's text-bearing shapes with TXO records, again by position, and gives each TextShape
 * its text. findNote and the static collect methods all call read first, so the lists are filled
 * once and then shared by every caller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.hssf.usermodel.HSSFPicture;

/**
 * The objects of an .xls sheet's drawing, as the sheet shows them: each shape the sheet places,
 * of the type its OBJ record gives, with the text of its TXO record; pictures with their image,
 * charts by their place, comments' notes with their cells (NOTE records).
 */
public final class DrawingPatriarch
{
    /**
     * These numbers pick which sheet records getSheetRecords returns; read pairs those records
     * with shapes by their position.
     */
    private static final short OBJ = 0x5D, TXO = 0x1B6, NOTE = 0x1C;
    /**
     * Escher property number whose value is passed to getPicture to find a picture's image bytes.
     */
    private static final short PICTURE_ENTRY = 0x104;
    /**
     * Object type codes as read from the first field of an OBJ record; any other type falls
     * through to a text shape or a filled shape.
     */
    private static final int GROUP = 0, LINE = 1, CHART = 5, PICTURE = 8, COMMENT = 25;

    private final SheetDrawing drawing;
    /**
     * Filled only by read, in the drawing's order: pictures and charts hold HSSFPicture objects,
     * and shapes holds the CellOffset, LineShape, TextShape and FilledShape objects.
     */
    private final List pictures = new ArrayList();
    private final List charts = new ArrayList();
    private final List shapes = new ArrayList();
    /**
     * Set at the start of read, so every later call returns at once, even one that follows a read
     * that threw part way.
     */
    private boolean read;

    /** The patriarch of the sheet's drawing; the drawing holds all it reads. */
    public DrawingPatriarch(Object sheet, SheetDrawing drawing)
    {
        // The sheet argument is not kept; everything is read through the drawing.
        this.drawing = drawing;
    }

    /** Reads the objects once, when they are first asked for. */
    private void read()
    {
        if (read)
        {
            return;
        }
        read = true;
        // Placed shapes and OBJ records are both in the drawing's order, which is what lets the
        // loop below pair them by index.
        List<EscherContainerRecord> placed = drawing.getPlacedShapes();
        List<Record> objects = drawing.getSheetRecords(OBJ);
        Map<Integer, Record> notes = new HashMap<Integer, Record>();
        // Notes are keyed by the first unsigned short that a RecordInput(body, 6, 2) yields, and
        // are matched below against the OBJ id; a later NOTE with the same key replaces an earlier
        // one.
        for (Record note : drawing.getSheetRecords(NOTE))
        {
            notes.put(Integer.valueOf(new RecordInput(note.getBody(), 6, 2).readUShort()), note);
        }
        Map<EscherContainerRecord, TextShape> texts = new HashMap<EscherContainerRecord, TextShape>();
        // Stops at the shorter of the two lists, so surplus shapes or surplus OBJ records are
        // dropped without an error.
        for (int i = 0; i < placed.size() && i < objects.size(); i++)
        {
            EscherContainerRecord shape = placed.get(i);
            // The first two unsigned shorts that RecordInput(body, 4, 4) yields are taken as the
            // object type and its id.
            RecordInput in = new RecordInput(objects.get(i).getBody(), 4, 4);
            int type = in.readUShort();
            int id = in.readUShort();
            // a group's own frame and the shapes in groups (placed in the group, not the sheet) are not shown
            if (type == GROUP || shape.getChildById((short) 0xF010) == null)
            {
                continue;
            }
            LineShape object;
            // Pictures and charts are never kept as shapes. Both become HSSFPicture objects built
            // from the shape's 0xF010 anchor; only pictures get image bytes, and charts get null.
            // Both leave the loop before the text map is touched, so they never receive TXO text.
            if (type == PICTURE || type == CHART)
            {
                // The PICTURE_ENTRY property is read through a LineShape made only for this
                // lookup.
                byte[] image = type == PICTURE ? drawing.getPicture(new LineShape(shape, type).property(PICTURE_ENTRY, 0)) : null;
                HSSFPicture picture = new HSSFPicture(new PictureData2(
                        (org.apache.poi.ddf.EscherClientAnchorRecord) shape.getChildById((short) 0xF010), image));
                (type == PICTURE ? pictures : charts).add(picture);
                continue;
            }
            else if (type == COMMENT && notes.containsKey(Integer.valueOf(id)))
            {
                // Reached only when a NOTE with this object's id exists; a comment object without
                // one goes on to the text shape or filled shape cases.
                object = new CellOffset(shape, notes.get(Integer.valueOf(id)));
            }
            else if (type == LINE)
            {
                object = new LineShape(shape, type);
            }
            else if (shape.getChildById((short) 0xF00D) != null)
            {
                // A 0xF00D child makes the shape a TextShape, which the TXO pass below may fill.
                object = new TextShape(shape, type);
            }
            else
            {
                object = new FilledShape(shape, type);
            }
            // The test is by type, so a CellOffset or LineShape would also be registered for text
            // if its class extends TextShape.
            if (object instanceof TextShape)
            {
                texts.put(shape, (TextShape) object);
            }
            shapes.add(object);
        }
        // The i-th text-bearing shape of the drawing takes the i-th TXO record. Shapes that were
        // skipped above or kept as pictures or charts have no map entry, so their TXO record is
        // passed over.
        List<EscherContainerRecord> withText = drawing.getTextShapes();
        List<Record> txos = drawing.getSheetRecords(TXO);
        for (int i = 0; i < withText.size() && i < txos.size(); i++)
        {
            TextShape text = texts.get(withText.get(i));
            if (text != null)
            {
                // The TXO record's continuation, and that record's own continuation, are handed
                // on; null is passed where a continuation is missing.
                Record characters = drawing.getContinue(txos.get(i));
                text.setText(txos.get(i), characters, characters == null ? null : drawing.getContinue(characters));
            }
        }
    }

    /** The note of the cell's comment, or null where the cell has none. */
    public CellOffset findNote(int row, int column)
    {
        // Linear search in read order; the first note whose isAt matches is returned.
        read();
        for (Object shape : shapes)
        {
            if (shape instanceof CellOffset && ((CellOffset) shape).isAt(row, column))
            {
                return (CellOffset) shape;
            }
        }
        return null;
    }

    /** Adds the sheet's pictures to the list. */
    public static void collectPictures(DrawingPatriarch patriarch, List into)
    {
        patriarch.read();
        // Adds the same objects each time, so two calls with one list add every picture twice.
        into.addAll(patriarch.pictures);
    }

    /** Adds the places of the sheet's charts, in the drawing's order, to the list. */
    public static void collectChartPictures(DrawingPatriarch patriarch, List into)
    {
        patriarch.read();
        into.addAll(patriarch.charts);
    }

    /** Adds the sheet's other objects of the classes given (or of their subclasses) to the list. */
    public static void collectShapes(DrawingPatriarch patriarch, List into, List types)
    {
        patriarch.read();
        // Keeps the read order; a shape that matches several classes is still added only once.
        for (Object shape : patriarch.shapes)
        {
            if (isOfType(shape, types))
            {
                into.add(shape);
            }
        }
    }

    /**
     * True when the shape is an instance of any Class in types; an empty list matches nothing, and
     * an element that is not a Class throws ClassCastException.
     */
    private static boolean isOfType(Object shape, List types)
    {
        for (Object type : types)
        {
            if (((Class) type).isInstance(shape))
            {
                return true;
            }
        }
        return false;
    }

    /** Puts each object's first row and column before its last, where a drawing gives them the other way. */
    public static void normalize(List shapes)
    {
        // Every element must be a RangeBounds or the cast throws. Rows and columns are swapped
        // independently: first row 5 and last row 2 become 2 to 5, while columns already in order
        // stay as they are.
        for (Object item : shapes)
        {
            RangeBounds shape = (RangeBounds) item;
            if (shape.getFirstRow() > shape.getLastRow())
            {
                int row = shape.getFirstRow();
                shape.setFirstRow(shape.getLastRow());
                shape.setLastRow(row);
            }
            if (shape.getFirstColumn() > shape.getLastColumn())
            {
                int column = shape.getFirstColumn();
                shape.setFirstColumn(shape.getLastColumn());
                shape.setLastColumn(column);
            }
        }
    }
}
