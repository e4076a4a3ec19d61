package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Refreshes the sheet panel after recalculation and warns with a long toast if it ran out of
 * memory.
 */
final class RecalcRunnable implements Runnable {
    private QuicksheetHandler handler;

    RecalcRunnable(QuicksheetHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Setting the selection mode to its current value re-applies it, which is how the view
        // state is refreshed here.
        Quicksheet.getSheetPanelOf(this.handler.quicksheet).getSheetModel().setSelectionMode(Quicksheet.getSheetPanelOf(this.handler.quicksheet).getSheetModel().selectionMode);
        Quicksheet.getSheetPanelOf(this.handler.quicksheet).getActiveView().handles.refresh();
        Quicksheet.getSheetPanelOf(this.handler.quicksheet).refreshAfterChange();
        // The check runs after commitChanges, so it covers an out-of-memory raised during the
        // commit.
        if (new RecalculationOomCheck().occurred()) {
            ToastUtils.makeToast(this.handler.quicksheet, this.handler.quicksheet.getString(ResourceIds.stringId("recalculation_OOM")), 1).show();
        }
    }
}
