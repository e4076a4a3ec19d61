/*
 * Runnable that, when run, refreshes the menu of the request's Quickword using that same request's
 * action.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

public final class ApplyStateTask implements Runnable {
    private RefreshRequest state;

    public ApplyStateTask(RefreshRequest state) {
        this.state = state;
    }

    @Override
    public final void run() {
        Quickword.refreshMenu(state.quickword, state.action);
    }
}
