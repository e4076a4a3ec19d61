/*
 * Pairs an exception with the response chosen for it. Each of overwrite, skip, retry and cancel
 * stores its action under the lock and then opens the supplied ConditionVariable, releasing any
 * thread blocked on it to read getAction.
 */
package com.lormelio.mx.engine;

import android.os.ConditionVariable;

public final class RecoverableError {

    private final Object lock = new Object();
    private final ConditionVariable condition;

    private RecoverableError.Action m_action;

    public final Exception exception;

    public RecoverableError(final ConditionVariable condition, final Exception exception) {
        this.condition = condition;
        this.exception = exception;
        // Until one of the four choice methods runs, getAction reports CANCEL.
        this.m_action = RecoverableError.Action.CANCEL;
    }

    private void setAction(final RecoverableError.Action action) {
        synchronized (lock) {
            this.m_action = action;
        }
    }

    public final RecoverableError.Action getAction() {
        synchronized (lock) {
            return this.m_action;
        }
    }

    public final void overwrite() {
        setAction(RecoverableError.Action.OVERWRITE);
        // The action is stored before opening, so a released thread reads the new choice, not the
        // old one.
        condition.open();
    }

    public final void skip() {
        setAction(RecoverableError.Action.SKIP);
        condition.open();
    }

    public final void retry() {
        setAction(RecoverableError.Action.RETRY);
        condition.open();
    }

    public final void cancel() {
        setAction(RecoverableError.Action.CANCEL);
        condition.open();
    }

    public static enum Action {
        OVERWRITE, SKIP, RETRY, CANCEL
    }
}
