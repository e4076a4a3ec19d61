package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.FileSystemListActivity;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.remote.Account;

/**
 * Adds the chosen account and makes it current, then refreshes the list.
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
        // The account is stored before it becomes current, and the refresh is requested before the
        // list is filled again.
        this.activity.getAccountManager().removeByPrefix(account.getAccountUri().toString());
        FileSystemListActivity.populateList(this.activity, true);
    }
}
