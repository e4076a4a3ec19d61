/*
 * The negative-button listener for TtsSettingsDialog; it dismisses the dialog without storing the
 * spinner's current selection.
 */
package unnamed;

import android.content.DialogInterface;

final class SettingsCancelListener implements DialogInterface.OnClickListener
{
    private TtsSettingsDialog owner;

    SettingsCancelListener(TtsSettingsDialog ttsSettingsDialog)
    {
        owner = ttsSettingsDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        owner.dialog.dismiss();
    }
}
