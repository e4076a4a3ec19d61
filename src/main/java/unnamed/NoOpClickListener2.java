/*
 * Handler for the cancel button of the check-updates not-supported dialog. A click takes no action
 * in this handler.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class NoOpClickListener2 implements DialogInterface.OnClickListener
{
    private boolean pending = false;
    private Activity activity;

    NoOpClickListener2(Activity a)
    {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
