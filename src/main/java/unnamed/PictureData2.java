/*
 * Holds one anchored drawing object of an .xls sheet as two public final fields that the
 * constructor sets once; nothing is checked or copied.
 */
package unnamed;

import org.apache.poi.ddf.EscherClientAnchorRecord;

/** A picture or chart object of an .xls sheet's drawing: where it is anchored and its image. */
public final class PictureData2
{
    /** The object's place: its first and last column and row with the offsets into them. */
    public final EscherClientAnchorRecord anchor;
    /** The image (PNG, JPEG or bitmap); null for a chart or an image the sheet does not hold. */
    public final byte[] data;

    /**
     * Both values are kept as passed, so a caller that still holds the data array shares it with
     * this object.
     */
    public PictureData2(EscherClientAnchorRecord anchor, byte[] data)
    {
        this.anchor = anchor;
        this.data = data;
    }
}
