/*
 * OK handler of the market dialog. It checks whether any activity can open a market search for
 * TTS. If one can, it starts the install-TTS-data action; otherwise it shows a notice that the
 * market is unavailable. In both cases it then dismisses the market dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

final class MarketDialogInstallListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("market://search?q=TTS");
		Intent intent = new Intent("android.intent.action.VIEW").setData(uri);
		List<ResolveInfo> list = TextToSpeechManager.host.getPackageManager().queryIntentActivities(intent, 0);
		// Both null and an empty list mean that nothing can handle the market link.
		if (list != null && list.size() != 0) {
			Intent intent2 = new Intent();
			intent2.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
			TextToSpeechManager.host.startActivity(intent2);
		}
		else {
			new AlertDialog.Builder(TextToSpeechManager.host)
			.setTitle(ResourceIds.stringId("tts_market_title"))
			.setMessage(ResourceIds.stringId("tts_market_unavailable"))
			.setPositiveButton(android.R.string.ok, new MarketDialogDismissListener())
			.create()
			.show();
		}
		TextToSpeechManager.marketDialog.dismiss();
	}
}
