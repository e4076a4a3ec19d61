package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * Runnable that moves read-aloud playback on to the next page, or stops the audio at the end of
 * the document.
 */
public final class PageAdvancer implements Runnable {
    private RenderView view;

    public PageAdvancer(RenderView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (RenderView.getDocument(view).continuous) {
            // In continuous mode a non-null result from speak means more text is queued, so the
            // view advances and the new selection is spoken.
            if (RenderView.getDocument(view).speaker.speak(RenderView.getDocument(view).utterance) != null) {
                view.advancePage(true, false);

                String out = RenderView.selection(view);
                RenderView.speakText(view, out);
            } else if (RenderView.getDocument(view).index < view.getPageCount()) {
                view.advancePage(true, false);
                RenderView.advanceReading(view);
            } else {
                view.stopAudio();
            }
        } else {
            // Reading is advanced before the page change; the page index is shifted by one for
            // goToPage.
            if (RenderView.getDocument(view).index < view.getPageCount()) {
                RenderView.advanceReading(view);
                view.goToPage((RenderView.getDocument(view).index + 1), true);
            } else {
                view.stopAudio();
            }
        }
    }
}
