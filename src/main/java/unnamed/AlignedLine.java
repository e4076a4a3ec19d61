/*
 * Holds an aligned line's layout state: an alignment span, a draw segment, an optional run,
 * justification and direction flags, and a margins array. The indent getters turn those margins
 * into sizes scaled by zoom.
 */
package unnamed;

import com.qo.android.spans.QOAlignmentSpan;

import java.util.ArrayList;

public final class AlignedLine
{
    public QOAlignmentSpan alignmentSpan;
    public TextDrawSegment decoration;
    public TextLayoutRun run;
    public ArrayList runs;
    public boolean justified = false;
    public boolean rtl = false;
    /** Whether the first line's height takes the bullet or number in (run) into account. */
    public boolean includeRunMetrics = false;
    /**
     * Index 0 goes into both side indents, index 1 only into the start indent, index 2 only into
     * the end indent, and index 3 is the first-line indent. It needs at least four entries.
     */
    public int[] margins;

    public AlignedLine()
    {
        // Default constructor for empty initialization
    }

    public AlignedLine(QOAlignmentSpan s, TextDrawSegment tds, int[] positions)
    {
        this.alignmentSpan = s;
        this.decoration = tds;
        this.margins = positions;
    }

    /**
     * Index 3 is divided by 20 and scaled, so 400 at zoom 1.5 gives 30.
     */
    public final float getFirstLineIndent(float zoom)
    {
        int[] iArr = this.margins;
        return (iArr[3] / 20.0f) * zoom;
    }

    /**
     * Left-to-right uses the start indent, otherwise the end indent, and either one is capped at
     * width.
     */
    public final float getIndentLimited(boolean isLTR, float zoom, float width)
    {
        return isLTR ? Math.min(getStartIndent(zoom), width) : Math.min(getEndIndent(zoom), width) ;
    }

    /**
     * For margins {100, 200, ...} at zoom 2 this gives (300 / 20) * 2 = 30.
     */
    public final float getStartIndent(float zoom)
    {
        int[] iArr = this.margins;
        return ((iArr[0] + iArr[1]) / 20.0f) * zoom;
    }

    public final float getEndIndent(float zoom)
    {
        int[] iArr = this.margins;
        return ((iArr[0] + iArr[2]) / 20.0f) * zoom;
    }
}
