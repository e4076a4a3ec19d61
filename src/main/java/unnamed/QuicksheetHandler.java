/*
 * Android Handler that turns numbered messages into UI changes on a Quicksheet activity. Each
 * message goes to the activity's own handleMessage first, and the switch here acts on msg.what
 * only when that call returns false. The cases cover load-failure and out-of-memory dialogs, zoom
 * replies, sheet switches, reference navigation, and enabling or disabling the action bar around
 * loading. Most UI cases reset the formula bar's edit bar before changing the action bar.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qo.android.quicksheet.Quicksheet;


import org.apache.poi.ss.util.SpreadSheetFormat$SSFormat;

public final class QuicksheetHandler extends Handler {
    final Quicksheet quicksheet;

    public QuicksheetHandler(Quicksheet quicksheet) {
        this.quicksheet = quicksheet;
    }

    /**
     * Shows the indeterminate progress indicator while loading and passes the same flag to the
     * action bar's enabled state and its listener. Leaving the loading state also moves the action
     * bar back to page 0. Message 86 calls this with true and 87 with false.
     */
    private void setLoadingState(boolean isLoading) {
        this.quicksheet.setProgressBarIndeterminateVisibility(isLoading);
        this.quicksheet.getFormulaBar().resetEditBar();
        if (!isLoading) {
            this.quicksheet.getStaticActionBar().onPageChanged(0);
        }
        this.quicksheet.getStaticActionBar().setEnabled(isLoading);
        this.quicksheet.getStaticActionBar().onEnabledChanged(isLoading);
    }

    /**
     * Starts the switch in the background; a failure there is reported by its own message (15 or
     * 16).
     */
    private boolean changeSheet(int sheetIndex) {
        Quicksheet.changeSheetInBackground(this.quicksheet, sheetIndex);
        // Always returns true; the one caller does not use the result.
        return true;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // A true result means the activity consumed the message, so nothing below runs.
        if (!this.quicksheet.handleMessage(msg)) {
            switch (msg.what) {
                case 3:
                    // Only XLS workbooks notify the listener registry on message 3; for any other
                    // format the message does nothing.
                    if (SpreadsheetFormats.SPREADSHEET_FORMAT.format == SpreadSheetFormat$SSFormat.XLS) {
                        try {
                            ListenerRegistryHolder.registry.notifyResume();
                            return;
                        } catch (OutOfMemoryError e) {
                            this.quicksheet.showGraphicsRenderWarning();
                            return;
                        }
                    }
                    return;
                // Both zoom messages go to the sheet panel, and then the progress indicator is
                // hidden.
                case 9:
                case 10:
                    Quicksheet.getSheetPanelOf(this.quicksheet).handleZoomMessage(msg);
                    this.quicksheet.hideProgress();
                    return;
                case 14:
                    this.quicksheet.finish();
                    return;
                // Cases 15 and 98 run the same steps: log, reset the feedback counters, and show
                // the error dialog.
                case 15:
                    AppLog.verbose("TESTPOINT: Failed to load workbook");
                    FeedbackDialog.resetCounters(this.quicksheet);
                    this.quicksheet.showErrorDialog();
                    return;
                case 16:
                    AppLog.verbose("TESTPOINT: STATE_DIALOG_OOM");
                    FeedbackDialog.resetCounters(this.quicksheet);
                    // An arg1 of -1 selects the dialog that offers a retry; any other value shows
                    // the plain out-of-memory dialog.
                    if (msg.arg1 == -1) {
                        this.quicksheet.showOomRetryDialog();
                        return;
                    } else {
                        this.quicksheet.showOomDialog();
                        return;
                    }
                case 18:
                    changeSheet(msg.arg1);
                    // The flag is set right after the switch is requested, not when the switch
                    // completes.
                    Quicksheet.getSheetPanelOf(this.quicksheet).zoomHandled = true;
                    return;
                case 19:
                    this.quicksheet.refreshSheetSession();
                    return;
                case 21:
                    // Clears every cached cell view in the panel's sheet model.
                    Quicksheet.getSheetPanelOf(this.quicksheet).sheetModel.cellViewCache.clear();
                    return;
                case 35:
                    this.quicksheet.showMessage(msg.arg1);
                    // After showing the message chosen by arg1, the activity state is reset to 0.
                    this.quicksheet.getActivityState().state = 0;
                    return;
                case 36:
                    this.quicksheet.showSheetTypeNotSupported();
                    return;
                case 53:
                    // The dialog receives a FinishListener, so its completion callback finishes
                    // the activity.
                    UpdateDialogHelper.showNotSupportedWithCallback(this.quicksheet, new FinishListener(this));
                    return;
                case 54:
                    this.quicksheet.showCancelableOomDialog();
                    return;
                case 56:
                    // Resets the formula bar and disables the action bar, then posts a
                    // RecalcRunnable to the panel. That runnable re-applies the selection mode,
                    // refreshes the handles, and shows the recalculation_OOM toast when
                    // RecalculationOomCheck reports it.
                    this.quicksheet.updateTitle();
                    this.quicksheet.getFormulaBar().resetEditBar();
                    this.quicksheet.getStaticActionBar().onPageChanged(0);
                    this.quicksheet.getStaticActionBar().onEnabledChanged(false);
                    this.quicksheet.getStaticActionBar().setEnabled(false);
                    Quicksheet.getSheetPanelOf(this.quicksheet).postToUiThread(new RecalcRunnable(this));
                    return;
                case 73:
                    // The Bundle key "selected" holds the reference to move to; if the key is
                    // missing, getString returns null.
                    String sheetName = msg.getData().getString("selected");
                    Quicksheet.getSheetPanelOf(this.quicksheet).moveToReference(sheetName);
                    return;
                case 77:
                    // Cases 77 and 88 both reset the edit bar and enable the action bar. Case 89
                    // is their counterpart: it disables the bar and returns it to page 0.
                    this.quicksheet.getFormulaBar().resetEditBar();
                    this.quicksheet.getStaticActionBar().onEnabledChanged(true);
                    this.quicksheet.getStaticActionBar().setEnabled(true);
                    return;
                case 86:
                    setLoadingState(true);
                    return;
                case 87:
                    setLoadingState(false);
                    return;
                case 88:
                    this.quicksheet.getFormulaBar().resetEditBar();
                    this.quicksheet.getStaticActionBar().onEnabledChanged(true);
                    this.quicksheet.getStaticActionBar().setEnabled(true);
                    return;
                case 89:
                    this.quicksheet.getFormulaBar().resetEditBar();
                    this.quicksheet.getStaticActionBar().onPageChanged(0);
                    this.quicksheet.getStaticActionBar().onEnabledChanged(false);
                    this.quicksheet.getStaticActionBar().setEnabled(false);
                    return;
                case 96:
                    // Rebuilds the sheet view through Quicksheet's static helper.
                    Quicksheet.reloadSheetView(this.quicksheet);
                    return;
                case 98:
                    AppLog.verbose("TESTPOINT: Failed to load workbook");
                    FeedbackDialog.resetCounters(this.quicksheet);
                    this.quicksheet.showErrorDialog();
                    return;
                case 100:
                    // arg1 of 2 (keyboard shown) enables the sheet; 3 (hidden) leaves it as it is.
                    if (msg.arg1 == 2) {
                        this.quicksheet.getSheetPanel().getSheetGrid().setEnabled(true);
                    }
                    return;
                // Codes not listed here, after the activity has declined them, are ignored.
                default:
                    return;
            }
        }
    }
}
