/*
 * Handles the positive button of the account rename dialog. It reads the typed text, hides the
 * soft keyboard, stores the name on the account, then makes the file-system list rebuild its
 * entries and redraw.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.lormelio.mx.FileSystemListActivity;
import com.lormelio.mx.engine.remote.Account;

public final class AccountNameInputListener implements DialogInterface.OnClickListener
{
    private FileSystemListActivity activity;
    private EditText input;
    private Account account;
    private Context context;

    public AccountNameInputListener(final FileSystemListActivity activity, final EditText input, final Account account, final Context context)
    {
        this.activity = activity;
        this.input = input;
        this.account = account;
        this.context = context;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        final String nameText = this.input.getText().toString();
        KeyboardHelper.getInstance();
        KeyboardHelper.hideKeyboard(this.input);
        // The name is saved before the refresh so the rebuilt list already shows it.
        this.account.saveName(this.context, nameText);
        FileSystemListActivity.refreshFileSystems(this.activity);
        FileSystemListActivity.populateList(this.activity, true);
    }
}
