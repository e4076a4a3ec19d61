/*
 * apply either removes an inserted shape, returning a DELETED undoable that holds what is needed
 * to put it back, or restores a deleted one, returning an INSERTED undoable that removes it again,
 * so the two keep undoing each other. The group is read in the constructor, so it is the group the
 * shape was in when the undoable was built. remove saves the sibling of a group of two, that
 * sibling's transform and the slide's timing before taking the shape out; restore uses them to
 * rebuild the group and the animations.
 */
package com.qo.android.quickpoint.undo.shapedelete;

import com.qo.android.quickpoint.undo.common.Undoable;

import org.apache.poi.xslf.model.xfrm.Transform;
import org.apache.poi.xslf.usermodel.AbstractShapeGroup;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.ShapeGroup;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.apache.poi.xslf.usermodel.animation.Timing;

import unnamed.SlideItem;

/**
 * Takes back the insertion or the deletion of a shape. An inserted shape is removed again; a
 * deleted one is put back into its group, together with the group's other shape when the deletion
 * had left a group of one and so dissolved it, and the slide gets its animations back.
 */
public final class ShapeDeleteInsertUndoable extends Undoable {
  /** What was done to the shape. */
  public static enum ShapeState {
    INSERTED, DELETED
  }

  private final SlideItem slide;
  private final Frame shape;
  private final AbstractShapeGroup group;
  /** The other shape of a group of two, which the deletion moved up to the group's parent. */
  private final Frame sibling;
  private final Transform siblingTransform;
  private final Timing timing;
  private final ShapeState state;

  public ShapeDeleteInsertUndoable(SlideItem slide, Frame shape, ShapeState state) {
    this(slide, shape, null, null, null, state);
  }

  public ShapeDeleteInsertUndoable(SlideItem slide, Frame shape, Frame sibling,
      Transform siblingTransform, Timing timing, ShapeState state) {
    super(slide.owner, slide.index, shape.getShapeId());
    this.slide = slide;
    this.shape = shape;
    // For the DELETED undoable that remove builds, this is read before the shape is taken out, so
    // it names the group the shape is to go back into.
    this.group = shape.getShapeGroup();
    this.sibling = sibling;
    this.siblingTransform = siblingTransform;
    this.timing = timing;
    this.state = state;
  }

  @Override
  public Undoable apply() {
    if (state == ShapeState.INSERTED) {
      return remove();
    }
    restore();
    return new ShapeDeleteInsertUndoable(slide, shape, ShapeState.INSERTED);
  }

  private Undoable remove() {
    AbstractShapeGroup parent = shape.getShapeGroup();
    Frame other = null;
    Transform otherTransform = null;
    // Only a real ShapeGroup of exactly two frames is saved; the slide's ShapeTree never counts.
    if (parent instanceof ShapeGroup && parent.getFrames().size() == 2) {
      // The other shape is whichever of the two frames is not this one; its transform is cloned so
      // the saved copy keeps its present values.
      other = (Frame) parent.getFrames().get(parent.getFrames().get(0) == shape ? 1 : 0);
      otherTransform = (Transform) other.getTransform().clone();
    }
    // The slide's timing is copied before the shape goes, so restore can put back the animations
    // the slide had.
    Timing backupTiming = slide.getTiming() != null ? (Timing) slide.getTiming().clone() : null;
    ShapeDeleteInsertUndoable inverse =
        new ShapeDeleteInsertUndoable(slide, shape, other, otherTransform, backupTiming,
            ShapeState.DELETED);
    // takes the shape out of its group (and dissolves a group left with one shape)
    slide.bringToFront(shape);
    slide.notifyIndexChanged();
    return inverse;
  }

  private void restore() {
    // If the sibling no longer sits in the saved group, the group was dissolved and must be
    // rebuilt; if it does, only the shape is added back.
    if (sibling != null && sibling.getShapeGroup() != group) {
      // the group was dissolved into its parent: take the other shape back into it
      AbstractShapeGroup outer = sibling.getShapeGroup();
      // The sibling leaves its current parent and regains the transform it had in the group; the
      // group then goes back into that parent and takes the sibling in again.
      outer.removeFrame(sibling, false);
      sibling.setTransform(siblingTransform);
      outer.addFrame(group);
      group.addFrame(sibling);
    }
    group.addFrame(shape);
    // A shape that goes back directly into the slide's tree is also added to the slide itself.
    if (group instanceof ShapeTree) {
      slide.addFrame(shape);
    }
    // Timing is set back only when remove had a timing to copy.
    if (timing != null) {
      slide.setTiming(timing);
    }
    slide.notifyIndexChanged();
  }
}
