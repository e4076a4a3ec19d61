/*
 * Runs when the user confirms an account-removal dialog. It deletes the account from the
 * application's account store, rebuilds the activity's file systems, drops history entries under
 * the account's URI, refreshes the listing, and reselects the current folder if there is one.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.tablet.FileManagerActivity;

public final class AccountRemoveListener implements DialogInterface.OnClickListener {
	private FileManagerActivity activity;
	private Account account;

	public AccountRemoveListener(FileManagerActivity fileManagerActivity, Account account) {
		this.activity = fileManagerActivity;
		this.account = account;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((MxApplication)this.activity.getApplication()).getAccountStore().removeAccount(account);
		FileManagerActivity.resetFileSystemsFor(activity);
		// Removes every history entry whose URI string starts with the account URI, such as
		// folders visited inside that account.
		this.activity.getFileHistory().removeByPrefix(this.account.getAccountUri().toString());
		FileManagerActivity.refreshListing(activity);
		if (FileManagerActivity.getCurrentFolder(activity) != null) {
			FileManagerActivity.selectUri(activity, FileManagerActivity.getCurrentFolder(activity).m_uri);
		}
	}
}
