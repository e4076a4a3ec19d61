/*
 * Progress dialog whose key listener consumes every key, so the user cannot dismiss it with Back.
 */
package unnamed;

import android.content.Context;

public final class BlockingProgressDialog extends ProgressDialog2 {
    public BlockingProgressDialog(Context context, String message, Thread cancelTask) {
        super(context, message, cancelTask);
    }

    @Override
    protected final void initKeyListener() {
        dialog.setOnKeyListener(new BlockBackKeyListener(this));
    }
}
