/*
 * Button handler that closes the dialog it belongs to; used for the OK button of the
 * market-unavailable notice.
 */
package unnamed;

import android.content.DialogInterface;

final class MarketDialogDismissListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
