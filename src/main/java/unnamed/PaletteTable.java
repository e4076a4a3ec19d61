/*
 * Keeps the 56 palette colours as packed 0xRRGGBB ints in colors, where slot i holds palette index
 * i + 8. The array is cloned from DEFAULT, so edits never reach the shared defaults or other
 * tables. The record constructor overwrites slots from the PALETTE record. getRgb, setRgb and the
 * find methods translate between indexes and slots, and getBody writes all 56 entries back.
 */
package unnamed;

import org.apache.poi.xssf.usermodel.XPOIColor;

/**
 * The colour palette of an .xls workbook: the 56 colours of indexes 8 to 63 that fonts, borders
 * and fills refer to; the PALETTE record where the workbook changes them, else the default ones.
 */
public final class PaletteTable extends StandardRecord implements PaletteLookup
{
    public static final short sid = 0x92;
    public static final int FIRST_INDEX = 8;
    private static final int[] DEFAULT = {
        0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
        0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
        0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
        0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
        0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,
        0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696,
        0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333};

    private final int[] colors = DEFAULT.clone();

    PaletteTable()
    {
        super(sid, null);
    }

    PaletteTable(RecordInput in)
    {
        this();
        // The count comes from the record; entries past 56 are never read, and slots beyond a
        // shorter count keep their defaults.
        for (int i = 0, count = in.readUShort(); i < count && i < colors.length; i++)
        {
            byte[] rgb = in.readBytes(4);
            // Each entry takes 4 bytes, the fourth ignored; bytes 0x12 0x34 0x56 give 0x123456.
            colors[i] = (rgb[0] & 0xFF) << 16 | (rgb[1] & 0xFF) << 8 | (rgb[2] & 0xFF);
        }
    }

    /** The RGB colour of a palette index (8 to 63), or -1 for any other index. */
    public int getRgb(int index)
    {
        int slot = index - FIRST_INDEX;
        // Index 8 maps to slot 0 and 63 to slot 55; 7 or 64 gives -1.
        return slot >= 0 && slot < colors.length ? colors[slot] : -1;
    }

    public void setRgb(int index, int rgb)
    {
        // The index must lie in 8 to 63; the top byte of rgb is dropped before storing.
        colors[index - FIRST_INDEX] = rgb & 0xFFFFFF;
    }

    /**
     * The colour of a palette index as the cell views read it: 64 is the system's text colour
     * (black), 65 its background (white); an index outside the palette gives an undefined colour.
     */
    @Override
    public ColorEntry2 getPalette(short index)
    {
        // Any index the palette does not cover, other than 64 and 65, gets the colour from
        // XPOIColor's no-argument constructor.
        int rgb = index == 64 ? 0 : index == 65 ? 0xFFFFFF : getRgb(index);
        return rgb < 0 ? new XPOIColor()
                : new XPOIColor((short) 255, (short) (rgb >> 16), (short) ((rgb >> 8) & 0xFF), (short) (rgb & 0xFF));
    }

    /** The palette index of the colour, or -1 when the palette does not hold it. */
    public short findColor(int rgb)
    {
        for (int i = 0; i < colors.length; i++)
        {
            // The alpha byte of rgb is masked off before comparing; with duplicate colours the
            // lowest index wins.
            if (colors[i] == (rgb & 0xFFFFFF))
            {
                return (short) (i + FIRST_INDEX);
            }
        }
        return -1;
    }

    /** The palette index of the colour, the nearest one when the palette lacks it. */
    public short findNearestColor(int rgb)
    {
        int red = rgb >> 16 & 0xFF, green = rgb >> 8 & 0xFF, blue = rgb & 0xFF;
        short found = findColor(rgb);
        int best = Integer.MAX_VALUE;
        // The loop runs only when findColor found no exact match. It keeps the slot with the least
        // squared RGB distance, the earliest on ties; e.g. differences of 3, 4 and 0 give a
        // distance of 25.
        for (int i = FIRST_INDEX; found < 0 && i < FIRST_INDEX + colors.length; i++)
        {
            int dr = (getRgb(i) >> 16) - red, dg = ((getRgb(i) >> 8) & 0xFF) - green, db = (getRgb(i) & 0xFF) - blue;
            int distance = dr * dr + dg * dg + db * db;
            if (distance < best)
            {
                best = distance;
                found = (short) i;
            }
        }
        return found;
    }

    @Override
    public byte[] getBody()
    {
        RecordOutput out = new RecordOutput();
        // The count comes first, then red, green and blue with a zero fourth byte for each colour,
        // the layout the record constructor reads.
        out.writeShort(colors.length);
        for (int rgb : colors)
        {
            out.writeByte(rgb >> 16);
            out.writeByte(rgb >> 8);
            out.writeByte(rgb);
            out.writeByte(0);
        }
        return out.toByteArray();
    }
}
