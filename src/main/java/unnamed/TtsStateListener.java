/*
 * Passes speech callbacks on to the UI thread. Speech start posts TtsStoppedTask, which shows the
 * stop icon, and speech finish posts TtsStartedTask, which restores the start icon. Both tasks
 * reach the Quickword through this listener's quickword field.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

public final class TtsStateListener implements TextToSpeechCallback {
    final Quickword quickword;

    public TtsStateListener(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void onSpeechStarted() {
        quickword.runOnUiThread(new TtsStoppedTask(this));
    }

    @Override
    public final void onSpeechFinished() {
        quickword.runOnUiThread(new TtsStartedTask(this));
    }
}
