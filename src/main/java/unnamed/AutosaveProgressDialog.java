/*
 * A progress dialog for autosave that is given no thread and swallows every key press through
 * BlockKeyListener.
 */
package unnamed;

import android.content.Context;

public final class AutosaveProgressDialog extends ProgressDialog2 {
    public AutosaveProgressDialog(Context context, String title) {
        super(context, title, null);
    }

    @Override
    protected final void initKeyListener() {
        this.dialog.setOnKeyListener(new BlockKeyListener(this));
    }
}
