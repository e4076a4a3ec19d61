package unnamed;

import android.content.DialogInterface;

/**
 * Cancel listener that finishes the activity of the outer listener
 * 
 */
final class FinishActivityOnCancel implements DialogInterface.OnCancelListener {

    private NestedCancelListener outer;

    FinishActivityOnCancel(NestedCancelListener param) {
        outer = param;
    }

    /**
     * Finishes the activity held by the outer listener.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {

        outer.activity.finish();
    }
}
