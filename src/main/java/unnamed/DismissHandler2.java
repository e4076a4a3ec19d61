/*
 * Closes the progress dialog of the given PdfTextSearch whenever any message arrives, whatever the
 * message holds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class DismissHandler2 extends Handler {
    private PdfTextSearch holder;

    DismissHandler2(PdfTextSearch holder) {
        this.holder = holder;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Clearing the field makes later messages do nothing.
        if (holder.progressDialog != null) {
            holder.progressDialog.dismiss();
            holder.progressDialog = null;
        }
    }
}
