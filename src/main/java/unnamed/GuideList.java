/*
 * Geometry for shapes drawn from their own paths rather than a preset, adding index-based access
 * to the adjust values on top of ShapeGeometry; it never uses the anchor and reports one path.
 */
package unnamed;

/**
 * The geometry of a .ppt shape that the preset shapes don't draw (lines, connectors, freeforms),
 * with its adjust values (guides) as the shape's property table sets them.
 */
public abstract class GuideList extends ShapeGeometry {

    protected GuideList() {
    }

    protected GuideList(int pathCount) {
        super(pathCount);
    }

    public int getCount() {
        return getAdjustmentCount();
    }

    public final void setValue(int index, int value) {
        setAdjust(index, value);
    }

    @Override
    protected boolean usesAnchor() {
        return false;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
