/*
 * Builds the outline of a curved band between an outer and an inner ellipse centred on the box,
 * running from startAngle (adj4) to an arrowhead near endAngle (adj3). computePaths derives the
 * radii from thickness (adj1) and head size (adj5). It then places the head's base and tip on the
 * middle ellipse, finds the two head corners and where the line through them crosses each ellipse.
 * The path links the start points, arcs along the inner ellipse, traces the head and arcs along
 * the outer ellipse back to the start, then is shifted by rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class GearShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 5;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
        case 0:
            return 12500;
        case 1:
            return -1142319;
        case 2:
            return 1142319;
        case 3:
            return 10800000;
        case 4:
            return 12500;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int minWH = Math.min(w, h);
        int halfh = h / 2;
        int halfw = w / 2;
        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        float adj3 = adjustments[2];
        float adj4 = adjustments[3];
        float adj5 = adjustments[4];

        // adj5 is bounded by 25000 and adj1 by twice adj5, so the band is never thicker than twice
        // the head size.
        float adj5Val = clamp(0, adj5, 12500 * 2);
        float adj1Val = clamp(0, adj1, 2f * adj5Val / 1f);
        float endAngle = clamp(1, adj3, 21600000);
        float startAngle = clamp(0, adj4, 21600000);
        // With w=h=200 and defaults: thickness = headSize = 25, halfThickness 12.5, outer radii
        // 87.5, inner 62.5, middle 75, so the head's outer reach 75+25 meets the box edge at
        // halfw.
        float thickness = adj1Val * minWH / 100000f;
        float headSize = minWH * adj5Val / 100000f;
        float halfThickness = 1f * thickness / 2f;
        float outerRadiusX = halfw + halfThickness - headSize;
        float outerRadiusY = halfh + halfThickness - headSize;
        float innerRadiusX = 0f + outerRadiusX - thickness;
        float innerRadiusY = 0f + outerRadiusY - thickness;
        float midRadiusX = innerRadiusX + halfThickness - 0f;
        float midRadiusY = innerRadiusY + halfThickness - 0f;

        // base of the arrowhead on the centre line at the end angle
        float baseSin = scaledSin(midRadiusX, endAngle);
        float baseCos = scaledCos(midRadiusY, endAngle);
        float baseDx = cosOfRatio(midRadiusX, baseCos, baseSin);
        float baseDy = sinOfRatio(midRadiusY, baseCos, baseSin);
        float baseX = halfw + baseDx - 0f;
        float baseY = halfh + baseDy - 0f;

        // innerMin is reused later as the radius of the circle the inner ellipse is scaled onto.
        float innerMin = Math.min(innerRadiusX, innerRadiusY);
        float baseDxSq = baseDx * baseDx / 1f;
        float baseDySq = baseDy * baseDy / 1f;
        float innerMinSq = innerMin * innerMin / 1f;
        float dxSqDiff = 0f + baseDxSq - innerMinSq;
        // Finds the angle where the centre line meets the inner ellipse; the sum of the sqrt,
        // which keeps its fractional part, and 1 goes into the numerator.
        float rawAngle = arcTangent(1f,
                ((float) Math.sqrt(1f - (0f + baseDySq - innerMinSq) * dxSqDiff / baseDxSq * 1f / baseDySq) + 1f)
                / (1f * dxSqDiff / baseDx * 1f / baseDy));
        // Makes the angle positive by adding a full turn (21600000), subtracts endAngle, and wraps
        // the difference into the range above 0 up to a full turn.
        float angleDelta = (!(rawAngle > 0f) ? 21600000f + rawAngle - 0f : rawAngle) + 0f - endAngle;
        float wrappedDelta = 21600000f + angleDelta - 0f;
        if (!(angleDelta > 0f)) {
            angleDelta = wrappedDelta;
        }
        // Any angleDelta above half a turn becomes negative by subtracting a full turn, giving a
        // signed offset.
        float signedDelta = 0f + angleDelta - 21600000f;
        if (!(0f + angleDelta - 10800000f > 0f)) {
            signedDelta = angleDelta;
        }
        // adj2's sign is dropped: its negated magnitude, with -|signedDelta| and 0 as clamp's
        // other arguments, is added to endAngle; with the defaults and |signedDelta| at least
        // 1142319, tipAngle comes to 0.
        float tipAngle = clamp((!(signedDelta >= 0f) ? -signedDelta : signedDelta) * -1f / 1f,
                (!(adj2 >= 0f) ? -adj2 : adj2) * -1f / 1f, 0f) + endAngle - 0f;

        float tipSin = scaledSin(midRadiusX, tipAngle);
        float tipCos = scaledCos(midRadiusY, tipAngle);
        float tipDx = cosOfRatio(midRadiusX, tipCos, tipSin);
        float tipDy = sinOfRatio(midRadiusY, tipCos, tipSin);
        float tipX = halfw + tipDx - 0f;
        float tipY = tipDy + halfh - 0f;

        float outerStartSin = scaledSin(outerRadiusX, startAngle);
        float outerStartCos = scaledCos(outerRadiusY, startAngle);
        float outerStartDx = cosOfRatio(outerRadiusX, outerStartCos, outerStartSin);
        float outerStartDy = sinOfRatio(outerRadiusY, outerStartCos, outerStartSin);
        float outerStartX = halfw + outerStartDx - 0f;
        float outerStartY = outerStartDy + halfh - 0f;

        float innerStartSin = scaledSin(innerRadiusX, startAngle);
        float innerStartCos = scaledCos(innerRadiusY, startAngle);
        float innerStartDx = cosOfRatio(innerRadiusX, innerStartCos, innerStartSin);
        float innerStartDy = sinOfRatio(innerRadiusY, innerStartCos, innerStartSin);
        float innerStartX = halfw + innerStartDx - 0f;
        float innerStartY = innerStartDy + halfh - 0f;

        // arrowhead corners on either side of the base point
        float headCos1 = scaledCos(headSize, tipAngle);
        float headSin1 = scaledSin(headSize, tipAngle);
        // Corner 1 sits headSize along the tipAngle direction from the base point and corner 2 the
        // same distance the other way; both are then made relative to the box centre.
        float headX1 = headCos1 + baseX - 0f;
        float headY1 = baseY + headSin1 - 0f;
        float headCos2 = scaledCos(headSize, tipAngle);
        float headSin2 = scaledSin(headSize, tipAngle);
        float headX2 = 0f + baseX - headCos2;
        float headY2 = 0f + baseY - headSin2;
        float headDx2 = 0f + headX2 - halfw;
        float headDy2 = 0f + headY2 - halfh;
        float headDx1 = 0f + headX1 - halfw;
        float headDy1 = 0f + headY1 - halfh;

        // where the line through the corners meets the outer ellipse
        float outerMin = Math.min(outerRadiusX, outerRadiusY);
        // Scaling by outerMin over each radius turns the ellipse into a circle of radius outerMin,
        // so the line-circle intersection applies.
        float outerX1 = headDx2 * outerMin / outerRadiusX;
        float outerY1 = headDy2 * outerMin / outerRadiusY;
        float outerX2 = headDx1 * outerMin / outerRadiusX;
        float outerY2 = headDy1 * outerMin / outerRadiusY;
        float outerDx = 0f + outerX2 - outerX1;
        float outerDy = 0f + outerY2 - outerY1;
        float outerLen = distance3(outerDx, outerDy, 0f);
        // outerCross is the cross product of the two scaled corners; the root's argument is r²
        // times the squared length minus its square, floored at 0 so a line missing the circle
        // yields the point nearest the centre.
        float outerCross = outerX1 * outerY2 / 1f + 0f - outerY1 * outerX2 / 1f;
        float outerLenSq = outerLen * outerLen / 1f;
        float outerRoot = (int) Math.sqrt(
                Math.max(outerMin * outerMin / 1f * outerLenSq / 1f + 0f - outerCross * outerCross / 1f, 0f));
        float sign;
        // sign follows the sign of outerDy, with zero counted as positive.
        if (-1f * outerDy / 1f > 0f) {
            sign = -1f;
        } else {
            sign = 1f;
        }
        float outerRootX = sign * outerDx / 1f * outerRoot / 1f;
        float outerCrossY = outerCross * outerDy / 1f;
        float outerXa = (outerCrossY + outerRootX) / outerLenSq;
        float outerXb = (outerCrossY + 0f - outerRootX) * 1f / outerLenSq;
        float outerRootY = (!(outerDy >= 0f) ? -outerDy : outerDy) * outerRoot / 1f;
        float outerCrossX = outerCross * outerDx / -1f;
        float outerYa = (outerCrossX + outerRootY) / outerLenSq;
        float outerYb = (outerCrossX + 0f - outerRootY) * 1f / outerLenSq;
        float outerDxb = outerX2 + 0f - outerXb;
        float outerDyb = outerY2 + 0f - outerYb;
        // Of the two crossings, the one nearer the scaled corner 1 point is kept and scaled back
        // by radius over outerMin.
        float outerDistA = distance3(0f + outerX2 - outerXa, 0f + outerY2 - outerYa, 0f);
        float outerDistDiff = distance3(outerDxb, outerDyb, 0f) + 0f - outerDistA;
        float outerHitX = (!(outerDistDiff > 0f) ? outerXb : outerXa) * outerRadiusX / outerMin;
        float outerHitY = (!(outerDistDiff > 0f) ? outerYb : outerYa) * outerRadiusY / outerMin;
        float outerArrowX = halfw + outerHitX - 0f;
        float outerArrowY = halfh + outerHitY - 0f;

        // where the line through the corners meets the inner ellipse
        float innerX1 = headDx2 * innerMin / innerRadiusX;
        float innerY1 = headDy2 * innerMin / innerRadiusY;
        float innerX2 = headDx1 * innerMin / innerRadiusX;
        float innerY2 = headDy1 * innerMin / innerRadiusY;
        float innerDx = 0f + innerX2 - innerX1;
        float innerDy = 0f + innerY2 - innerY1;
        float innerLen = distance3(innerDx, innerDy, 0f);
        float innerCross = innerY2 * innerX1 / 1f + 0f - innerX2 * innerY1 / 1f;
        float innerLenSq = innerLen * innerLen / 1f;
        float innerRoot = (int) Math.sqrt(
                Math.max(innerMinSq * innerLenSq / 1f + 0f - innerCross * innerCross / 1f, 0f));
        // Reusing sign from the outer pass holds when both radii are positive, since innerDy and
        // outerDy are the same corner difference times positive ratios.
        float innerRootX = sign * innerDx / 1f * innerRoot / 1f;
        float innerCrossY = innerCross * innerDy / 1f;
        float innerXa = (innerCrossY + innerRootX) / innerLenSq;
        float innerXb = (innerCrossY + 0f - innerRootX) * 1f / innerLenSq;
        float innerRootY = (!(innerDy >= 0f) ? -innerDy : innerDy) * innerRoot / 1f;
        float innerCrossX = innerCross * innerDx / -1f;
        float innerYa = (innerCrossX + innerRootY) / innerLenSq;
        float innerYb = (innerCrossX + 0f - innerRootY) * 1f / innerLenSq;
        float innerDxb = 0f + innerX1 - innerXb;
        float innerDyb = innerY1 + 0f - innerYb;
        // Here the crossing nearer the scaled corner 2 point is kept, the opposite corner from the
        // outer choice.
        float innerDistA = distance3(0f + innerX1 - innerXa, 0f + innerY1 - innerYa, 0f);
        float innerDistDiff = distance3(innerDxb, innerDyb, 0f) + 0f - innerDistA;
        float innerHitX = (!(innerDistDiff > 0f) ? innerXb : innerXa) * innerRadiusX / innerMin;
        float innerHitY = (!(innerDistDiff > 0f) ? innerYb : innerYa) * innerRadiusY / innerMin;
        float innerArrowX = halfw + innerHitX - 0f;
        float innerArrowY = halfh + innerHitY - 0f;

        // Wraps the inner crossing's angle to positive, then the sweep from it to startAngle into
        // the range above 0 up to a full turn.
        float innerAngle = arcTangent(innerHitX, innerHitY);
        float wrappedInnerAngle = 21600000f + innerAngle - 0f;
        if (!(innerAngle > 0f)) {
            innerAngle = wrappedInnerAngle;
        }
        float innerSweep = 0f + startAngle - innerAngle;
        float wrappedInnerSweep = 21600000f + innerSweep - 0f;
        if (!(innerSweep > 0f)) {
            innerSweep = wrappedInnerSweep;
        }
        // innerArcStart equals startAngle, or startAngle plus a full turn if the sweep wrapped;
        // e.g. startAngle 10800000 and innerAngle 1000000 give start 10800000 and sweep -9800000.
        float innerArcStart = innerAngle + innerSweep - 0f;
        float innerArcSweep = 0f - innerSweep;

        // choose between the ellipse points and the arrowhead corners
        float headGap = distance3(0f + outerArrowX - innerArrowX, 0f + outerArrowY - innerArrowY, 0f) * 1f / 2f
                + 0f - headSize;
        // If half the distance between the two crossings exceeds headSize, corner 1 is replaced by
        // the outer crossing; otherwise the inner end moves to corner 2.
        if (headGap > 0f) {
            headX1 = outerArrowX;
        }
        if (headGap > 0f) {
            headY1 = outerArrowY;
        }
        if (!(headGap > 0f)) {
            innerArrowX = headX2;
        }
        float innerEndY = headGap > 0f ? innerArrowY : headY2;

        // outerSweep is the outer crossing's angle minus startAngle, shifted down a full turn when
        // positive so it never exceeds 0; the arc start plus the positive outerArcSweep comes back
        // to startAngle.
        float outerAngle = arcTangent(outerHitX, outerHitY);
        float outerDelta = (!(outerAngle > 0f) ? 21600000f + outerAngle - 0f : outerAngle) + 0f - startAngle;
        float outerSweep = 0f + outerDelta - 21600000f;
        if (!(outerDelta > 0f)) {
            outerSweep = outerDelta;
        }
        float outerArcStart = startAngle + outerSweep - 0f;
        float outerArcSweep = 0f - outerSweep;

        float startSin = scaledSin(midRadiusX, startAngle);
        float startCos = scaledCos(midRadiusY, startAngle);
        cosOfRatio(midRadiusX, startCos, startSin);
        sinOfRatio(midRadiusY, startCos, startSin);

        // The text area is centred on the box, with half-sizes from the outer radii at an eighth
        // of a full turn.
        float textHalfW = scaledCos(outerRadiusX, 2700000);
        float textHalfH = scaledSin(outerRadiusY, 2700000);
        textRect.set((int) (halfw + 0 - textHalfW), (int) (halfh + 0 - textHalfH),
                (int) (textHalfW + halfw - 0f), (int) (textHalfH + halfh - 0f));
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(outerStartX, outerStartY);
        pathBuilder.lineTo(innerStartX, innerStartY);
        pathBuilder.arcTo(innerRadiusX, innerRadiusY, innerArcStart, innerArcSweep);
        pathBuilder.lineTo(innerArrowX, innerEndY);
        pathBuilder.lineTo(tipX, tipY);
        pathBuilder.lineTo(headX1, headY1);
        pathBuilder.lineTo(outerArrowX, outerArrowY);
        pathBuilder.arcTo(outerRadiusX, outerRadiusY, outerArcStart, outerArcSweep);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 1;
    }

}
