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

    protected static float clamp(float val, float min, float max) {
        return val < min ? min : (val > max ? max : val);
    }

    protected static float scaledCos(float a, float ang) {
        return (float) ((double) a * Math.cos((double) (ang / 60000.0F / 57.2958F)));
    }

    /**
     * Returns r times the cosine of atan(adj / hyp). hyp of 0 gives an infinite ratio, so the atan
     * is pi/2.
     */
    protected static float cosOfRatio(float r, float hyp, float adj) {
        return (float) ((double) r * Math.cos(Math.atan((double) (adj / hyp))));
    }

    /**
     * Note the argument order: this is atan(hyp / adj), in radians. adj of 0 gives +/- pi/2.
     */
    protected static float atanRatio(float adj, float hyp) {
        return (float) Math.atan((double) (hyp / adj));
    }

    protected static float sinOfRatio(float r, float hyp, float adj) {
        return (float) ((double) r * Math.sin(Math.atan((double) (adj / hyp))));
    }

    protected static float tanScale(float radians, float a) {
        return (float) ((double) radians * Math.tan((double) a));
    }

    protected static float distance3(float dx, float dy, float dz) {
        return (float) Math.sqrt((double) (dx * dx + dy * dy + dz * dz));
    }
}
