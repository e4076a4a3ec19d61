/*
 * Starts activities for a result through the Quickword activity and gives each launch its own
 * request code. The callback is kept in a map under that code. If no activity can handle the
 * intent, the error is logged and the callback's onFailed runs at once.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.qo.android.quickword.Quickword;

import java.util.HashMap;

public final class ActivityResultDispatcher {
    public final Quickword quickword;
    /**
     * Next request code to hand out. It starts at 20000 and goes up by one per launch, whether or
     * not the launch succeeds.
     */
    private int requestCode;
    public HashMap callbacks;

    public ActivityResultDispatcher(Quickword quickword) {
        this.quickword = quickword;
        requestCode = 20000;
        callbacks = new HashMap();
    }

    public final void startActivityWithCallback(Intent intent, ActivityResultCallback callback) {
        Quickword.getLogger().debug(new StringBuilder("startActivityForResult() intent: ").append(intent).append(", callbacl: ").append(callback).toString());
        int currentRequestCode = requestCode;
        requestCode = currentRequestCode + 1;
        try {
            quickword.startActivityForResult(intent, currentRequestCode);
        }
        catch (ActivityNotFoundException ex) {
            AppLog.logError("Activity cannot be executed. ", ex);
            callback.onFailed();
            return;
        }
        // The callback is stored only after a successful launch, so a failed launch leaves no map
        // entry for its code.
        callbacks.put(Integer.valueOf(currentRequestCode), callback);
    }
}
