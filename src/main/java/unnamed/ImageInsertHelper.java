package unnamed;

import android.widget.Toast;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.actions.QPImageInsertAction;

/**
 * Helper class to insert image into a document
 */
public final class ImageInsertHelper {
    public final QPImageInsertAction action;
    
    public ImageInsertHelper(QPImageInsertAction param) {
        action = param;
    }
    
    /**
     * logs and shows an error message about image insertion failure
     * 
     * @param e
     *            the exception causing the error
     */
    public static void showInsertError(Throwable e) {
        // Logs before showing the toast, so the failure is recorded even if building the toast
        // throws.
        AppLog.logError("Failed to insert image", e);
        // The same adapter is both the toast context and the source of the localized string.
        Toast toast = ToastUtils.makeToast(Quickpoint.getInstance(), Quickpoint
                .getInstance().getString(ResourceIds.stringId("insert_image_error")),
                Toast.LENGTH_LONG);
        toast.show();
    }
}
