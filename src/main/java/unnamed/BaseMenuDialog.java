/*
 * Shows a list prompt before leaving a modified document: Discard, Save, Save As and Cancel, or
 * only Discard, Save As and Cancel when the document URI is a content URI. SaveDialogClickListener
 * and SaveDialogCancelListener call back into discard, save, saveAs and cancel, and subclasses
 * supply save and saveAs. The mode taken from requestType decides what discard does, whether
 * cancel resets the result, and which activity state updateState records.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

public abstract class BaseMenuDialog
{
    
    
    /** one of Discard, Save, Save As, Cancel options */
    protected Dialog dialog;
    
    protected OfficeActivity activity;
    
    /**
     * Request type from the constructor: 1 picker, 2 new document, 3 quit, 4 only affects
     * updateState.
     */
    private int mode;
    
    /**
     * 
     * @param activity - the associated activity;
     * @param requestType - the action requested: 1 opens the file picker, 2 creates a new document,
     *            3 quits; other values finish the activity on discard
     */
    public BaseMenuDialog(OfficeActivity activity, int requestType)
    {
        this.activity = activity;
        String[] items = new String[] { this.activity.getString(ResourceIds.stringId("Discard")), this.activity.getString(ResourceIds.stringId("Save")),
                this.activity.getString(ResourceIds.stringId("SaveAs")), this.activity.getString(ResourceIds.stringId("format_cancel")) };
        
        // The Save entry is dropped here, so the indices shift to 0 Discard, 1 Save As, 2 Cancel.
        // SaveDialogClickListener repeats this same URI test to map a clicked index back to the
        // action.
        if(MediaFileUtils.isContentUri(this.activity.documentUri))
            items = new String[] { this.activity.getString(ResourceIds.stringId("Discard")), this.activity.getString(ResourceIds.stringId("SaveAs")),
               this.activity.getString(ResourceIds.stringId("format_cancel")) };
        
        String title;
        mode = requestType;
        
        title = this.activity.getString(ResourceIds.stringId("DiscardDlgTitle"));
        
        DialogInterface.OnClickListener listener = new SaveDialogClickListener(this);
        DialogInterface.OnCancelListener cancelListener = new SaveDialogCancelListener(this);
        // enable search key listener
        DialogInterface.OnKeyListener keyListener = BitmapUtils.getSearchKeyListener();
        dialog = new AlertDialog.Builder(activity).setTitle(title).setOnKeyListener(keyListener).setItems(items, listener).create();
        // Runs when the dialog is cancelled rather than clicked, for example by the back key, and
        // routes to cancel().
        dialog.setOnCancelListener(cancelListener);
    }
    
    protected final void discard()
    {
        // Called before the backup is discarded and before the mode-specific action below.
        activity.beforeSave();
        BackupManagerHolder.instance.discardRestore();
        if (mode == 1)
        {
            activity.handleOptionsItem(ResourceIds.controlId("menu_picker"));
        }
        else if (mode == 2)
        {
            // In mode 2 the activity's save target is passed as the template for the new document.
            DocumentHelper.createAndOpenNewDocument(activity.getSaveTarget(), activity);
        }
        else
        {
            activity.finish();
        }
    }


    protected abstract void save();

    protected abstract void saveAs();

    protected final void cancel()
    {
        // Only the quit request (mode 3) changes anything: it marks the activity result as
        // cancelled and resets the stored result code.
        if (mode == 3)
        {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.resetResultCode();
        }
    }
    
    /**
     * Closes the prompt and records the step that follows the save (updateState), as its save
     * entries do before they run their command.
     */
    protected final void dismissMenu()
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
        updateState();
    }

    public void show()
    {
        if (dialog != null)
        {
            dialog.show();
            AppLog.verbose("TESTPOINT: File modified dialog appeared");
        }
    }
    
    /**
     * Maps the mode to the activity state recorded for after the save: 1 to 2, 2 to 3, 3 to 5, 4
     * to 8, and any other value to 1.
     */
    protected final void updateState()
    {
        if (mode == 1)
        {
            activity.getActivityState().state = 2;
        }
        else if (mode == 2)
        {
            activity.getActivityState().state = 3;
        }
        else if (mode == 3)
        {
            activity.getActivityState().state = 5;
        }
        else if (mode == 4)
        {
            activity.getActivityState().state = 8;
        }
        else
        {
            activity.getActivityState().state = 1; // not specified what to do after save
        }
    }
}
