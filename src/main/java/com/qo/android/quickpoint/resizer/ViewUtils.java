/*
 * Maps a slide frame between its stored bounds and where it is shown after flips and turns.
 * computeFrameBox applies the frame's own transform and then each group's, getFrameRotation adds
 * up the turns, and transformToFrame and mapToShape undo the same steps in reverse order. All of
 * them walk getAncestors, which lists groups innermost first, so forward mappings iterate it
 * forwards and inverse mappings backwards. Frames that are not an AbstractShape get no flips or
 * turns here and pass through unchanged.
 */
package com.qo.android.quickpoint.resizer;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.AbstractShapeGroup;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.ShapeTree;

import unnamed.PathOps;
import unnamed.ShapeDrawItem;
import unnamed.ViewRect;

/**
 * Geometry of a frame as the slide shows it. A shape is drawn flipped, then turned by its
 * rotation about its centre, then flipped and turned by each group that holds it, innermost first
 * (ResizerView draws it so). Text is never drawn mirrored: a vertical flip turns it by half a
 * turn, and a text orientation of 1 or 2 turns it by 90 or 270 degrees more.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The groups that hold the frame, innermost first; the slide's shape tree is not one. */
    public static List<AbstractShapeGroup> getAncestors(Frame frame) {
        List<AbstractShapeGroup> groups = new ArrayList<AbstractShapeGroup>();
        // The walk stops at the first ShapeTree or a null group, so a frame lying directly on the
        // slide yields an empty list.
        for (AbstractShapeGroup group = frame.getShapeGroup(); group != null && !(group instanceof ShapeTree);
                group = group.getShapeGroup()) {
            groups.add(group);
        }
        return groups;
    }

    /** The frame's box on the slide, in points, with its own and its groups' flips and turns. */
    public static ViewRect computeFrameBox(Frame frame) {
        if (!(frame instanceof AbstractShape)) {
            return new ViewRect(frame.getDrawItem().getBounds());
        }
        ShapeDrawItem item = ((AbstractShape) frame).getShapeDrawItem();
        ViewRect box = new ViewRect(item.getBounds());
        // The frame's own flip and turn pivot on its own centre, while each group's pivot on the
        // group's bounds centre, so a group turn also moves the box, not just its angle.
        box.flip(item.flipHorizontal, item.flipVertical, box.center);
        box.rotate(item.getRotation(), box.center);
        for (AbstractShapeGroup group : getAncestors(frame)) {
            ShapeDrawItem groupItem = group.getShapeDrawItem();
            RectF bounds = groupItem.getBounds();
            ViewPoint centre = new ViewPoint(bounds.centerX(), bounds.centerY());
            box.flip(groupItem.flipHorizontal, groupItem.flipVertical, centre);
            box.rotate(groupItem.getRotation(), centre);
        }
        return box;
    }

    /**
     * The inverse of computeFrameBox for a box the user moved or resized on the slide: the
     * groups' turns and flips are undone, outermost first, then the frame's own about the box's
     * centre, which leaves the box upright with a at its top left and c at its bottom right.
     */
    public static ViewRect transformToFrame(ViewRect box, Frame frame) {
        ViewRect upright = new ViewRect(box);
        if (frame instanceof AbstractShape) {
            List<AbstractShapeGroup> groups = getAncestors(frame);
            // Undoing runs opposite to computeFrameBox: outermost group first, and at each level
            // the turn is undone before the flip, since the flip was applied first.
            for (int i = groups.size() - 1; i >= 0; i--) {
                ShapeDrawItem groupItem = groups.get(i).getShapeDrawItem();
                RectF bounds = groupItem.getBounds();
                ViewPoint centre = new ViewPoint(bounds.centerX(), bounds.centerY());
                upright.rotate(-groupItem.getRotation(), centre);
                upright.flip(groupItem.flipHorizontal, groupItem.flipVertical, centre);
            }
            ShapeDrawItem item = ((AbstractShape) frame).getShapeDrawItem();
            // The frame's own inverse pivots on the box's centre, which a turn or flip about that
            // same centre leaves in place.
            upright.rotate(-item.getRotation(), upright.center);
            upright.flip(item.flipHorizontal, item.flipVertical, upright.center);
        }
        return upright;
    }

    /**
     * The turn the frame shows, in degrees below 360: a group flipped on one axis turns its
     * content the other way round before adding its own rotation.
     */
    public static float getFrameRotation(Frame frame) {
        if (!(frame instanceof AbstractShape)) {
            return 0.0f;
        }
        float rotation = ((AbstractShape) frame).getShapeDrawItem().getRotation();
        for (AbstractShapeGroup group : getAncestors(frame)) {
            ShapeDrawItem groupItem = group.getShapeDrawItem();
            // A flip on exactly one axis mirrors the plane and reverses the sense of any turn
            // inside it; flipping on both axes is a half turn and keeps it. A shape turned 30
            // inside a group flipped horizontally and turned 10 gives -30 + 10 = -20.
            if (groupItem.flipHorizontal != groupItem.flipVertical) {
                rotation = -rotation;
            }
            rotation += groupItem.getRotation();
        }
        // Java's % keeps the sign, so -20 stays -20 here and becomes 340 on the next line; 370
        // becomes 10.
        rotation %= 360.0f;
        return rotation < 0 ? rotation + 360.0f : rotation;
    }

    /**
     * A point of the view (the slide drawn at the scales and offset given) in the frame's upright
     * box, still in the view's pixels: what a touch on the drawn shape or text points at.
     */
    public static ViewPoint mapToShape(Frame frame, float x, float y, float widthScale, float heightScale,
            int offsetX, int offsetY, ViewUtils$Element element) {
        ViewPoint point = new ViewPoint(x, y);
        if (!(frame instanceof AbstractShape)) {
            return point;
        }
        List<AbstractShapeGroup> groups = getAncestors(frame);
        for (int i = groups.size() - 1; i >= 0; i--) {
            ShapeDrawItem groupItem = groups.get(i).getShapeDrawItem();
            // Group bounds are put into view pixels with the same scales and offset as the touch,
            // so the pivot matches where the group is drawn.
            RectF bounds = PathOps.toViewRect(groupItem.getBounds(), widthScale, heightScale, offsetX, offsetY);
            ViewPoint centre = new ViewPoint(bounds.centerX(), bounds.centerY());
            point.rotate(-groupItem.getRotation(), centre);
            unflip(point, groupItem, centre, element);
        }
        ShapeDrawItem item = ((AbstractShape) frame).getShapeDrawItem();
        RectF bounds = PathOps.toViewRect(item.getBounds(), widthScale, heightScale, offsetX, offsetY);
        ViewPoint centre = new ViewPoint(bounds.centerX(), bounds.centerY());
        point.rotate(-item.getRotation(), centre);
        unflip(point, item, centre, element);
        // Text takes an extra turn: orientation 1 is undone by -90 and orientation 2 by -270
        // degrees, both about the frame's centre.
        if (element == ViewUtils$Element.TEXT) {
            if (item.textOrientation == 1) {
                point.rotate(-90.0f, centre);
            } else if (item.textOrientation == 2) {
                point.rotate(-270.0f, centre);
            }
        }
        return point;
    }

    private static void unflip(ViewPoint point, ShapeDrawItem item, ViewPoint centre, ViewUtils$Element element) {
        if (element == ViewUtils$Element.TEXT) {
            // Text is never shown mirrored, so a vertical flip is undone as a half turn (mirroring
            // both axes) and a horizontal flip is ignored.
            if (item.flipVertical) {
                point.mirror(true, true, centre);
            }
        } else {
            point.mirror(item.flipHorizontal, item.flipVertical, centre);
        }
    }
}
