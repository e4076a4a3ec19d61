/*
 * Keeps a process-wide edit history as two stacks of ZoomState changes, plus a change counter and
 * a dirty flag that together decide hasChanges. recordChange pushes a new change onto redoStack
 * and empties undoStack. undo pops redoStack and redo pops undoStack, each handing the change to a
 * task run through execute. The static finishUndo and finishRedo push the change onto the opposite
 * stack, adjust changeCount and notify undo listeners. In the default ASYNC mode the tasks run on
 * one background thread, so the stacks are updated after undo or redo has returned.
 */
package com.qo.android.quicksheet;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.ZoomState;
import unnamed.EditListener;
import unnamed.EditorListener;
import unnamed.Refresher;
import unnamed.UndoTask;
import unnamed.RedoTask;
import unnamed.Finishable;
import unnamed.ActionListener;
import unnamed.MatchListener;
import unnamed.RefreshListener;
import unnamed.PaneActionListener;
import unnamed.AppLog;
import unnamed.CellRange;

public final class UndoRedoContainer implements EditListener, EditorListener, Refresher, MatchListener, RefreshListener, PaneActionListener {

    /**
     * Created lazily inside the synchronized getInstance, so only one container exists per
     * process.
     */
    private static UndoRedoContainer instance = null;

    private Stack redoStack;
    private Stack undoStack;
    private Executor asyncExecutor;
    private int changeCount;
    private Set changeListeners;
    private boolean dirty;
    /**
     * ASYNC by default, so tasks go to the single background executor unless the mode is SYNC.
     */
    private UndoRedoContainer$Mode mode = UndoRedoContainer$Mode.ASYNC;
    private Set undoListeners;
    private volatile boolean updatePending;
    /** Undo and redo are off while a sheet is being removed. */
    private volatile boolean enabled = true;

    private UndoRedoContainer() {
        this.dirty = false;
        undoStack = new Stack();
        redoStack = new Stack();
        changeCount = 0;
        updatePending = false;
        undoListeners = new HashSet();
        changeListeners = new HashSet();
        // A single thread runs submitted tasks one at a time in submission order.
        asyncExecutor = Executors.newSingleThreadExecutor();
    }

    public static synchronized UndoRedoContainer getInstance() {
        if (instance == null) {
            instance = new UndoRedoContainer();
        }
        return instance;
    }

    public static void finishUndo(UndoRedoContainer undoRedoContainer, ZoomState zoomState) {
        AppLog.verbose("TESTPOINT: Undo was finished");

        undoRedoContainer.undoStack.push(zoomState);
        // Capped at 25 entries: the 26th push drops element 0, the oldest change.
        if (undoRedoContainer.undoStack.size() > 25) {
            undoRedoContainer.undoStack.removeElementAt(0);
        }
        // Each finished undo lowers the counter, so a recordChange followed by a completed undo
        // brings it back to 0.
        undoRedoContainer.changeCount--;
        undoRedoContainer.notifyUndoListeners(zoomState);
    }

    public static void noOp() {
    }

    private void notifyUndoListeners(ZoomState zoomState) {
        Iterator listenerIterator = undoListeners.iterator();
        while (listenerIterator.hasNext()) {
            ((ActionListener) listenerIterator.next()).onAction(zoomState);
        }
    }

    public static void finishRedo(UndoRedoContainer undoRedoContainer, ZoomState zoomState) {
        AppLog.verbose("TESTPOINT: Redo was finished");

        undoRedoContainer.redoStack.push(zoomState);
        undoRedoContainer.changeCount++;
        undoRedoContainer.notifyUndoListeners(zoomState);
    }

    public final synchronized ZoomState redo() {
        ZoomState redoChange = null;
        // Returns the popped change at once, before the task has run in ASYNC mode, or null when
        // there is nothing to pop.
        if (!undoStack.isEmpty()) {
            redoChange = (ZoomState) undoStack.pop();
            getInstance().execute(new RedoTask(this, redoChange));
        }
        return redoChange;
    }

    @Override
    public final void onStart() {
        // Any started or ended edit marks the document dirty, which makes hasChanges true even
        // with empty stacks.
        dirty = true;
    }

    @Override
    public final void onIndex(int i) {
    }

    @Override
    public final void onRange(int i, int i2) {
    }

    @Override
    public final void onNamedIndex(int i, String str) {
        dirty = true;
    }

    /**
     * A new change empties undoStack, so changes that were undone earlier can no longer be redone
     * after it. redoStack keeps at most 25 entries. For example, 30 recorded changes keep only the
     * last 25.
     */
    public final synchronized void recordChange(ZoomState change) {
        redoStack.push(change);
        if (redoStack.size() > 25) {
            redoStack.removeElementAt(0);
        }
        if (!undoStack.isEmpty()) {
            undoStack.clear();
        }
        changeCount++;
        Iterator listenerIterator = changeListeners.iterator();
        while (listenerIterator.hasNext()) {
            ((Finishable) listenerIterator.next()).onFinish();
        }
    }

    public final void addChangeListener(Finishable changeListener) {
        changeListeners.add(changeListener);
    }

    public final void addUndoListener(ActionListener undoListener) {
        undoListeners.add(undoListener);
    }

    @Override
    public final void onSelectionChanged(CellRange range) {
    }

    /**
     * In SYNC mode the task runs on the calling thread before execute returns.
     */
    public final void execute(Runnable runnable) {
        switch (mode) {
            case ASYNC:
                asyncExecutor.execute(runnable);
                return;
            case SYNC:
                runnable.run();
                return;
            default:
                return;
        }
    }

    public final synchronized void clearHistory(boolean resetCount) {
        redoStack.clear();
        undoStack.clear();
        if (resetCount) {
            changeCount = 0;
        }
        // Listeners receive null as the change, which marks a cleared history and not a single
        // step.
        notifyUndoListeners(null);
    }

    public final boolean hasChanges() {
        // True while any undoable change is stacked, the counter is nonzero or an edit marked the
        // document dirty. For example, a recordChange followed by a completed undo gives an empty
        // redoStack and a count of 0, so the result is false unless dirty is set.
        return !redoStack.isEmpty() || changeCount != 0 || dirty;
    }

    public final synchronized ZoomState undo() {
        ZoomState undoChange = null;
        if (!redoStack.isEmpty()) {
            undoChange = (ZoomState) redoStack.pop();
            getInstance().execute(new UndoTask(this, undoChange));
        }
        return undoChange;
    }

    @Override
    public final void onEnd(int i) {
        dirty = true;
    }

    @Override
    public final void onMatchFound(int i, int i2, String str) {
    }

    public final boolean canRedo() {
        // Also false while setEnabled(false) is in effect, even if changes are stacked.
        return enabled && !redoStack.isEmpty();
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Clears the dirty flag and the counter as well as both stacks, so hasChanges becomes false.
     */
    public final void resetState() {
        dirty = false;
        clearHistory(true);
    }

    public final boolean canUndo() {
        // Checks undoStack, the stack that finishUndo fills and redo pops.
        return enabled && !undoStack.isEmpty();
    }

    public final void clearAll() {
        clearHistory(true);
    }

    @Override
    public final void onBackPressed() {
        // Leaving with the back key throws away all history and change tracking.
        resetState();
    }

    @Override
    public final void onTextChanged(CharSequence str, int start, int before, int addedCount) {
    }

    @Override
    public final void onFormatChanged(int i) {
    }

    @Override
    public final void refresh() {
    }

    public final void markDirty() {
        dirty = true;
    }

    @Override
    public final void onRefreshRequested() {
    }

    /**
     * Called by the grid view on every frame it draws.
     */
    public final synchronized void clearPending() {
        updatePending = false;
    }
}
