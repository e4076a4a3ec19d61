/*
 * Runnable that moves a RenderView on by one page when it runs, and in continuous mode reads the
 * new page's selection aloud. Once the document state's index has reached the page count, it stops
 * audio instead.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

public final class PageAdvancer implements Runnable {
    private RenderView view;

    public PageAdvancer(RenderView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.getDocumentState().continuous) {
            // In continuous mode the next page is shown and read, until the last one is done.
            if (view.getDocumentState().index < view.getPageCount()) {
                RenderView.advanceReading(view);
                // Goes to the index as it stands after advanceReading, whereas the non-continuous
                // branch below goes to index + 1.
                view.goToPage(view.getDocumentState().index, true);

                String out = RenderView.selection(view);
                RenderView.speakText(view, out);
            } else {
                view.stopAudio();
            }
        } else {
            // With 5 pages and index 4, the view still advances; at index 5 audio stops.
            if (view.getDocumentState().index < view.getPageCount()) {
                RenderView.advanceReading(view);
                view.goToPage((view.getDocumentState().index + 1), true);
            } else {
                view.stopAudio();
            }
        }
    }
}
