/*
 * Scales a whole table by dragging a corner handle. The constructor converts the drawn table's
 * size to pixels and derives a minimum size of 12.5 zoomed points per grid column and per row.
 * onDrag clamps the dragged size to that minimum. onRelease turns the final size into horizontal
 * and vertical ratios, applies them through the editor, and then reloads the table selection.
 */
package unnamed;

import android.view.MotionEvent;

import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTable;

final class TableMoveGesture extends TableAction {

    private float baseWidth;
    private float baseHeight;
    private float offsetX;
    private float offsetY;
    private float minOffsetX;
    private float minOffsetY;

    private TableSelectionControl tableView;

    public TableMoveGesture(TableSelectionControl view, ControlHandle handle) {
        super(view, handle);
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.tableView = view;
        // In page mode the layout size is divided by the value from ZoomController4.getMaxZoom2;
        // otherwise it is divided by 1.
        float scale = 1.0f;

        if (view.pageControl.isPageMode()) {
            scale = ZoomController4.getMaxZoom2();
        }

        float colWidth = view.pageControl.getZoom() * 12.5f;
        DrawItemTable drawTable = view.getTableLayout();
        this.baseWidth = drawTable.getWidth() * view.pageControl.getZoom() / scale;
        this.baseHeight = drawTable.getHeight() * view.pageControl.getZoom() / scale;
        // E.g. three grid columns at zoom 2 give a minimum width of 3 × 25 = 75 px.
        this.minOffsetX = ((float) drawTable.getTable().getGridColWidths().size()) * colWidth;
        this.minOffsetY = ((float) drawTable.getRows().size()) * colWidth;
    }

    @Override
    public final void onDrag(float scrollX, float scrollY, MotionEvent event) {
        this.offsetX = scrollX;
        this.offsetY = scrollY;
        // The target is set first with the raw offset and again after clamping.
        target.setOffset(offsetX, offsetY);
        float newW = baseWidth + offsetX;
        float newH = baseHeight + offsetY;
        // Only sizes below the minimum are clamped; the offset is rewritten so that base plus
        // offset equals the minimum.
        if (newW < minOffsetX) {
            offsetX = minOffsetX - baseWidth;
        }
        if (newH < minOffsetY) {
            offsetY = minOffsetY - baseHeight;
        }

        target.setOffset(offsetX, offsetY);
        tableView.pageControl.postInvalidate();
    }

    @Override
    public final void onPress(MotionEvent e) {
        super.onPress(e);
        offsetX = 0.0f;
        offsetY = 0.0f;
    }

    @Override
    public final void onRelease(MotionEvent event) {
        super.onRelease(event);

        if (offsetX != 0.0f || offsetY != 0.0f) {
            float newW = baseWidth + offsetX;
            float newH = baseHeight + offsetY;
            // Ratios are relative to the starting size; e.g. baseWidth 200 dragged by 50 gives
            // 1.25.
            float scaleH = newW / baseWidth;
            float scaleV = newH / baseHeight;

            if (tableView.startSelection != null) {
                TableSelectionController t = tableView.startSelection;
                boolean tracking = t.isTracking();

                if (t.scroller.isSelectionActive()) {
                    t.scroller.endSelection();
                }

                t.reset();
                XTable root = PathNode.getParentTable(t.tablePosition, t.pageControl.getQuickword().getDocumentReader());
                // The table's block layout is fetched here and handed to scaleTable together with
                // the table.
                DrawItemTable layout = (DrawItemTable) t.pageControl.getLayout()
                        .getOrCreateBlockLayout((XPOIBlock) root, (XParagraphProperties) null, (XCharacterProperties) null);
                // Push the state first
                Quickword.getUndoStack().setSelection(t.tablePosition);
                MVBaseEditor.scaleTable(root, layout, scaleH, scaleV, t.tablePosition);
                t.setTable(t.editor.getCursor());
                if (tracking) {
                    t.startTracking();
                }
                // No refreshViews call follows here, unlike the row and column gestures; only the
                // toolbox redraw is scheduled.
                t.pageControl.getToolboxController().scheduleRedraw();
            }
        }

        // The handle always snaps back, whether or not the table was scaled.
        target.setOffset(0.0f, 0.0f);
    }

}
