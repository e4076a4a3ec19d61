package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Simple message dialog with an OK button; can finish the activity once dismissed, or run an
 * optional completion callback.
 */
public final class MessageDialog
{
    public Dialog dialog;
    
    public MessageDialog(Activity activity, String msg, boolean exitAfterDismiss)
    {
        try
        {
            // Create a builder
            DialogBuilder builder = DialogFactory.createBuilder(activity);
            
            // Create a button listener
            DialogInterface.OnClickListener listener = new MessageDialogOkListener(this);
            
            // Configure the builder
            builder.message(msg).positiveButton(android.R.string.ok, listener);
            // Finish the activity on dialog dismissal if requested.
            dialog = builder.build();
            // When building fails, dialog stays null and show() does nothing.
            if (exitAfterDismiss)
                dialog.setOnDismissListener(new MessageDialogDismissListener(this, activity));
        }
        catch (Throwable e)
        {
            // any failure here is only logged
            AppLog.logException(e);
        }
    }

    /**
     * Progress indicators are hidden first so they are not left spinning behind the message.
     */
    private MessageDialog(Activity activity, String message, MessageDialogCallback callback)
    {
        activity.setProgressBarVisibility(false);
        activity.setProgressBarIndeterminateVisibility(false);
        // If building fails the error is only logged and dialog stays null; show then does nothing.
        try
        {
            dialog = DialogFactory.createBuilder(activity).setMessage((CharSequence) message)
                .setPositiveButton(android.R.string.ok, new MessageDialogListener(this, callback)).create();
            dialog.setOnShowListener(new MessageDialogShowListener(this));
        }
        catch (Throwable th)
        {
            AppLog.logException(th);
        }
    }

    public static MessageDialog create(Activity activity, String msg)
    {
        MessageDialog mdlg = new MessageDialog(activity, msg, false);
        return mdlg;
    }

    public final void show()
    {
        if (dialog != null)
        {
            dialog.show();
        }
    }

    /**
     * Constructs a new message dialog.
     * 
     * @param activity
     *          activity used as context
     * @param message
     *          message to display
     * @param callback
     *          optional callback to method to be called when user press
     *          <strong>OK</strong>
     * @return
     *          dialog instance
     */
    public static MessageDialog create(Activity activity, String message, MessageDialogCallback callback)
    {
        return new MessageDialog(activity, message, callback);
    }

    /**
     * Disables cancel event
     */
    public final void disableCancel()
    {
        dialog.setCancelable(false);
    }
}
