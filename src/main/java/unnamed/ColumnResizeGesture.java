/*
 * Resizes a table row by dragging a dashed border handle vertically, snapping to existing row
 * edges. The constructor reads the handle's index from getSpacing and treats it as a row of the
 * drawn table. It records that row's pixel height and the cumulative pixel edges of the rows from
 * it downward. onPress clears the offset and onDrag moves the handle, snaps it and clamps it.
 * onRelease converts the final pixel height back to twentieths of a point, writes it to the
 * document through the editor, and then rebuilds the selection.
 */
package unnamed;

import android.view.MotionEvent;

import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import org.apache.poi.xwpf.usermodel.XTable;

final class ColumnResizeGesture extends TableAction {

    private TableSelectionControl tableView;
    private float scrollOffset;
    private float startOffset;
    private float startWidth;
    private float[] edgePositions;

    private ColumnResizeGesture(TableSelectionControl view, DashedBorderDrawable drawable) {
        super(view, drawable);
        this.scrollOffset = 0.0f;
        this.startOffset = 0.0f;
        this.tableView = view;
        int columnIndex = drawable.getSpacing();
        DrawItemTable drawTable = view.getTableLayout();
        RowInfo rowInfo = drawTable.getRow(columnIndex);
        float zoom = view.pageControl.getZoom();
        // Heights are scaled by zoom and truncated to whole pixels, the same truncation used for
        // edgePositions.
        startWidth = (float)((int)(rowInfo.getHeight() * zoom));
        // One slot per row from the handle's row to the last row, plus the leading zero; e.g.
        // heights 10 and 20 at zoom 1 from row 0 give {0, 10, 30}.
        edgePositions = new float[drawTable.getRows().size() - columnIndex + 1];
        edgePositions[0] = 0.0F;
        int pos = 1;

        for(int i = columnIndex; i < drawTable.getRows().size(); pos++) {
            RowInfo columnInfo = drawTable.getRow(i);
            zoom = view.pageControl.getZoom();
            edgePositions[pos] = (float)((int)(columnInfo.getHeight() * zoom)) + edgePositions[pos - 1];
            i++;
        }
    }

    ColumnResizeGesture(TableSelectionControl view, DashedBorderDrawable drawable, byte unk) {
        this(view, drawable);
    }

    @Override
    public final void onDrag(float scrollX, float scrollY, MotionEvent event) {
        scrollOffset = scrollY;
        target.setOffset(0.0F, scrollOffset);

        // The first edge within defaultHandleSize of the dragged bottom wins, and the offset is
        // nudged so the bottom lands exactly on it.
        for(int i = 0; i < edgePositions.length; ++i) {
            float start = startWidth;
            float end = start + scrollOffset;
            float distance = edgePositions[i] - end;
            if (Math.abs(distance) < TableSelectionControl.defaultHandleSize) {
                scrollOffset += distance;
                target.setOffset(0.0F, scrollOffset);
                break;
            }
        }

        // Clamps so the resulting height never goes below zero.
        if (startWidth + scrollOffset < 0.0F) {
            scrollOffset = 0.0F - startWidth;
            target.setOffset(0.0F, scrollOffset);
        }

        tableView.pageControl.postInvalidate();
    }

    @Override
    public final void onPress(MotionEvent event) {
        super.onPress(event);
        scrollOffset = 0.0F;
    }

    @Override
    public final void onRelease(MotionEvent event) {
        super.onRelease(event);
        if (scrollOffset != 0.0F && tableView.startSelection != null) {
            int r = ((DashedBorderDrawable)target).getSpacing();
            // Pixels are divided by zoom and multiplied by 20; e.g. 30 px at zoom 1.5 gives 20
            // points, stored as 400.
            int width = (int)((startWidth + scrollOffset) / tableView.pageControl.getZoom() * 20.0F);
            TableSelectionController controller = tableView.startSelection;
            boolean wasTracking = controller.isTracking();
            TableCellRange selection = controller.selection;

            // The text selection is ended and the controller reset before the edit; afterwards
            // setTable reloads the selection from the cursor, and tracking is restored only if it
            // was on before.
            if (controller.scroller.isSelectionActive())
                controller.scroller.endSelection();

            controller.reset();
            XTable table = PathNode.getParentTable(controller.tablePosition, controller.pageControl.getQuickword().getDocumentReader());
            Quickword.getUndoStack().setSelection(controller.tablePosition);

            MVBaseEditor.setRowHeight(table, r, width, controller.tablePosition);
            controller.setTable(controller.editor.getCursor());
            if (wasTracking) {
                controller.startTracking();
            }

            controller.refreshViews(null, selection);
            controller.pageControl.getToolboxController().scheduleRedraw();
        }

        // Runs whether or not an edit happened, so the handle returns to its resting place.
        target.setOffset(0.0F, 0.0F);
    }

}
