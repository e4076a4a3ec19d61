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

    public ShapeAttributes() {
        this.imageMap = new HashMap();
        this.chartMap = new HashMap();
        this.sourceIndex = -1;
    }
}
