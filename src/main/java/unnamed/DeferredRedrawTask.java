package unnamed;

import com.qo.android.quickword.Quickword;

/**
 * Redraws the document state unless it is already done.
 */
public final class DeferredRedrawTask implements Runnable {
    private Quickword quickword;

    public DeferredRedrawTask(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void run() {
        // Skips the redraw once the document state reports it is done.
        if (!quickword.documentState.isDone()) {
            quickword.documentState.redraw();
        }
    }
}
