/*
 * Handles messages posted to the main thread on behalf of the Quickword activity. Each message
 * goes to quickword.handleMessage first, and only when that returns false is it dispatched here by
 * its what code. Those codes cover progress, zoom and page-mode button updates, load-failure
 * dialogs, the floating find/replace panel, showing and dismissing dialogs, and scroll and layout
 * notifications. The handler keeps the Quickword and the OfficeActivity it was built with.
 * ActivityFinisher reads the package-visible activity field to finish it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

public final class MainHandler extends Handler {
    /**
     * Package-visible so ActivityFinisher, created for code 53, can finish this activity.
     */
    final OfficeActivity activity;
    private Quickword quickword;

    public MainHandler(Quickword quickword, OfficeActivity principal) {
        super();
        this.quickword = quickword;
        activity = principal;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // quickword.handleMessage takes precedence: when it returns true the message counts as
        // consumed and none of the cases below run.
        if (!quickword.handleMessage(message)) {
            switch (message.what) {
                case 2:
                    quickword.handleDelayedMessage(message);
                    break;
                // Same handling as code 2, followed by pinning to favorites.
                case 3:
                    quickword.handleDelayedMessage(message);
                    Quickword.pinToFavorites();
                    break;
                case 4:
                    // arg1 above 100 switches to the indeterminate indicator and starts loading. A
                    // value of 100 or less is passed on as the progress value, so 40 sets 40, 100
                    // sets 100, and 150 starts loading instead.
                    if (message.arg1 > 100) {
                        quickword.setProgressBarIndeterminateVisibility(true);
                        quickword.startLoading();
                    } else {
                        quickword.setProgressValue(message.arg1 < 100 ? message.arg1 : 100);
                    }
                    break;
                // Codes 9 and 10 share this branch. While the document is locked nothing but the
                // progress reset below happens. Outside page mode the gesture handler treats the
                // message as zoom. In page mode the layout, which must be a DocumentView, handles
                // it. Then the buttons are updated for the current page, their hiding is scheduled
                // and the view is redrawn.
                case 9:
                case 10:
                    if (!quickword.isLocked()) {
                        if (!Quickword.getPageControlOf(quickword).isPageMode()) {
                            Quickword.getGestureHandler(quickword).handleZoomMessage(message);
                        } else {
                            DocumentView documentView = (DocumentView) Quickword.getPageControlOf(quickword).getLayout();
                            documentView.onHandlerMessage(message);
                            // The page index is read only after onHandlerMessage has run, so the
                            // buttons reflect any page change that message caused.
                            DocumentView documentView2 = (DocumentView) Quickword.getPageControlOf(quickword).getLayout();
                            Quickword.getGestureHandler(quickword).updateButtons(documentView2.getCurrentPageIndex());
                            Quickword.getGestureHandler(quickword).scheduleHide();
                            Quickword.getPageControlOf(quickword).invalidateView();
                        }
                    }
                    // Runs even when the document is locked.
                    quickword.resetProgress();
                    break;
                case 12:
                    Quickword.getGestureHandler(quickword).hideControls();
                    break;
                case 13:
                    PageControl.notifyLayoutStarted();
                    break;
                // Marks the document context modified, then finishes the activity unless it is
                // already finishing, so finish is not requested twice.
                case 14:
                    quickword.noOpE();
                    DocumentReader docCtx = Quickword.getDocContextOf(quickword);
                    docCtx.modified = true;
                    if (!quickword.isFinishing()) {
                        quickword.finish();
                    }
                    break;
                // Load failure: marks the context modified, resets the feedback counters and shows
                // the error dialog. Code 98 performs exactly the same steps.
                case 15:
                    quickword.noOpE();
                    DocumentReader docCtx2 = Quickword.getDocContextOf(quickword);
                    docCtx2.modified = true;
                    AppLog.verbose("TESTPOINT: Failed to load document");
                    FeedbackDialog.resetCounters(quickword);
                    quickword.showErrorDialog();
                    break;
                // Same steps as code 15, except that it shows the dialog from showOomDialog in
                // place of the error dialog.
                case 16:
                    quickword.noOpE();
                    DocumentReader docCtx3 = Quickword.getDocContextOf(quickword);
                    docCtx3.modified = true;
                    FeedbackDialog.resetCounters(quickword);
                    quickword.showOomDialog();
                    break;
                // The floating panel may be null, so codes 19, 21, 22 and 79 check it first. Code
                // 19 shows the not-found toast only when a panel existed and was stopped.
                case 19:
                    if (Quickword.getFloatingPanel(quickword) != null) {
                        Quickword.getFloatingPanel(quickword).stop();
                        Quickword.showNotFoundToast(quickword);
                    }
                    break;
                case 21:
                    if (Quickword.getFloatingPanel(quickword) != null) {
                        Quickword.getFloatingPanel(quickword).stop();
                    }
                    break;
                case 22:
                    if (Quickword.getFloatingPanel(quickword) != null) {
                        Quickword.getFloatingPanel(quickword).start();
                    }
                    break;
                // Shows the message selected by arg1 and sets the activity state's state field
                // back to 0.
                case 35:
                    quickword.showMessage(message.arg1);
                    quickword.getActivityState().state = 0;
                    break;
                // obj carries the dialog to dismiss. The BlockingProgressDialog check comes first,
                // and an obj of any other type is ignored. Code 83 mirrors this to show a dialog.
                case 37:
                    if (message.obj instanceof BlockingProgressDialog) {
                        BlockingProgressDialog blockingProgressDialog = (BlockingProgressDialog) message.obj;
                        blockingProgressDialog.dismiss();
                    } else if (message.obj instanceof Dialog) {
                        ((Dialog) message.obj).dismiss();
                    }
                    break;
                case 39:
                    Quickword.getPageControlOf(quickword).updateBackground();
                    Quickword.getPageControlOf(quickword).getSelectionManager().scheduleCursorBlink();
                    Quickword.getPopupToolbar();
                    break;
                // Outside page mode the buttons follow the zoom level index. In page mode they
                // follow the DocumentView's current page index and are also scheduled to hide.
                case 40:
                    if (!Quickword.getPageControlOf(quickword).isPageMode()) {
                        Quickword.getGestureHandler(quickword).updateButtons(Quickword.getPageControlOf(quickword).getZoomController().getLevelIndex());
                    } else {
                        Quickword.getGestureHandler(quickword).updateButtons(((DocumentView) Quickword.getPageControlOf(quickword).getLayout()).getCurrentPageIndex());
                        Quickword.getGestureHandler(quickword).scheduleHide();
                    }
                    break;
                // Uses the zoom level index whatever the page mode, unlike code 40.
                case 41:
                    Quickword.getGestureHandler(quickword).updateButtons(Quickword.getPageControlOf(quickword).getZoomController().getLevelIndex());
                    break;
                case 42:
                    quickword.showProgress();
                    break;
                case 43:
                    quickword.hideProgress();
                    break;
                // Shows the not-supported dialog. Its completion callback, ActivityFinisher,
                // finishes this handler's activity.
                case 53:
                    UpdateDialogHelper.showNotSupportedWithCallback(activity, new ActivityFinisher(this));
                    break;
                case 57:
                    Quickword.finishIfIdle(quickword);
                    break;
                case 75:
                    PageControl.notifyScrollStarted();
                    break;
                case 76:
                    PageControl.notifyScrollFinished();
                    break;
                // Codes 78 and 80 require the floating panel to exist. After stopping it, a long
                // toast shows the count from arg1, formatted with the qw_toast_replaced string.
                case 78:
                    Quickword.getFloatingPanel(quickword).stop();
                    // show a new toast
                    Toast replacedCountToast = ToastUtils.makeToast(quickword, quickword.getString(ResourceIds.stringId("qw_toast_replaced"), Integer.valueOf(message.arg1)), Toast.LENGTH_LONG);
                    // The toast is stored on Quickword before it is shown, and getToast then
                    // returns this same instance.
                    Quickword.setToast(quickword, replacedCountToast);
                    Quickword.getToast(quickword).show();
                    AppLog.verbose("TESTPOINT: replace all complete");
                    break;
                case 79:
                    if (Quickword.getFloatingPanel(quickword) != null) {
                        Quickword.getFloatingPanel(quickword).reset();
                    }
                    break;
                case 80:
                    Quickword.getFloatingPanel(quickword).setMode(message.arg1);
                    break;
                case 83:
                    if (message.obj instanceof BlockingProgressDialog) {
                        BlockingProgressDialog blockingProgressDialog2 = (BlockingProgressDialog) message.obj;
                        blockingProgressDialog2.show();
                    } else if (message.obj instanceof Dialog) {
                        ((Dialog) message.obj).show();
                    }
                    break;
                case 98:
                    quickword.noOpE();
                    DocumentReader docCtx4 = Quickword.getDocContextOf(quickword);
                    docCtx4.modified = true;
                    AppLog.verbose("TESTPOINT: Failed to load document");
                    FeedbackDialog.resetCounters(quickword);
                    quickword.showErrorDialog();
                    break;
                // arg1 values 2 and 3 both call noOpK; any other arg1 does nothing.
                case 100:
                    if (message.arg1 == 2) {
                        Quickword.noOpK();
                    } else if (message.arg1 == 3) {
                        Quickword.noOpK();
                    }
                    break;
                // Codes not listed here are ignored.
                default:
                    break;
            }
        }
    }
}
