/*
 * Dialog key listener that reports every key as handled, so keys such as Back never reach the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockBackKeyListener implements DialogInterface.OnKeyListener {
    private BlockingProgressDialog dialog;

    BlockBackKeyListener(BlockingProgressDialog bpd) {
        dialog = bpd;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return true;
    }
}
