/*
 * Dialog click handler that calls the stored callback's onComplete for any button, and does
 * nothing when it was built with null.
 */
package unnamed;

import android.content.DialogInterface;

final class CallbackClickListener implements DialogInterface.OnClickListener
{
    private Callback7 callback;

    CallbackClickListener(Callback7 c)
    {
        callback = c;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (callback != null)
            callback.onComplete();
    }
}
