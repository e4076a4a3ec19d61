/*
 * The positive-button listener for TtsSettingsDialog. It copies the spinner's selected position
 * into ttsLanguage, stores that under ttsLanguage in QOPrefs, then dismisses the dialog. The
 * TtsSettingsDialog constructor reads the stored value back as the spinner's initial selection.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SettingsSaveListener implements DialogInterface.OnClickListener
{
    private Context context;
    private TtsSettingsDialog owner;

    SettingsSaveListener(TtsSettingsDialog ttsSettingsDialog, Context context)
    {
        owner = ttsSettingsDialog;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        owner.ttsLanguage = owner.languageSpinner.getSelectedItemPosition();
        TtsSettingsDialog settings = owner;
        SharedPreferences.Editor edit = EscherShapeUtils.getPrefs(context, "QOPrefs").edit();
        edit.putInt("ttsLanguage", settings.ttsLanguage);
        // commit writes synchronously, so the value is stored before the dialog closes.
        edit.commit();
        dialogInterface.dismiss();
    }
}
