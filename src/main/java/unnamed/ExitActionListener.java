/*
 * Selection callback that calls onSaveFinished on the Quickword at both the start and the end of a
 * selection, and does nothing else.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

public final class ExitActionListener implements SelectionCallback2 {
    private Quickword quickword;

    public ExitActionListener(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void onSelectionStart() {
        quickword.onSaveFinished();
    }

    @Override
    public final void onSelectionEnd() {
        quickword.onSaveFinished();
    }
}
