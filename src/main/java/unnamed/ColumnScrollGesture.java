/*
 * Resizes the width of the column span under one cell of the selected row by dragging a dashed
 * border handle horizontally. The constructor finds the grid columns covered by that cell and sums
 * their pixel widths into totalWidth. It also stores cumulative pixel offsets of every grid column
 * edge from the span's first column onward. Drags snap the dragged right edge to any stored edge
 * and keep the width at least 12.5 zoomed points. Release converts the width to twentieths of a
 * point and applies it to that cell through the editor.
 */
package unnamed;

import android.view.MotionEvent;

import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import java.util.ArrayList;

import org.apache.poi.xwpf.usermodel.XTable;

final class ColumnScrollGesture extends TableAction {

    private TableSelectionControl tableView;
	private float scrollOffset = 0.0f;
    private float totalWidth;
    private ArrayList edgeOffsets;
    private float minScroll;

    public ColumnScrollGesture(TableSelectionControl view, DashedBorderDrawable drawable) {
        super(view, drawable);
        this.edgeOffsets = new ArrayList();
        // Minimum width in pixels: 12.5 points scaled by zoom.
        this.minScroll = view.pageControl.getZoom() * 12.5f;
        this.tableView = view;
        XTable table = view.getSelectedTable();
        // spans[0] and spans[1] are the first and last grid columns covered by the cell at the
        // handle's index in the selected row.
        int[] spans = table.getCellColumnSpan(view.selection.tablePosition.getParentRowIdx(), drawable.getSpacing());
        int start = spans[0];
        int end = spans[1];
        ArrayList widths = table.getGridColWidths();
        this.totalWidth = 0.0f;

        this.edgeOffsets.clear();
        this.edgeOffsets.add(0.0f);

        float offset = 0.0f;

        // E.g. widths 1440 and 2880 at zoom 1 with span 0..0 give edgeOffsets {0, 72, 216} and
        // totalWidth 72.
        for (int i = start; i < widths.size(); i++) {
            // Values are in 20ths of a point, so convert to pixels
            float pixelValue = ((float) (((Integer) widths.get(i)).intValue())) / 20.0f * tableView.pageControl.getZoom();
            offset += pixelValue;
            edgeOffsets.add(offset);

            if (i <= end) {
                totalWidth += pixelValue;
            }
        }
	}

    @Override
    public final void onDrag(float scrollX, float scrollY, MotionEvent event) {
    	this.scrollOffset = scrollX;
        target.setOffset(scrollOffset, 0.0f);

        // Continuing the example, a drag of 140 puts the edge at 212; if 4 is under
        // defaultHandleSize the offset becomes 144, landing on 216.
        for (int i = 0; i < edgeOffsets.size(); i++) {
            float end = totalWidth + scrollOffset;
            float endOffset = (float) ((Float) edgeOffsets.get(i)) - end;

            if (Math.abs(endOffset) < TableSelectionControl.defaultHandleSize) {
                scrollOffset += endOffset;
                target.setOffset(scrollOffset, 0.0f);
                break;
            }
        }

        // Applied after snapping, so the minimum width wins over a snap to a narrower edge.
        if (totalWidth + scrollOffset < minScroll) {
            scrollOffset = minScroll - totalWidth;
            target.setOffset(scrollOffset, 0.0f);
        }

        tableView.pageControl.postInvalidate();
    }

    @Override
    public final void onPress(MotionEvent e) {
        super.onPress(e);
        scrollOffset = 0.0f;
    }

    @Override
    public final void onRelease(MotionEvent event) {
        super.onRelease(event);

        if (scrollOffset != 0.0f && tableView.startSelection != null) {
            int index = ((DashedBorderDrawable) target).getSpacing();
            // For the example's final width of 216 px at zoom 1 this gives 4320.
            int twips = (int) ((totalWidth + scrollOffset) / tableView.pageControl.getZoom() * 20.0f);
            int rowIndex = tableView.selection.tablePosition.getParentRowIdx();

            TableSelectionController controller = tableView.startSelection;
            boolean tracking = controller.isTracking();
            TableCellRange oldSelection = controller.selection;

            if (controller.scroller.isSelectionActive()) {
                controller.scroller.endSelection();
            }

            controller.reset();
            XTable root = PathNode.getParentTable(controller.tablePosition, controller.pageControl.getQuickword().getDocumentReader());

            // Push the state first
            Quickword.getUndoStack().setSelection(controller.tablePosition);
            // The range passed is the single cell at the selected row and the handle's cell index.
            MVBaseEditor.setSelectionHeight(root, TableCellRange.fromCell(TextPosition.withParentCell(
                    controller.tablePosition, rowIndex, index), root), twips, controller.tablePosition);
            controller.setTable(controller.editor.getCursor());

            if (tracking) {
                controller.startTracking();
            }

            controller.refreshViews(null, oldSelection);
            controller.pageControl.getToolboxController().scheduleRedraw();
        }

        target.setOffset(0.0f, 0.0f);
    }

}
