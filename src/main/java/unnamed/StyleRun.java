package unnamed;

import java.util.ArrayList;

/**
 * A run of text sharing one set of text properties: how many characters it covers, its style id
 * (the indent level for paragraph runs) and its properties.
 */
public class StyleRun
{
    public int length;
    public short styleId;
    public final ArrayList props;
    /** Whether the run holds paragraph properties rather than character ones. */
    public boolean paragraph;

    public StyleRun(int length)
    {
        this(length, (short) 0);
    }

    public StyleRun(int length, short styleId)
    {
        this.length = length;
        this.styleId = styleId;
        this.props = new ArrayList();
    }

    /**
     * A copy with its own property list.
     */
    public StyleRun(StyleRun source, boolean paragraph)
    {
        this.length = source.length;
        this.styleId = source.styleId;
        this.props = new ArrayList(source.props);
        this.paragraph = paragraph;
    }
}
