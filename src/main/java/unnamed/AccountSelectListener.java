package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.FileSystemListActivity;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.remote.Account;

/**
 * Removes the chosen account and its entries, then refreshes the list (the delete-account dialog's OK).
 */
public final class AccountSelectListener implements DialogInterface.OnClickListener
{
    private FileSystemListActivity activity;
    private Account account;

    public AccountSelectListener(final FileSystemListActivity activity, final Account account)
    {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        ((MxApplication) activity.getApplication()).getAccountStore().removeAccount(account);
        FileSystemListActivity.refreshFileSystems(this.activity);
        // The account is removed before its entries, and the refresh is requested before the list is
        // filled again.
        this.activity.getAccountManager().removeByPrefix(account.getAccountUri().toString());
        FileSystemListActivity.populateList(this.activity, true);
    }
}
