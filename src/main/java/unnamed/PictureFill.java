/*
 * Pairs a blip fill with public offset and extent fields, all zero until the caller sets them.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.BlipFill;

public final class PictureFill
{
    public int offsetX;
    public int offsetY;
    public int extentX;
    public int extentY;
    private BlipFill blipFill;

    private PictureFill(BlipFill blipfill)
    {
        blipFill = blipfill;
    }

    public PictureFill(BlipFill blipfill, byte flag)
    {
        this(blipfill);
    }
}
