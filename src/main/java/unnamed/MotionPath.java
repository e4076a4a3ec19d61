package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateMotion;

/**
 * Animation that moves a shape along a motion path.
 */
public abstract class MotionPath extends ShapeAnimation {

    /** Origin defined by the path. */
    float startX = 0;

    /** Origin defined by the path. */
    float startY = 0;

    /** Segments of the motion path. */
    private ArrayList<PathSegment> segments;

    /**
     * @param frame      Slide shape affected by this animation.
     * @param animMotion Animation motion holding the path.
     */
    public MotionPath(final Frame frame, final AnimateMotion animMotion) {
        // Parses a whitespace-separated path. Upper-case commands take absolute coordinates and
        // lower-case ones are relative to the previous end point. A command missing its numbers
        // throws from nextToken.
        super(frame, animMotion);

        segments = new ArrayList<>();
        float prevX = 0;
        float prevY = 0;

        String path = animMotion.getPath();
        StringTokenizer tokenizer = new StringTokenizer(path);
        while (tokenizer.hasMoreTokens()) {
            String item = tokenizer.nextToken();
            if ("M".equals(item)) {
                MoveSegment move = new MoveSegment(this);
                move.pointX = Float.parseFloat(tokenizer.nextToken());
                move.pointY = Float.parseFloat(tokenizer.nextToken());

                prevX = move.pointX;
                prevY = move.pointY;

                // Each M also resets the origin that Z closes back to.
                this.startX = move.pointX;
                this.startY = move.pointY;

                segments.add(move);
            } else if ("L".equals(item)) {
                LineSegment linePoint = new LineSegment(this);
                linePoint.endX = Float.parseFloat(tokenizer.nextToken());
                linePoint.endY = Float.parseFloat(tokenizer.nextToken());

                prevX = linePoint.endX;
                prevY = linePoint.endY;

                segments.add(linePoint);
            } else if ("l".equals(item)) {
                LineSegment linePoint = new LineSegment(this);
                linePoint.endX = prevX + Float.parseFloat(tokenizer.nextToken());
                linePoint.endY = prevY + Float.parseFloat(tokenizer.nextToken());

                prevX = linePoint.endX;
                prevY = linePoint.endY;

                segments.add(linePoint);
            } else if ("c".equals(item)) {
                CubicSegment cubicPoint = new CubicSegment(this);
                cubicPoint.ctrlX1 = prevX + Float.parseFloat(tokenizer.nextToken());
                cubicPoint.ctrlY1 = prevY + Float.parseFloat(tokenizer.nextToken());
                cubicPoint.ctrlX2 = prevX + Float.parseFloat(tokenizer.nextToken());
                cubicPoint.ctrlY2 = prevY + Float.parseFloat(tokenizer.nextToken());
                cubicPoint.endX = prevX + Float.parseFloat(tokenizer.nextToken());
                cubicPoint.endY = prevY + Float.parseFloat(tokenizer.nextToken());

                prevX = cubicPoint.endX;
                prevY = cubicPoint.endY;
                segments.add(cubicPoint);
            } else if ("C".equals(item)) {
                CubicSegment cubicPoint = new CubicSegment(this);
                cubicPoint.ctrlX1 = Float.parseFloat(tokenizer.nextToken());
                cubicPoint.ctrlY1 = Float.parseFloat(tokenizer.nextToken());
                cubicPoint.ctrlX2 = Float.parseFloat(tokenizer.nextToken());
                cubicPoint.ctrlY2 = Float.parseFloat(tokenizer.nextToken());
                cubicPoint.endX = Float.parseFloat(tokenizer.nextToken());
                cubicPoint.endY = Float.parseFloat(tokenizer.nextToken());

                prevX = cubicPoint.endX;
                prevY = cubicPoint.endY;
                segments.add(cubicPoint);

            } else if ("Z".equals(item)) {
                segments.add(new ClosePathSegment(this));
                // After Z or E the next relative command is measured from (0, 0), not from the
                // path origin.
                prevX = 0;
                prevY = 0;
            } else if ("E".equals(item)) {
                segments.add(new EndSegment(this));
                prevX = 0;
                prevY = 0;
            } else {
                // Unknown tokens are logged and skipped, so their numbers are then read as
                // commands.
                AppLog.errorMessage("Motion path has unexpected format " + item);
            }
        }

        float prevDrawX = startX;
        float prevDrawY = startY;
        float pathLength = 0;
        // Works out the total length so each segment's share can be used as its starting progress.
        for (PathSegment segment : segments) {
            pathLength += segment.getLength(prevDrawX, prevDrawY);

            // Advance next start points past the curve
            prevDrawX = segment.getXAt(prevDrawX, 1f);
            prevDrawY = segment.getYAt(prevDrawY, 1f);
        }

        float percentTraveled = 0;
        // prevDrawX and prevDrawY still hold the end point from the first pass, not startX and
        // startY, so a segment that depends on the previous point can measure a different length
        // here. A path of total length 0 divides by zero.
        for (PathSegment segment : segments) {
            double segmentLength = segment.getLength(prevDrawX, prevDrawY);

            segment.progress = percentTraveled;
            percentTraveled += segmentLength / pathLength;

            prevDrawX = segment.getXAt(prevDrawX, 1f);
            prevDrawY = segment.getYAt(prevDrawY, 1f);
        }
    }

    /**
     * Maps a time from 0 to 1 to x by finding the segment whose progress range holds it. An empty
     * path throws from iterator.next().
     */
    public final float getXAt(final float time) {
        float prevPointX = startX;
        PathSegment nextSegment = null;
        Iterator<PathSegment> iterator = segments.iterator();
        PathSegment currentSegment = iterator.next();

        // Find the segments where the time position interpolates between.
        // When found interpolate coordinates using that curve.
        while (iterator.hasNext()) {
            nextSegment = iterator.next();
            if (currentSegment.progress <= time && nextSegment.progress >= time) {
                // Best guess time value where on the curve would be
                float progress = time - currentSegment.progress;

                // Adjust time to the relative size of the leg
                progress /= (nextSegment.progress - currentSegment.progress);

                // Relies on progress growing with each segment; two segments with the same
                // progress divide by zero.
                return currentSegment.getXAt(prevPointX, progress);
            }

            // Beginning of the point is the end of the last point
            prevPointX = currentSegment.getXAt(prevPointX, 1f);
            currentSegment = nextSegment;
        }

        // The time falls in the last segment, or after it. currentSegment holds the last segment,
        // including when the path has a single segment.
        return currentSegment.getXAt(prevPointX, (time - currentSegment.progress) / (1f - currentSegment.progress));
    }

    /**
     * Same lookup as getXAt, for y.
     */
    public final float getYAt(final float time) {
        float prevPointY = startY;
        PathSegment nextSegment = null;
        Iterator<PathSegment> iterator = segments.iterator();
        PathSegment currentSegment = iterator.next();

        // Find the segments where the time position interpolates between.
        // When found interpolate coordinates using that curve.
        while (iterator.hasNext()) {
            nextSegment = iterator.next();
            if (currentSegment.progress <= time && nextSegment.progress >= time) {
                // Best guess time value where on the curve would be
                float progress = time - currentSegment.progress;

                // Adjust time to the relative size of the leg
                progress /= (nextSegment.progress - currentSegment.progress);

                return currentSegment.getYAt(prevPointY, progress);
            }

            // Beginning of the point is the end of the last point
            prevPointY = currentSegment.getYAt(prevPointY, 1f);
            currentSegment = nextSegment;
        }

        // currentSegment holds the last segment, including when the path has a single segment.
        return currentSegment.getYAt(prevPointY, (time - currentSegment.progress) / (1f - currentSegment.progress));
    }
}
