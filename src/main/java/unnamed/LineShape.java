/*
 * Adapts an Escher shape container of an .xls drawing, or an anchor built for one cell, to the
 * RangeBounds interface. Position comes from the client anchor record, flips from the shape
 * record's flags, and arrowheads from the option record through property(). Each interface member
 * maps to one anchor, flag or property value, or to a fixed answer, as the member comments give.
 * Setters write straight into the anchor, so later getters see the change.
 */
package unnamed;

import java.util.List;

import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherSpRecord;

/**
 * A drawing object of an .xls sheet, as the sheet screen draws it (RangeBounds, under the members
 * the .xlsx shape answers them): its anchor (first column and row, last column and row with their
 * offsets), its kind (the OBJ record's object type: 1 line, 2 rectangle, 3 oval, 6 text box, 25
 * comment, 30 drawing), its flips and the arrowheads at its ends. A line is such an object.
 */
public class LineShape implements RangeBounds
{
    private static final int FLIP_HORIZONTAL = 0x40, FLIP_VERTICAL = 0x80;
    private static final int LINE_START_ARROWHEAD = 0x1D0, LINE_END_ARROWHEAD = 0x1D1;

    /**
     * Shared by getters and setters: either the container's 0xF010 child or the record built in
     * the cell constructor.
     */
    protected final EscherClientAnchorRecord anchor;
    private final short kind;
    private final int flags;
    /**
     * Null both when the container has no 0xF00B child and for a cell-anchored object; property()
     * then returns its fallback.
     */
    protected final EscherOptRecord properties;

    /** The shape of the sheet's drawing, of the object type its OBJ record gives. */
    LineShape(EscherContainerRecord shape, int objectType)
    {
        anchor = (EscherClientAnchorRecord) shape.getChildById((short) 0xF010);
        kind = (short) objectType;
        EscherSpRecord sp = shape.getShapeRecord();
        // A container without a shape record gives flags 0, so neither flip is reported.
        flags = sp == null ? 0 : sp.getFlags();
        properties = (EscherOptRecord) shape.getChildById((short) 0xF00B);
    }

    /** An object of the kind anchored to one cell. */
    LineShape(int row, int column, int objectType)
    {
        // Both corners get the same column and row, so the object spans exactly that one cell.
        anchor = new EscherClientAnchorRecord(18);
        anchor.setCol1(column);
        anchor.setCol2(column);
        anchor.setRow1(row);
        anchor.setRow2(row);
        kind = (short) objectType;
        // No flips and no properties, so both arrowheads come out as 0.
        flags = 0;
        properties = null;
    }

    /** The value of a property of the shape, or the default where it has none. */
    protected final int property(int id, int fallback)
    {
        List<OptProperty> all = properties == null ? null : properties.getProperties();
        for (int i = 0; all != null && i < all.size(); i++)
        {
            // The top two bits of an Escher property id are masked off so that the property number
            // alone is compared. Only a simple property counts, and the first match wins.
            if ((all.get(i).getId() & 0x3FFF) == id && all.get(i) instanceof SimpleProperty)
            {
                return ((SimpleProperty) all.get(i)).getValue();
            }
        }
        return fallback;
    }

    /** An arrowhead of the file (1 triangle, 2 stealth, 3 diamond, 4 oval, 5 open) as the screen numbers them. */
    private static int arrowhead(int type)
    {
        // Swaps only 1 and 5: a file triangle (1) becomes 5, an open arrow (5) becomes 1, and a
        // diamond (3) stays 3.
        return type == 1 ? 5 : type == 5 ? 1 : type;
    }

    @Override
    public short getFlags()
    {
        return 1;
    }

    /** The first column. */
    @Override
    public int getFirstColumn()
    {
        return (int) anchor.getCol1();
    }

    @Override
    public void setFirstColumn(int column)
    {
        anchor.setCol1(column);
    }

    @Override
    public int getFirstRow()
    {
        return (int) anchor.getRow1();
    }

    @Override
    public void setFirstRow(int row)
    {
        anchor.setRow1(row);
    }

    /** The last column. */
    @Override
    public int getLastColumn()
    {
        return (int) anchor.getCol2();
    }

    @Override
    public void setLastColumn(int column)
    {
        anchor.setCol2(column);
    }

    @Override
    public int getLastRow()
    {
        return (int) anchor.getRow2();
    }

    @Override
    public void setLastRow(int row)
    {
        anchor.setRow2(row);
    }

    /** The text; a line has none. */
    @Override
    public String getName()
    {
        return null;
    }

    /** The vertical alignment of the text; 1 (top) for a line. */
    @Override
    public short getKind()
    {
        return 1;
    }

    /** The font of the text. */
    @Override
    public short getLevel()
    {
        return 0;
    }

    @Override
    public boolean isActive()
    {
        // Answers with bit 0x40 of the shape record's flags, the horizontal flip.
        return (flags & FLIP_HORIZONTAL) != 0;
    }

    @Override
    public boolean isLocked()
    {
        // Answers with bit 0x80 of the shape record's flags, the vertical flip.
        return (flags & FLIP_VERTICAL) != 0;
    }

    /** The offset into the first column, in thousandths of its width (the file gives 1/1024). */
    @Override
    public int getBottom()
    {
        // Integer arithmetic: dx1 512 gives 500 and 1023 gives 999.
        return (int) (anchor.getDx1() * 1000 / 1024);
    }

    /** The offset into the first row, in 1/256 of its height. */
    @Override
    public int getLeft()
    {
        // Passed through unscaled, unlike the column offsets.
        return (int) anchor.getDy1();
    }

    /** The offset into the last column, in thousandths of its width. */
    @Override
    public int getTop()
    {
        return (int) (anchor.getDx2() * 1000 / 1024);
    }

    /** The offset into the last row, in 1/256 of its height. */
    @Override
    public int getRight()
    {
        return (int) anchor.getDy2();
    }

    @Override
    public int getSpan()
    {
        // The OBJ object type given at construction, such as 1 for a line.
        return kind;
    }

    /** The arrowhead at the start of a line. */
    @Override
    public int getPriority()
    {
        // A missing 0x1D0 property gives 0, which arrowhead leaves unchanged.
        return arrowhead(property(LINE_START_ARROWHEAD, 0));
    }

    /** The arrowhead at the end of a line. */
    @Override
    public int getOrder()
    {
        return arrowhead(property(LINE_END_ARROWHEAD, 0));
    }
}
