/*
 * Base of the shape changes kept on an UndoManager's stacks: subclasses implement apply, which
 * makes the change and builds its inverse, while execute wraps it with the stack work and the
 * redraw. Before a run, prepare clears the contexts and addContext registers each screen that
 * should redraw; execute then posts an ApplyUndoableTask for every context onto that context's
 * Quickpoint UI thread.
 */
package com.qo.android.quickpoint.undo.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ApplyUndoableTask;
import unnamed.PresentationModel;
import unnamed.UndoContext;
import unnamed.UndoManager;

/**
 * A change to one shape of one slide that can be taken back. {@link #apply()} makes the change and
 * returns the undoable that takes it back again; {@link #execute()} runs it from the undo or redo
 * stack and puts that inverse on the other stack.
 */
public abstract class Undoable {
  /** Which stack an undoable stands on. */
  public static enum Action {
    UNDO, REDO
  }

  /** The presentation the slide belongs to; null where the undoable finds it itself. */
  protected final PresentationModel owner;
  public final int slideIndex;
  protected final int shapeId;

  /**
   * An undoable starts out as an undo; execute sets REDO only on the inverses it puts on the redo
   * stack.
   */
  private Action action = Action.UNDO;
  private UndoManager undoManager;
  private final List<UndoContext> contexts = new ArrayList<UndoContext>();

  protected Undoable(PresentationModel owner, int slideIndex, int shapeId) {
    this.owner = owner;
    this.slideIndex = slideIndex;
    this.shapeId = shapeId;
  }

  /**
   * Makes the change.
   * 
   * @return the undoable that takes the change back, or null.
   */
  public abstract Undoable apply();

  public int getShapeId() {
    return shapeId;
  }

  public final void setAction(Action action) {
    this.action = action;
  }

  public final void setUndoManager(UndoManager undoManager) {
    this.undoManager = undoManager;
  }

  /** Forgets the contexts of the last run. */
  public final void prepare() {
    contexts.clear();
  }

  public final void addContext(UndoContext context) {
    contexts.add(context);
  }

  /**
   * Applies the change, puts its inverse on the other stack (undo makes a redo and the other way
   * round) and has each context's screen redraw the slide.
   */
  public final void execute() {
    Undoable inverse = apply();
    // With no manager, or when apply returns null, nothing is pushed and nothing marked changed,
    // but the contexts are still told to redraw.
    if (inverse != null && undoManager != null) {
      inverse.setUndoManager(undoManager);
      if (action == Action.UNDO) {
        inverse.setAction(Action.REDO);
        // The inverse goes on the front of the redo deque, so the most recent undo is redone
        // first.
        undoManager.redoStack.addFirst(inverse);
      } else {
        // The inverse of a redo keeps its default UNDO action and goes through the manager's own
        // push.
        undoManager.pushUndo(inverse);
      }
      undoManager.markChanged();
    }
    for (Iterator<UndoContext> iter = contexts.iterator(); iter.hasNext();) {
      UndoContext context = iter.next();
      context.quickpoint.runOnUiThread(new ApplyUndoableTask(context, this));
    }
  }
}
