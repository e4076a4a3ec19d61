/*
 * Composite that runs a list of undoable actions as a single step. It applies them forward and
 * reverts them backward, so each action is undone only after the ones applied later.
 */
package com.qo.android.quicksheet.actions;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import unnamed.ZoomState;

/**
 * Several actions recorded as one undo step: canZoomIn applies them in list order, canZoomOut
 * reverts them in the reverse order. The result is true only when every step succeeded.
 */
public class ComplexAction implements ZoomState {

    private List<ZoomState> actions;

    public ComplexAction(List<ZoomState> actions) {
        // A null list becomes an empty one, for which both directions return true.
        this.actions = actions != null ? actions : new LinkedList<ZoomState>();
    }

    @Override
    public final boolean canZoomIn() {
        boolean done = true;
        for (ZoomState action : actions) {
            // &= does not short-circuit: with results true, false, true, all three actions still
            // run and the result is false.
            done &= action.canZoomIn();
        }
        return done;
    }

    @Override
    public final boolean canZoomOut() {
        boolean done = true;
        for (ListIterator<ZoomState> it = actions.listIterator(actions.size()); it.hasPrevious();) {
            done &= it.previous().canZoomOut();
        }
        return done;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ComplexAction && actions.equals(((ComplexAction) obj).actions);
    }

    @Override
    public int hashCode() {
        return actions.hashCode();
    }
}
