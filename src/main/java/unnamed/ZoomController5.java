/*
 * Passes one integer to the page: with an active text selection to the format controller's
 * applyListType, otherwise to the selection manager's setAlignment. The toolbar update is then
 * scheduled in both cases.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public final class ZoomController5 {
    public final PageControl pageControl;
    
    public ZoomController5(final PageControl pageControl) {
        this.pageControl = pageControl;
    }
    
    public final void setZoom(final int zoom) {
        if (this.pageControl.formatController.isSelectionActive()) {
            this.pageControl.formatController.applyListType(zoom);
        }
        else {
            PageControl.getSelectionManagerOf(this.pageControl).setAlignment(zoom);
        }
        pageControl.scheduleToolbarUpdate();
    }
}
