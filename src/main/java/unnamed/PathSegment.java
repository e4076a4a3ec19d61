/*
 * Base for motion-path legs, each computed from the previous leg's end; progress holds the leg's
 * starting fraction of total length.
 */
package unnamed;

abstract class PathSegment {

    float progress;

    private MotionPath path;

    PathSegment(MotionPath motion) {
        path = motion;
    }

    abstract float getLength(float prevPointX, float prevPointY);

    abstract float getXAt(float prevPointX, float progress);

    abstract float getYAt(float prevPointY, float progress);
}
