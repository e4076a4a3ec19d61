package unnamed;

/**
 * Base for the preset shapes; supplies trigonometry helpers.
 */
public abstract class TrigShapeGeometry extends BaseShapeGeometry {
    public TrigShapeGeometry() {
    }

    public TrigShapeGeometry(int pathCount) {
        super(pathCount);
    }


    @Override
    public String toString() {
        return this.getClass().getSimpleName() + " " + this.rect;
    }

    /**
     * ang is in 60000ths of a degree; dividing by 57.2958 converts degrees to radians. Example:
     * 5400000 is 90 degrees, so the result is a * 1.0.
     */
    protected static float scaledSin(float a, float ang) {
        return (float) ((double) a * Math.sin((double) (ang / 60000.0F / 57.2958F)));
    }

    /**
     * val held between min and max.
     */
    protected static float clamp(float min, float val, float max) {
        return val < min ? min : (val > max ? max : val);
    }

    protected static float scaledCos(float a, float ang) {
        return (float) ((double) a * Math.cos((double) (ang / 60000.0F / 57.2958F)));
    }

    /**
     * Returns r times the cosine of the angle of the vector (hyp, adj), so a negative hyp gives a
     * negative result.
     */
    protected static float cosOfRatio(float r, float hyp, float adj) {
        return (float) ((double) r * Math.cos(Math.atan2((double) adj, (double) hyp)));
    }

    /**
     * Note the argument order: this is atan(hyp / adj), in radians. adj of 0 gives +/- pi/2.
     */
    protected static float atanRatio(float adj, float hyp) {
        return (float) Math.atan((double) (hyp / adj));
    }

    protected static float sinOfRatio(float r, float hyp, float adj) {
        return (float) ((double) r * Math.sin(Math.atan2((double) adj, (double) hyp)));
    }

    /**
     * a times the tangent of ang, ang in 60000ths of a degree like scaledSin.
     */
    protected static float tanScale(float a, float ang) {
        return (float) ((double) a * Math.tan((double) (ang / 60000.0F / 57.2958F)));
    }

    /**
     * The angle of the vector (x, y) in 60000ths of a degree: 0 along +x, 5400000 along +y.
     */
    protected static float arcTangent(float x, float y) {
        return (float) Math.atan2((double) y, (double) x) * 57.2958F * 60000.0F;
    }

    protected static float distance3(float dx, float dy, float dz) {
        return (float) Math.sqrt((double) (dx * dx + dy * dy + dz * dz));
    }
}
