package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain data holder; sourceIndex starts at -1 and both maps start empty, while the Integer fields
 * stay null until set.
 */
public final class ShapeAttributes
{
    public int depth;
    public int sourceIndex;
    public int offsetX;
    public int offsetY;
    public Integer cropX;
    public Integer cropY;
    public Integer cropW;
    public Integer zOrder;
    /** The picture's 1-based index in the blip store, null for no picture. */
    public Integer blipId;
    public byte[] pixelData;
    public int[] pixelSizes;
    public boolean locked;
    public boolean hidden;
    public Map imageMap;
    public Map chartMap;
    public ShapeGeometry paint;
    /** The text flow (property 137, or 1 where property 136 asks for vertical text). */
    public int textDirection;
    /** The placeholder id of the shape's placeholder atom, -1 for none. */
    public int placeholderType;
    /** The id of the text record that holds the shape's text. */
    public int textId;
    /** Whether the shape stands on a master. */
    public boolean inMaster;
    /** The order of the shape's build animation, 0 for none. */
    public int animationOrder;
    /** The tertiary property table (by property number), kept apart from the other properties. */
    public Map tertiaryProperties;

    public ShapeAttributes() {
        this.imageMap = new HashMap();
        this.chartMap = new HashMap();
        this.tertiaryProperties = new HashMap();
        this.sourceIndex = -1;
    }
}
