/*
 * Keeps a selection rectangle inside the sheet size. Overflow past the right or bottom edge shifts
 * the rectangle back, and a negative origin is then clamped to 0.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

final class ViewportClamp extends SelectionHandler {
    private RenderViewPageHandler outer;

    ViewportClamp(RenderViewPageHandler outer, RenderView view, Annotation annotation) {
        super(outer, view, annotation);
        this.outer = outer;
    }

    @Override // unnamed.SelectionHandler
    protected final void clampSelection(Rect3 selection) {
        if (selection.x + selection.width > this.sheetSize.x) {
            // Example: with a sheet width of 100, a selection width of 30, and x at 80, the sum
            // 110 exceeds 100, so x becomes 100 - 30 + 1 = 71.
            selection.x = (this.sheetSize.x - selection.width) + 1;
        }
        if (selection.y + selection.height > this.sheetSize.y) {
            selection.y = (this.sheetSize.y - selection.height) + 1;
        }
        // These checks run after the shift, so a selection wider than the sheet (150 on a 100
        // sheet gives x = -49) ends up at 0.
        if (selection.x < 0) {
            selection.x = 0;
        }
        if (selection.y < 0) {
            selection.y = 0;
        }
    }
}
