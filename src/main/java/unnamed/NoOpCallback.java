/*
 * Completion listener that ignores the completion event.
 */
package unnamed;

import com.lormelio.mx.ShareFilesActivity;

public final class NoOpCallback implements CompletionListener {

    private ShareFilesActivity activity;

    public NoOpCallback(ShareFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
    }

}
