package unnamed;

import com.qo.android.quickword.Quickword;

/**
 * Loads the clipboard kept from an earlier session (Quickword saves it when it finishes), unless
 * the clipboard already holds something.
 */
public final class DeferredRedrawTask implements Runnable {
    private Quickword quickword;

    public DeferredRedrawTask(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void run() {
        if (quickword.documentState.isEmpty()) {
            quickword.documentState.load();
        }
    }
}
