/*
 * Commits a cell's formula while holding the shared recalculation lock. Then, if the workbook's
 * reference tracker holds any references, it sends a message with what set to 56 to the activity's
 * handler, but only when the activity is a Quicksheet.
 */
package unnamed;

import android.os.Message;

import com.qo.android.quicksheet.Quicksheet;

final class CellApplyRunnable implements Runnable {
    
    private EditorContext sheet;
    private CellRenderer cell;
    
    CellApplyRunnable(final EditorContext css, final CellRenderer cellRenderer) {
        this.sheet = css;
        this.cell = cellRenderer;
    }
    
    @Override
    public final void run() {
        synchronized (EditorContext.recalcLock) {
            // Any throwable from the commit is only logged, so the reference check still runs and
            // the lock is released normally.
            try {
                this.cell.commitFormula();
            }
            catch (Throwable t) {
                AppLog.logException(t);
            }
            if (this.sheet.getSheetModel().getWorkbook().getReferenceTracker() != null) {
                if (this.sheet.getSheetModel().getWorkbook().getReferenceTracker().references != null
                        && !this.sheet.getSheetModel().getWorkbook().getReferenceTracker().references.isEmpty()) {
                    final Message message = new Message();
                    message.what = 56;
                    if (this.sheet.activity != null && this.sheet.activity instanceof Quicksheet) {
                        this.sheet.activity.getHandler().sendMessage(message);
                    }
                }
            }
        }
    }
}
