/*
 * Pairs a Quickword instance with a ListUpdateListener and builds its ApplyStateTask once, so the
 * same Runnable object can be removed and posted again by UndoManager2.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

public final class RefreshRequest {
    public final Quickword quickword;
    public final ListUpdateListener action;
    public final Runnable refreshTask;
    
    public RefreshRequest(final Quickword quickword, final ListUpdateListener listUpdateListener) {
        this.quickword = quickword;
        this.action = listUpdateListener;
        // The task gets this object before the constructor returns, so it must read quickword and
        // action only when it runs, not when it is built.
        this.refreshTask = new ApplyStateTask(this);
    }
}
