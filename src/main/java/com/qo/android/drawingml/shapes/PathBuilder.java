package com.qo.android.drawingml.shapes;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Wraps an android Path and tracks the current point so relative ops and continued arcs can be
 * placed. bounds is scratch space overwritten by every arc call, so one instance must not be used
 * from several threads at once.
 */
public class PathBuilder
{
    private RectF bounds;
    private Path path;
    private PointF currentPoint; // x,y

    public PathBuilder()
    {
        // set last point to 0,0
        bounds = new RectF();
        path = new Path();
        currentPoint = new PointF();
    }

    /**
     * Path.arcTo measures angles clockwise on a y-down canvas; negating both makes them run
     * counter-clockwise on screen. Example: start 0, sweep 90 goes from (x + width, y) up to (x, y
     * - height). forceMoveTo true begins a new contour.
     */
    public PathBuilder angleEllipse(final float x, final float y, final float width, final float height, final float startAngle, final float sweepAngle)
    {
        // arc to has to be based on the ellipses bounds
        
        // x,y is center, width and height are the radii, start and sweep angle in degrees
        bounds.set(x - width, y - height, x + width, y + height);
        path.arcTo(bounds, -startAngle, -sweepAngle, true);
        // The current point becomes the arc's end.
        final double endRadians = Math.toRadians(-(startAngle + sweepAngle));
        currentPoint.x = x + width * (float) Math.cos(endRadians);
        currentPoint.y = y + height * (float) Math.sin(endRadians);
        return this;
    }

    public PathBuilder counterClockwiseArc(final float left, final float top, final float right, final float bottom, final float startX, final float startY, final float endX, final float endY)
    {
        // arc from startPoint, to endPoint on the ellipse inside the given bounds
        bounds.set(left, top, right, bottom);
        final float ellipseCenterX = ((right - left) / 2) + left;
        final float ellipseCenterY = top + ((bottom - top) / 2);
        final float ellipseRadiusX = (right - left) / 2;
        final float ellipseRadiusY = (bottom - top) / 2;
        // Dividing by the radii maps the points onto the unit circle, giving the ellipse's
        // parametric angle. atan2 returns -180 to 180, lifted to 0 to 360 below.
        float startAngle = (float) Math.toDegrees(Math.atan2((startY - ellipseCenterY) / ellipseRadiusY, (startX - ellipseCenterX) / ellipseRadiusX));
        float endAngle = (float) Math.toDegrees(Math.atan2((endY - ellipseCenterY) / ellipseRadiusY, (endX - ellipseCenterX) / ellipseRadiusX));

        if (startAngle < 0f) startAngle += 360f;
        if (endAngle < 0f) endAngle += 360f;
        float sweep = endAngle - startAngle;

        // Sweep is kept in (-360, 0], so the arc always runs counter-clockwise on screen. Example:
        // start 10, end 80 gives 70, turned into -290. Equal angles give 0.
        if (sweep > 0f) sweep -= 360f;

        // forceMoveTo true starts a new contour at the arc start; counterClockwiseArcTo is identical except it passes
        // false and joins from the last point with a line.
        path.arcTo(bounds, startAngle, sweep, true);
        currentPoint.x = endX;
        currentPoint.y = endY;
        return this;
    }

    public PathBuilder arcTo(final float wR, final float hR, float stAng, final float swAng)
    {
        // arc continuing from the current point; angles are given in 60000ths of a degree
        stAng = stAng / 60000;
        float swingAngle = swAng / 60000;
        // The angles are those of rays from the centre. On an ellipse the ray meets the curve at
        // another angle of the circle the ellipse is stretched from, the one Path.arcTo and the
        // offsets below take; the sweep keeps its direction and whole turns.
        final float visualEnd = stAng + swingAngle;
        stAng = stretchedAngle(stAng, wR, hR);
        final float stretchedSweep = stretchedAngle(visualEnd, wR, hR) - stAng;
        swingAngle = stretchedSweep + 360f * Math.round((swingAngle - stretchedSweep) / 360f);

        // Example: current point (100, 50), wR 20, hR 10, stAng 0, swAng 5400000 (90 degrees):
        // centre (80, 50), bounds (60, 40, 100, 60), end point (80, 60).
        final float angleInRadians = (float) Math.toRadians(stAng);
        final float endAngle = (float) Math.toRadians(swingAngle) + angleInRadians;

        // The current point is taken as the arc's start, so stepping back along the start angle by
        // the radii lands on the ellipse centre.
        final float px = -(float) Math.cos(angleInRadians) * wR;
        final float py = -(float) Math.sin(angleInRadians) * hR;
        currentPoint.offset(px, py);
        
        bounds.set(-wR, -hR, wR, hR);
        bounds.offset(currentPoint.x, currentPoint.y);
        // Path.arcTo treats the sweep mod 360, so a full 360 would draw nothing; 359.9 keeps a
        // near-complete ellipse. Sweeps of a full turn or more, in either direction, are clamped.
        final float sweepAngle = swingAngle >= 360 ? 359.9f : (swingAngle <= -360 ? -359.9f : swingAngle);
        path.arcTo(bounds, stAng, sweepAngle);

        // Offsets from the centre, which currentPoint holds after the first offset, so this second
        // offset leaves it at the arc's end.
        final float endX = (float) Math.cos(endAngle) * wR;
        final float endY = (float) Math.sin(endAngle) * hR;
        currentPoint.offset(endX, endY);
        return this;
    }

    private static float stretchedAngle(final float angle, final float wR, final float hR)
    {
        final double radians = Math.toRadians(angle);
        final double stretched = Math.toDegrees(Math.atan2(wR * Math.sin(radians), hR * Math.cos(radians)));
        // atan2 gives -180 to 180; the whole turns of the angle are kept.
        return (float) (stretched + 360.0 * Math.round((angle - stretched) / 360.0));
    }

    public PathBuilder counterClockwiseArcTo(final float left, final float top, final float right, final float bottom, final float startX, final float startY, final float endX, final float endY)
    {
        // arc from startPoint, to endPoint on the ellipse inside the given bounds
        bounds.set(left, top, right, bottom);
        final float ellipseCenterX = ((right - left) / 2) + left;
        final float ellipseCenterY = top + ((bottom - top) / 2);
        final float ellipseRadiusX = (right - left) / 2;
        final float ellipseRadiusY = (bottom - top) / 2;
        float startAngle = (float) Math.toDegrees(Math.atan2((startY - ellipseCenterY) / ellipseRadiusY, (startX - ellipseCenterX) / ellipseRadiusX));
        float endAngle = (float) Math.toDegrees(Math.atan2((endY - ellipseCenterY) / ellipseRadiusY, (endX - ellipseCenterX) / ellipseRadiusX));

        if (startAngle < 0f) startAngle += 360f;
        if (endAngle < 0f) endAngle += 360f;
        float sweep = endAngle - startAngle;

        if (sweep > 0f) sweep -= 360f;

        path.arcTo(bounds, startAngle, sweep, false);
        currentPoint.x = endX;
        currentPoint.y = endY;
        return this;
    }

    public Path build()
    {
        // Hands over the accumulated path and starts a fresh one so the builder can be reused. The
        // current point resets to the origin, where a new Path starts.
        Path p = path;
        path = new Path();
        currentPoint.set(0, 0);
        return p;
    }

    public PathBuilder c(float c1X, float c1Y, float c2X, float c2Y, float endPX, float endPY)
    {
        return cubicTo(c1X, c1Y, c2X, c2Y, endPX, endPY);
    }

    public PathBuilder close()
    {
        path.close();
        return this;
    }

    public PathBuilder cubicTo(float c1X, float c1Y, float c2X, float c2Y, float endPX, float endPY)
    {
        path.cubicTo(c1X, c1Y, c2X, c2Y, endPX, endPY);
        currentPoint.x = endPX;
        currentPoint.y = endPY;
        return this;
    }

    public PathBuilder l(float x, float y)
    {
        return lineTo(x, y);
    }

    public PathBuilder lineTo(float x, float y)
    {
        path.lineTo(x, y);
        currentPoint.x = x;
        currentPoint.y = y;
        return this;
    }

    public PathBuilder m(float x, float y)
    {
        return moveTo(x, y);
    }

    public PathBuilder moveTo(float x, float y)
    {
        path.moveTo(x, y);
        currentPoint.x = x;
        currentPoint.y = y;
        return this;
    }

    public PathBuilder quadTo(float x1, float y1, float x2, float y2)
    {
        path.quadTo(x1, y1, x2, y2);
        currentPoint.x = x2;
        currentPoint.y = y2;
        return this;
    }

    /**
     * Each x,y pair is joined to the current point by a quarter ellipse with radii dx and dy.
     * points must hold whole pairs; an odd count throws ArrayIndexOutOfBoundsException. A pair
     * sharing x or y with the current point draws nothing but still becomes the current point.
     * Example: from (0, 0), ellipticalQuadrantX(10, 20) uses bounds (-10, 0, 10, 40), sweeping 270 to 360.
     */
    public PathBuilder ellipticalQuadrantX(final float... points)
    {
        // connects the points (x, y pairs) with quarter-ellipse arcs
        int arcFirstLeft = 1;
        for (int i = 0; i < points.length; i += 2)
        {
            final float x1 = currentPoint.x;
            final float x2 = points[i];
            final float y1 = currentPoint.y;
            final float y2 = points[i + 1];

            final float dx = Math.abs(x2 - x1);
            final float dy = Math.abs(y2 - y1);

            if (x1 > x2 && y1 < y2)
            {
                if (i > 0 && arcFirstLeft == 1)
                {
                    bounds.set(x2 - dx, y1 - dy, x1, y2);
                    path.arcTo(bounds, 0f, 90f);
                }
                else
                {
                    // Ellipse centred at (x1, y2): the arc leaves the current point horizontally.
                    // The other branch centres it at (x2, y1) and leaves vertically. The first ellipticalQuadrantX
                    // segment always starts horizontally.
                    bounds.set(x2, y1, x1 + dx, y2 + dy);
                    path.arcTo(bounds, 270f, -90f);
                }
                if (i == 0)
                {
                    arcFirstLeft = 0;
                }
            }
            if (x1 < x2 && y1 < y2)
            {
                if (i > 0 && arcFirstLeft == 0)
                {
                    bounds.set(x1, y1 - dy, x2 + dx, y2);
                    path.arcTo(bounds, 180f, -90f);
                }
                else
                {
                    bounds.set(x1 - dx, y1, x2, y2 + dy);
                    path.arcTo(bounds, 270f, 90f);
                }
            }
            if (x1 > x2 && y1 > y2)
            {
                if (i > 0 && arcFirstLeft == 0)
                {
                    bounds.set(x2 - dx, y2, x1, y1 + dy);
                    path.arcTo(bounds, 0f, -90f);
                }
                else
                {
                    bounds.set(x2, y2 - dy, x1 + dx, y1);
                    path.arcTo(bounds, 90f, 90f);
                }
            }
            if (x1 < x2 && y1 > y2)
            {
                if (i > 0 && arcFirstLeft == 1)
                {
                    bounds.set(x1, y2, x2 + dx, y1 + dy);
                    path.arcTo(bounds, 180f, 90f);
                }
                else
                {
                    bounds.set(x1 - dx, y2 - dy, x2, y1);
                    path.arcTo(bounds, 90f, -90f);
                }
                if (i == 0)
                {
                    arcFirstLeft = 0;
                }
            }
            currentPoint.x = x2;
            currentPoint.y = y2;
        }
        return this;
    }

    /**
     * Same as ellipticalQuadrantX with the branch choice mirrored: the first segment always leaves vertically, from
     * an ellipse centred at (x2, y1).
     */
    public PathBuilder ellipticalQuadrantY(final float... points)
    {
        // connects the points (x, y pairs) with quarter-ellipse arcs
        int arcFirstLeft = 1;
        for (int i = 0; i < points.length; i += 2)
        {
            final float x1 = currentPoint.x;
            final float x2 = points[i];
            final float y1 = currentPoint.y;
            final float y2 = points[i + 1];

            final float dx = Math.abs(x2 - x1);
            final float dy = Math.abs(y2 - y1);

            if (x1 > x2 && y1 < y2)
            {
                if (i > 0 && arcFirstLeft == 0)
                {
                    bounds.set(x2, y1, x1 + dx, y2 + dy);
                    path.arcTo(bounds, 270f, -90f);
                }
                else
                {
                    bounds.set(x2 - dx, y1 - dy, x1, y2);
                    path.arcTo(bounds, 0f, 90f);
                }
            }
            if (x1 < x2 && y1 < y2)
            {
                if (i > 0 && arcFirstLeft == 1)
                {
                    bounds.set(x1 - dx, y1, x2, y2 + dy);
                    path.arcTo(bounds, 270f, 90f);
                }
                else
                {
                    bounds.set(x1, y1 - dy, x2 + dx, y2);
                    path.arcTo(bounds, 180f, -90f);
                }
                if (i == 0)
                {
                    arcFirstLeft = 0;
                }
            }
            if (x1 > x2 && y1 > y2)
            {
                if (i > 0 && arcFirstLeft == 1)
                {
                    bounds.set(x2, y2 - dy, x1 + dx, y1);
                    path.arcTo(bounds, 90f, 90f);
                }
                else
                {
                    bounds.set(x2 - dx, y2, x1, y1 + dy);
                    path.arcTo(bounds, 0f, -90f);
                }
                if (i == 0)
                {
                    arcFirstLeft = 0;
                }
            }
            if (x1 < x2 && y1 > y2)
            {
                if (i > 0 && arcFirstLeft == 0)
                {
                    bounds.set(x1 - dx, y2 - dy, x2, y1);
                    path.arcTo(bounds, 90f, -90f);
                }
                else
                {
                    bounds.set(x1, y2, x2 + dx, y1 + dy);
                    path.arcTo(bounds, 180f, 90f);
                }
            }
            currentPoint.x = x2;
            currentPoint.y = y2;
        }
        return this;
    }

    public PathBuilder rLineTo(float x, float y)
    {
        // relative line
        path.rLineTo(x, y);
        currentPoint.x += x;
        currentPoint.y += y;
        return this;
    }

    public PathBuilder rMoveTo(float x, float y)
    {
        // relative move
        path.rMoveTo(x, y);
        currentPoint.x += x;
        currentPoint.y += y;
        return this;
    }

    public PathBuilder rCubicTo(float c1X, float c1Y, float c2X, float c2Y, float endPX, float endPY)
    {
        // relative cubic curve
        path.rCubicTo(c1X, c1Y, c2X, c2Y, endPX, endPY);
        // The control points are offsets from the start too, but only the end offset moves the
        // current point.
        currentPoint.x += endPX;
        currentPoint.y += endPY;
        return this;
    }

    public PathBuilder clockwiseArcTo(final float left, final float top, final float right, final float bottom, final float startX, final float startY, final float endX, final float endY)
    {
        // Always draws an arc in a positive direction
        // arc from startPoint, to endPoint on the ellipse inside the given bounds
        bounds.set(left, top, right, bottom);
        final float ellipseCenterX = ((right - left) / 2) + left;
        final float ellipseCenterY = top + ((bottom - top) / 2);
        final float ellipseRadiusX = (right - left) / 2;
        final float ellipseRadiusY = (bottom - top) / 2;
        float startAngle = (float) Math.toDegrees(Math.atan2((startY - ellipseCenterY) / ellipseRadiusY, (startX - ellipseCenterX) / ellipseRadiusX));
        float endAngle = (float) Math.toDegrees(Math.atan2((endY - ellipseCenterY) / ellipseRadiusY, (endX - ellipseCenterX) / ellipseRadiusX));

        if (startAngle < 0f) startAngle += 360f;
        if (endAngle < 0f) endAngle += 360f;
        float sweep = endAngle - startAngle;

        // Unlike counterClockwiseArc and counterClockwiseArcTo, the sweep is kept in [0, 360), clockwise
        // on screen. Example: start 80, end 10 gives -70, turned into 290. clockwiseArc differs from
        // clockwiseArcTo only by forceMoveTo true.
        if (sweep < 0f) sweep += 360f;

        path.arcTo(bounds, startAngle, sweep, false);
        currentPoint.x = endX;
        currentPoint.y = endY;
        return this;
    }

    public PathBuilder clockwiseArc(final float left, final float top, final float right, final float bottom, final float startX, final float startY, final float endX, final float endY)
    {
        // Always draws an arc in a positive direction
        // arc from startPoint, to endPoint on the ellipse inside the given bounds
        bounds.set(left, top, right, bottom);
        final float ellipseCenterX = ((right - left) / 2) + left;
        final float ellipseCenterY = top + ((bottom - top) / 2);
        final float ellipseRadiusX = (right - left) / 2;
        final float ellipseRadiusY = (bottom - top) / 2;
        float startAngle = (float) Math.toDegrees(Math.atan2((startY - ellipseCenterY) / ellipseRadiusY, (startX - ellipseCenterX) / ellipseRadiusX));
        float endAngle = (float) Math.toDegrees(Math.atan2((endY - ellipseCenterY) / ellipseRadiusY, (endX - ellipseCenterX) / ellipseRadiusX));

        if (startAngle < 0f) startAngle += 360f;
        if (endAngle < 0f) endAngle += 360f;
        float sweep = endAngle - startAngle;

        if (sweep < 0f) sweep += 360f;

        path.arcTo(bounds, startAngle, sweep, true);
        currentPoint.x = endX;
        currentPoint.y = endY;
        return this;
    }
}
