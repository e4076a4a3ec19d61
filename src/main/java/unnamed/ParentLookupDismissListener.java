/*
 * After the parent-lookup error dialog closes, it forgets the URI and reloads the listing when the
 * error was a FileNotFoundException; any other error leaves everything unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.FileListActivity;
import com.lormelio.mx.exceptions.FileNotFoundException;

final class ParentLookupDismissListener implements DialogInterface.OnDismissListener
{
    private ParentLookupCallback owner;
    private Exception error;

    ParentLookupDismissListener(final ParentLookupCallback owner, final Exception error)
    {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        // A null error fails instanceof, so nothing is removed.
        if (error instanceof FileNotFoundException)
        {
            owner.activity.getAccountManager().removeUri(owner.uri);
            FileListActivity.refreshListing(owner.activity);
        }
    }
}
