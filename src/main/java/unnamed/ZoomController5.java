package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.editors.MVBaseEditor;

public final class ZoomController5 {
    public final PageControl pageControl;
    
    public ZoomController5(final PageControl pageControl) {
        this.pageControl = pageControl;
    }
    
    /**
     * Applies the list type (0 removes the list) to the selected paragraphs, or else to the
     * paragraph at the cursor. The toolbar is refreshed in both cases.
     */
    public final void setZoom(final int zoom) {
        if (this.pageControl.formatController.isSelectionActive()) {
            this.pageControl.formatController.applyListType(zoom);
        }
        else {
            MVBaseEditor.setListLevel(zoom, PageControl.getSelectionManagerOf(this.pageControl).getCursor());
        }
        pageControl.scheduleToolbarUpdate();
    }
}
