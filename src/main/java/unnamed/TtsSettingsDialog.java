/*
 * A settings dialog that lets the user pick a text-to-speech language from the tts_languages
 * array. The spinner opens on the position stored in QOPrefs. SettingsSaveListener writes the new
 * choice back, and SettingsCancelListener closes the dialog without storing it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public final class TtsSettingsDialog
{
    private int defaultLanguage = 0;
    public Dialog dialog;
    Spinner languageSpinner;
    private ResultReceiver resultReceiver = null;
    /**
     * A position in the tts_languages array, read at construction and updated by
     * SettingsSaveListener.
     */
    int ttsLanguage;

    /**
     * The saved position is read first, defaulting to 0 when none is stored. The button listeners
     * read languageSpinner only when clicked, so assigning it after create() is enough.
     */
    public TtsSettingsDialog(Context context)
    {
        this.ttsLanguage = EscherShapeUtils.getPrefs(context, "QOPrefs").getInt("ttsLanguage", 0);
        String string = context.getResources().getString(ResourceIds.stringId("Settings"));
        View inflate = LayoutInflater.from(context).inflate(ResourceIds.layoutId("dlg_settings"), null);
        inflate.setMinimumWidth(280);
        inflate.findViewById(ResourceIds.viewId("Settings"));
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(string);
        this.dialog = builder.setView(inflate).setPositiveButton(17039370, new SettingsSaveListener(this, context)).setNegativeButton(17039360, new SettingsCancelListener(this)).create();
        this.languageSpinner = (Spinner) inflate.findViewById(ResourceIds.viewId("tts_languages"));
        String[] stringArray = context.getResources().getStringArray(ResourceIds.arrayId("tts_languages"));
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, 17367048, stringArray);
        arrayAdapter.setDropDownViewResource(17367049);
        this.languageSpinner.setAdapter(arrayAdapter);
        this.languageSpinner.setSelection(this.ttsLanguage);
    }
}
