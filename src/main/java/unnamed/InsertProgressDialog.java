/*
 * Progress dialog for slide inserts whose cancel does nothing, so the insert cannot be cancelled
 * through it.
 */
package unnamed;

import android.content.Context;

final class InsertProgressDialog extends ProgressDialog2 {
    private InsertSlideClickListener owner;

    InsertProgressDialog(InsertSlideClickListener insertSlideClickListener, Context context, String message, Thread thread) {
        super(context, message, thread);
        this.owner = insertSlideClickListener;
    }

    @Override
    public final void cancel() {
    }
}
