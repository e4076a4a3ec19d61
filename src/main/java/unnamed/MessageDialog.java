package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Simple message dialog with an OK button; can finish the activity once dismissed.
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
                dialog.setOnDismissListener(new FinishOnDismissListener(this, activity));
        }
        catch (Throwable e)
        {
            // any failure here is only logged
            AppLog.logException(e);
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
}
