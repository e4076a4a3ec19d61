/*
 * Runs a Quicksheet grid shortcut only on a key's ACTION_DOWN event, so the up stroke does
 * nothing. Before the task runs, any cell edit in progress is committed through the sheet panel.
 */
package unnamed;

import android.view.KeyEvent;

import com.qo.android.quicksheet.Quicksheet;

/**
 * The grid's Ctrl shortcuts for one Quicksheet: a shortcut first ends the cell edit, so that it acts
 * on the stored value, and the format toggles run on the key's down stroke only.
 */
public final class QuicksheetKeyHandler {
    public final Quicksheet quicksheet;

    public QuicksheetKeyHandler(Quicksheet quicksheet) {
        this.quicksheet = quicksheet;
    }

    public void finishEditing() {
        this.quicksheet.getSheetPanel().finishEditing();
    }

    public void runOnKeyDown(KeyEvent event, Runnable task) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The edit is finished first, so the task sees the committed cell value and not the
            // text still being typed.
            finishEditing();
            task.run();
        }
    }
}
