/*
 * Confirm handler for an account-rename dialog: it reads the typed name, hides the soft keyboard,
 * stores the name on the account through the given context, then rebuilds the file systems and
 * refreshes the listing so the new name appears.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.tablet.FileManagerActivity;

public final class AccountRenameListener implements DialogInterface.OnClickListener {
	private FileManagerActivity activity;
	private EditText input;
	private Account account;
	private Context context;

	public AccountRenameListener(FileManagerActivity fileManagerActivity, EditText nameField, Account account,
			Context context) {
		this.activity = fileManagerActivity;
		this.input = nameField;
		this.account = account;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The text is read before the keyboard is hidden, and an empty entry is passed to saveName
		// as it is.
		String name = this.input.getText().toString();
		KeyboardHelper.getInstance();
		KeyboardHelper.hideKeyboard(this.input);
		this.account.saveName(this.context, name);
		FileManagerActivity.resetFileSystemsFor(activity);
		FileManagerActivity.refreshListing(activity);
	}
}
