package com.qo.android.quickpoint.actions;

import com.qo.android.quickpoint.undo.common.Undoable;

import unnamed.UndoManager;
import unnamed.ZoomState;

/**
 * Action that takes the next entry from the undo stack and executes it.
 */
public class QPUndoAction implements ZoomState {

	@Override
	public final boolean canZoomIn() {
		// The ZoomState contract is reused here: calling canZoomIn performs one undo step and
		// always reports true.
		final UndoManager undoManager = UndoManager.getInstance();
		undoManager.execute((Undoable) undoManager.undoStack.poll());
		return true;
	}

	@Override
	public final boolean canZoomOut() {
		return false;
	}

}
