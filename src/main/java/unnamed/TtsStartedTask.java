/*
 * Posted to the UI thread by TtsStateListener.onSpeechFinished. It sets the TTS menu item's icon
 * on the toolbar to ged_actionbar_tts_icon and redraws the bottom bar.
 */
package unnamed;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import com.qo.android.quickword.Quickword;

final class TtsStartedTask implements Runnable {
    private TtsStateListener owner;

    TtsStartedTask(TtsStateListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        QOStaticActionBar actionBar = Quickword.getToolbar(owner.quickword);
        actionBar.setItemIcon(ResourceIds.viewId("menu_quickword_tts_start"), ResourceIds.drawableId("ged_actionbar_tts_icon"));
        Quickword.getBottomBar(owner.quickword).invalidate();
    }
}
