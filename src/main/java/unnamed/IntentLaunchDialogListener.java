/*
 * Dialog click handler that first dismisses the dialog, then starts the stored intent for a
 * result. Before starting, it either asks the next screen to restore backed-up state or discards
 * that state.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Launch a new activity based on the users decision.
 */
public final class IntentLaunchDialogListener implements DialogInterface.OnClickListener
{
    private Intent intent;
    private Activity activity;
    private int requestCode;
    
    public IntentLaunchDialogListener(Intent intent, Activity activity, int requestCode)
    {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // Item 0 adds enableRestore=true; item 1 discards the pending restore via
        // BackupManagerHolder; any other value, such as a button id, only dismisses.
        switch (which)
        {
            case 0:
            {
                intent.putExtra("enableRestore", true); 
                activity.startActivityForResult(intent, requestCode);
                break;
            }
            case 1:
            {
                BackupManagerHolder.instance.discardRestore();
                activity.startActivityForResult(intent, requestCode);
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
