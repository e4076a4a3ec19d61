package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

final class ViewportClamp extends SelectionHandler {
    private RenderViewPageHandler outer;

    ViewportClamp(RenderViewPageHandler outer, RenderView view, Annotation annotation) {
        super(outer, view, annotation);
        this.outer = outer;
    }

    @Override // unnamed.SelectionHandler
    protected final void clampSelection(SelectionRect selection) {
        // Selections running past the sheet's far edge are shifted back inside it; the size itself
        // is kept.
        if (selection.left + selection.width > this.sheetSize.x) {
            selection.left = (this.sheetSize.x - selection.width) + 1;
        }
        if (selection.top + selection.height > this.sheetSize.y) {
            selection.top = (this.sheetSize.y - selection.height) + 1;
        }
        // The zero clamps run last, so a selection larger than the sheet ends pinned at the
        // origin.
        if (selection.left < 0) {
            selection.left = 0;
        }
        if (selection.top < 0) {
            selection.top = 0;
        }
    }
}
