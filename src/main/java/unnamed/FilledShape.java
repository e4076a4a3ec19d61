/*
 * Reads a shape's fill from its properties through property, passing filled and fully opaque as
 * defaults.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/** A drawing object of an .xls sheet with an inside (rectangle, oval, arc, polygon): its fill. */
public class FilledShape extends LineShape
{
    private static final int FILL_OPACITY = 0x182, FILL_STYLE = 0x1BF;
    private static final int FILLED = 0x10, USE_FILLED = 0x100000;
    private static final int OPAQUE = 0x10000;

    FilledShape(EscherContainerRecord shape, int objectType)
    {
        super(shape, objectType);
    }

    FilledShape(int row, int column, int objectType)
    {
        super(row, column, objectType);
    }

    /** How opaque the fill is, 0 (none) to 65536; 0 where the shape is not filled. */
    public long getFillAlpha()
    {
        int style = property(FILL_STYLE, USE_FILLED | FILLED);
        // Not filled only when the use bit is set and the filled bit is clear: style 0x100000
        // gives 0, while 0x100010 gives the opacity.
        boolean filled = (style & USE_FILLED) == 0 || (style & FILLED) != 0;
        return filled ? property(FILL_OPACITY, OPAQUE) & 0xFFFFFFFFL : 0;
    }
}
