/*
 * Handles deleting one shape from a slide by saving what is needed to restore it and recording
 * that with the UndoManager. canZoomIn finds the shape. When the shape belongs to a two-member
 * group, it keeps the other member and a clone of that member's transform. It then moves the shape
 * to the front and clones the slide's timing before clearing the shape's build targets. Finally it
 * records a ShapeDeleteInsertUndoable marked DELETED with these backups and invalidates the
 * slides.
 */
package com.qo.android.quickpoint.actions;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.undo.shapedelete.ShapeDeleteInsertUndoable;

import org.apache.poi.xslf.model.xfrm.Transform;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.AbstractShapeGroup;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.ShapeGroup;
import org.apache.poi.xslf.usermodel.animation.Timing;

import unnamed.SlideItem;
import unnamed.UndoManager;
import unnamed.ZoomState;

public class QPShapeDeleteAction implements ZoomState
{

    private int shapeIndex;

    private int slideIndex;

    /**
     * Leaves both indices 0.
     */
    public QPShapeDeleteAction()
    {
    }

    /**
     * Takes the slide index first and the shape index second.
     */
    public QPShapeDeleteAction(final int slideIndex, final int shapeIndex)
    {
        this.shapeIndex = shapeIndex;
        this.slideIndex = slideIndex;
    }

    @Override
    public final boolean canZoomIn()
    {
        SlideItem activeSlide = Quickpoint.getInstance().getPresentationModel().getSlideAt(slideIndex);
        Frame activeShape = activeSlide.getFrame(shapeIndex);
        Frame copyOfMainDrawableShape = null;
        Transform backupTransform = null;
        AbstractShapeGroup shapeGroup = activeShape.getShapeGroup();
        // A group of exactly two shapes: keep the other one and its transform for undo
        if (activeShape instanceof AbstractShape && shapeGroup instanceof ShapeGroup && shapeGroup.getFrames().size() == 2)
        {
            Frame mainDrawableShapeOld;
            // If the deleted shape equals the first member, the second is kept; otherwise the
            // first is kept, which also happens when the shape matches neither.
            if (((Frame) shapeGroup.getFrames().get(0)).equals(activeShape))
            {
                mainDrawableShapeOld = (Frame) shapeGroup.getFrames().get(1);
            }
            else
            {
                mainDrawableShapeOld = (Frame) shapeGroup.getFrames().get(0);
            }
            // This holds a reference to the same frame, not a copy; only its transform is cloned.
            copyOfMainDrawableShape = mainDrawableShapeOld;
            backupTransform = (Transform) mainDrawableShapeOld.getTransform().clone();
        }

        // bringToFront and notifyIndexChanged run before the timing is touched and before the
        // undoable is recorded.
        activeSlide.bringToFront(activeShape);
        activeSlide.notifyIndexChanged();

        Timing backupTiming = null;
        Timing t = activeSlide.getTiming();
        if (t != null)
        {
            // The clone is taken before setBuildTargets and initialize change t, so the backup
            // keeps the timing as it was before the delete.
            backupTiming = (Timing) t.clone();
            if (copyOfMainDrawableShape == null)
            {
                t.setBuildTargets(shapeIndex, null);
            }
            else
            {
                // In the two-member case the group's value is passed to setBuildTargets in place of
                // shapeIndex.
                t.setBuildTargets(shapeGroup.getShapeId(), null);
            }
            // initialize runs after the build targets have changed, on the same timing object.
            t.initialize();
        }

        // copyOfMainDrawableShape and backupTransform stay null unless the two-member group case
        // applied. backupTiming is null when the slide has no timing.
        ShapeDeleteInsertUndoable undoable = new ShapeDeleteInsertUndoable(activeSlide, activeShape, copyOfMainDrawableShape, backupTransform,
                backupTiming, ShapeDeleteInsertUndoable.ShapeState.DELETED);
        UndoManager.getInstance().record(undoable);
        // Invalidation comes last, after the undoable has been recorded.
        Quickpoint.getInstance().invalidateSlides();

        return true;
    }

    @Override
    public final boolean canZoomOut()
    {
        return false;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Only the two indices feed the hash, matching the two fields compared in equals.
        result = prime * result + shapeIndex;
        result = prime * result + slideIndex;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        QPShapeDeleteAction other = (QPShapeDeleteAction) obj;
        if (shapeIndex != other.shapeIndex)
        {
            return false;
        }
        if (slideIndex != other.slideIndex)
        {
            return false;
        }
        return true;
    }

}
