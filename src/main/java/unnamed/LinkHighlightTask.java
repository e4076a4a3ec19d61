/*
 * Ends a link's tap highlight on the page, marks the link visited and then follows the link at the
 * given index of the list.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

import java.util.List;

/**
 * Runs when a tapped link has been shown highlighted for a moment: the highlight goes and the
 * link is opened.
 */
public final class LinkHighlightTask implements Runnable {

    private final PageControl pageControl;
    private final List links;
    private final int index;

    public LinkHighlightTask(PageControl pageControl, List links, int index) {
        this.pageControl = pageControl;
        this.links = links;
        this.index = index;
    }

    @Override
    public final void run() {
        // Clearing the range and setting visited before postInvalidate lets the next redraw show
        // both; postInvalidate may be called off the UI thread.
        pageControl.highlightRange = null;
        // The element at index must be a UrlMatch, or the cast throws.
        UrlMatch link = (UrlMatch) links.get(index);
        link.visited = true;
        pageControl.postInvalidate();
        pageControl.openLink(link);
    }
}
