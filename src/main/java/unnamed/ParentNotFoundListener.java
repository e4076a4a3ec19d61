/*
 * After the parent-not-found error dialog closes, removes the URI from the account manager and
 * reruns the search. This happens only when the error was the app's FileNotFoundException.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.SearchActivity;
import com.lormelio.mx.exceptions.FileNotFoundException;

final class ParentNotFoundListener implements
    DialogInterface.OnDismissListener
{
    private ParentLookupCallback2 owner;
    private Exception error;

    ParentNotFoundListener(ParentLookupCallback2 parentLookupCallback2, Exception error)
    {
        this.owner = parentLookupCallback2;
        this.error = error;
    }

    @Override
    public final void onDismiss(DialogInterface arg0)
    {
        if (error instanceof FileNotFoundException)
        {
            owner.activity.getAccountManager().removeUri(owner.uri);
            SearchActivity.triggerSearch(owner.activity);
        }

    }
}
