/*
 * Posted to the UI thread by TtsStateListener.onSpeechStarted. It puts the ged_actionbar_stop_tts
 * icon on the TTS item of the top bar and redraws the menu bar.
 */
package unnamed;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import com.qo.android.quickword.Quickword;

final class TtsStoppedTask implements Runnable {
    private TtsStateListener owner;

    TtsStoppedTask(TtsStateListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        QOStaticActionBar actionBar = Quickword.getTopBar(owner.quickword);
        actionBar.setItemIcon(ResourceIds.viewId("menu_quickword_tts_start"), ResourceIds.drawableId("ged_actionbar_stop_tts"));
        Quickword.getMenuBar(owner.quickword).invalidate();
    }
}
