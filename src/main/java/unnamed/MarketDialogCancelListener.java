/*
 * Cancel button handler for the speech-engine market dialog; it dismisses the dialog held in
 * TextToSpeechManager.marketDialog.
 */
package unnamed;

import android.content.DialogInterface;

final class MarketDialogCancelListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TextToSpeechManager.marketDialog.dismiss();
	}
}
