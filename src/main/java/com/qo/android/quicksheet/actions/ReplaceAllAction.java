package com.qo.android.quicksheet.actions;

import java.util.Iterator;
import java.util.LinkedList;

import unnamed.ZoomState;
import unnamed.ReplaceAllSelectAltTask;
import unnamed.ReplaceAllSelectTask;

/**
 * A list containing multiple
 * {@link ReplaceAction} replace ops.
 * 
 */
public class ReplaceAllAction implements ZoomState {
    /** A list of replace sub commands */
    private LinkedList actions = new LinkedList();

    private ActionsFactory actionsFactory;

    public ReplaceAllAction() {
        this.actionsFactory = ActionsFactory.getInstance();
    }

    public ReplaceAllAction(final ActionsFactory actionsFactory) {
        this.actionsFactory = actionsFactory;
    }

    public static ActionsFactory getActionsFactory(final ReplaceAllAction action) {
        return action.actionsFactory;
    }

    /**
     * Adds an action to the action list. These actions are
     * <b>ReplaceActions</b>.
     * 
     * 
     * @param pFormula
     */
    public final void addAction(final ZoomState pFormula) {
        this.actions.add(pFormula);
    }

    /**
     * Applies all collected actions as one complex action; this action is the recorded undo step.
     */
    @Override
    public final boolean canZoomIn() {
        ActionsFactory.getInstance();
        final ZoomState complexAction = ActionsFactory.createComplexAction(this.actions);
        complexAction.canZoomIn();
        this.actionsFactory.getSheetControllerInstance().runWhenReady(new ReplaceAllSelectTask(this));
        return true;
    }

    /**
     * Undoes all actions.
     */
    @Override
    public final boolean canZoomOut() {
        final Iterator iterator = this.actions.iterator();
        while (iterator.hasNext()) {
            final ZoomState action = (ZoomState) iterator.next();
            action.canZoomOut();
        }

        this.actionsFactory.getSheetControllerInstance().runWhenReady(new ReplaceAllSelectAltTask(this));

        return true;
    }

    /**
     * Every ReplaceAllAction equals any other, whatever its list, while hashCode depends on the
     * list, so equal objects may hash differently.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.actions == null ? 0 : this.actions.hashCode());
        return result;
    }

}
