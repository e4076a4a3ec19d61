/*
 * Adds nothing to ShapeGeometry; both constructors only pass through to it.
 */
package unnamed;

public abstract class BaseShapeGeometry extends ShapeGeometry {
    public BaseShapeGeometry() {
    }

    public BaseShapeGeometry(int pathCount) {
        super(pathCount);
    }
}
