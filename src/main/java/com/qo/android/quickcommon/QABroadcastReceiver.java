/*
 * Finishes the owning activity through finishNow when external storage goes away. That is when the
 * broadcast is ACTION_MEDIA_EJECT, or when the storage state is neither mounted nor mounted
 * read-only.
 */
package com.qo.android.quickcommon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public class QABroadcastReceiver extends BroadcastReceiver
{
    private OfficeActivity activity;

    public QABroadcastReceiver(OfficeActivity aActivity) {
        activity = aActivity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String mediaState = android.os.Environment.getExternalStorageState();
        
        boolean diskRemoved = intent.getAction()
                .equals(Intent.ACTION_MEDIA_EJECT);
        if (!diskRemoved) {
            mediaState = android.os.Environment.getExternalStorageState();
            // For example MEDIA_UNMOUNTED or MEDIA_REMOVED closes the activity, while
            // MEDIA_MOUNTED_READ_ONLY keeps it open.
            diskRemoved = !(mediaState.equals(Environment.MEDIA_MOUNTED)
                    || mediaState.equals(Environment.MEDIA_MOUNTED_READ_ONLY));
        }
        if (diskRemoved) {
            activity.finishNow();
        }
        
    }

}
