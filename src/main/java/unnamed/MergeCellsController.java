/*
 * Coordinates the cell-format toolbox with the sheet: it owns the CellFormatToolboxView and the
 * MergeCellsMenuItems helper. It turns typed sizes and fit requests into resize actions recorded
 * through ActionsFactory. Widths go through a fixed conversion, pixels = round(256 × value) × 7 >>
 * 8, so 10.0 becomes 70. The fit helpers return -1 to mean no change, and applyFit skips any
 * dimension passed as -1. Menu refreshes are posted to the toolbar as a MergeMenuRefresher instead
 * of running in the caller.
 */
package unnamed;

import android.content.Context;

import com.qo.android.quicksheet.actions.ActionsFactory;
import com.qo.android.quicksheet.actions.HasActionCallback$Callback;
import com.qo.android.quicksheet.actions.UnmergeCellsAction;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MergeCellsController implements Refreshable3 {
    public SheetController sheetView;
    Document2 sheet;
    public CellFormatToolboxView toolbar;
    MergeCellsMenuItems menuItems;

    public MergeCellsController(Context context, Document2 document2, String str) {
        this.sheet = document2;
        this.toolbar = new CellFormatToolboxView(context, str);
        // setController runs before menuItems is built, and setListener runs last, once every
        // field of this controller has been assigned.
        this.toolbar.setController(this);
        this.menuItems = new MergeCellsMenuItems(context, this.toolbar, this.sheet);
        this.toolbar.setListener((Refreshable3) this);
    }

    /**
     * Wraps an unmerge action together with the given callback; both unmerge branches of the click
     * listener build their action here.
     */
    static ZoomState createUnmergeAction(CellRange cellRange, HasActionCallback$Callback hasActionCallback$Callback) {
        ZoomState action = ActionsFactory.getInstance().createUnmergeCellsAction(cellRange);
        ((UnmergeCellsAction) action).setCallback(hasActionCallback$Callback);
        return action;
    }

    /**
     * Scans every row in the current list for its cell at selection.firstRow and keeps the widest
     * padded text width, divided by zoom. It then converts that width to units of seven pixels,
     * rounding up: a widest width of 150 gives ceil(150/7) = 22. It returns -1 when no cell is
     * valid or when 22 already equals getColumnWidthPixels for that index; otherwise it returns
     * the converted value.
     */
    final float getAutoRowHeight() {
        float f = -1.0f;
        float f2 = -1.0f;
        for (Row row : (List<Row>) this.sheet.getCurrentRowList()) {
            FormulaCell cellOrNull = row.getCellOrNull(this.sheet.selection.firstRow);
            if (this.menuItems.isValidCell(cellOrNull, false)) {
                CellTextLayout cellTextLayout = new CellTextLayout(this.sheet.getCellView(cellOrNull.getIntValue(), cellOrNull.getColumnIndex()));
                // Dividing by the zoom factor removes the on-screen scaling from the measurement
                // before it is compared with the stored size.
                float measureWidth = (cellTextLayout.padding + cellTextLayout.measureWidth()) / this.sheet.application.getZoom();
                f2 = f2 < measureWidth ? measureWidth : f2;
            }
        }
        if (f2 != -1.0f) {
            f2 = (float) Math.ceil(f2 / 7.0f);
            if (((int) f2) == this.sheet.getColumnWidthPixels(this.sheet.selection.firstRow)) {
                return f;
            }
        }
        f = f2;
        return f;
    }

    public final void refreshMenu() {
        MergeCellsMenuItems mergeCellsMenuItems = this.menuItems;
        // post defers the rebuild, so MergeMenuRefresher reads the selection at the time it runs,
        // not at the time of this call.
        mergeCellsMenuItems.toolbar.post(new MergeMenuRefresher(mergeCellsMenuItems));
    }

    /**
     * Rounds the value and records the old height of each index from firstColumn to lastColumn. It
     * then builds one resize-row action per index, with the new height minus the old one as its
     * delta, so going from 20 to 25 gives +5. A single action is recorded on its own; two or more,
     * or none, go through createComplexAction.
     */
    public final void setRowHeight(double d) {
        int round = (int) Math.round(d);
        CellRange cellRange = this.sheet.selection;
        HashMap hashMap = new HashMap();
        SheetData sheetData = this.sheet.getActiveRow();
        for (int i = cellRange.firstColumn; i <= cellRange.lastColumn; i++) {
            int i2 = i;
            // The map keeps one old value per index, and HashMap iteration order is unspecified,
            // so the order of actions inside the complex action is not fixed.
            hashMap.put(Integer.valueOf(i), this.sheet.rowHeightPoints(sheetData, i2));
        }
        LinkedList linkedList = new LinkedList();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            linkedList.add(ActionsFactory.getInstance().createResizeRowAction(this.sheet.getActiveSheetIndex(), ((Integer) entry.getKey()).intValue(), ((Integer) entry.getValue()).intValue(), round - ((Integer) entry.getValue()).intValue(), false));
        }
        if (linkedList.size() == 1) {
            ActionsFactory.getInstance().recordAction((ZoomState) linkedList.getFirst());
        } else {
            ZoomState createComplexAction = ActionsFactory.getInstance().createComplexAction(linkedList);
            ActionsFactory.getInstance().recordAction(createComplexAction);
        }
    }

    /**
     * A dimension equal to -1 is skipped, so passing -1 for both records nothing. Height resizes
     * the row at selection.firstColumn. Width is converted to pixels (10 gives 70) and resizes the
     * column at selection.firstRow. Each resize is a delta from the current pixel size.
     */
    final void applyFit(float width, float height) {
        LinkedList linkedList = new LinkedList();
        if (height != -1.0f) {
            int round = Math.round(height);
            linkedList.add(ActionsFactory.getInstance().createResizeRowAction(this.sheet.getActiveSheetIndex(), this.sheet.selection.firstColumn, this.sheet.getRowHeightPixels(this.sheet.selection.firstColumn), round - this.sheet.getRowHeightPixels(this.sheet.selection.firstColumn), true));
        }
        if (width != -1.0f) {
            int round2 = (Math.round(256.0f * width) * 7) >> 8;
            linkedList.add(ActionsFactory.getInstance().createResizeColumnAction(this.sheet.getActiveSheetIndex(), this.sheet.selection.firstRow, this.sheet.getColumnWidthPixels(this.sheet.selection.firstRow), round2 - this.sheet.getColumnWidthPixels(this.sheet.selection.firstRow), true));
        }
        if (linkedList.size() > 0) {
            ZoomState createComplexAction = ActionsFactory.getInstance().createComplexAction(linkedList);
            ActionsFactory.getInstance().recordAction(createComplexAction);
        }
    }

    /**
     * Takes the row at selection.firstColumn and keeps the widest measured text among its valid
     * cells, divided by 20 and truncated to an int. It returns that value only when it differs
     * from the row's current pixel height. A missing row, or a row with no valid cell, yields -1.
     */
    final float getCurrentFitHeight() {
        float f = -1.0f;
        Row row = this.sheet.getRowFromSheet(this.sheet.selection.firstColumn);
        if (row != null) {
            float f2 = -1.0f;
            for (FormulaCell next : (List<FormulaCell>) row.getCells()) {
                if (this.menuItems.isValidCell(next, false)) {
                    int measureTextWidth = (int) (ColumnWidthUtil.measureTextWidth(this.sheet.getCellView(next.getIntValue(), next.getColumnIndex()), this.sheet) / 20.0f);
                    f2 = f2 < ((float) measureTextWidth) ? measureTextWidth : f2;
                }
            }
            if (this.sheet.getRowHeightPixels(this.sheet.selection.firstColumn) != f2) {
                f = f2;
            }
        }
        return f;
    }

    @Override // unnamed.Refreshable3
    public final void refresh() {
        // The menu refreshes only while the app state is active.
        if (AppStateHolder.state.isActive()) {
            refreshMenu();
        }
    }

    public final void setColumnWidth(double d) {
        // Same conversion as applyFit: 12.5 gives round(3200) = 3200, and 3200 × 7 >> 8 = 87.
        int round = (((int) Math.round(256.0d * d)) * 7) >> 8;
        CellRange cellRange = this.sheet.selection;
        HashMap hashMap = new HashMap();
        // The old widths are captured for every index from firstRow to lastRow first; then one
        // resize action per index carries the delta to the shared target width.
        for (int i = cellRange.firstRow; i <= cellRange.lastRow; i++) {
            int i2 = i;
            hashMap.put(Integer.valueOf(i), Integer.valueOf(this.sheet.getColumnWidthPixels(i2)));
        }
        LinkedList linkedList = new LinkedList();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            linkedList.add(ActionsFactory.getInstance().createResizeColumnAction(this.sheet.getActiveSheetIndex(), ((Integer) entry.getKey()).intValue(), ((Integer) entry.getValue()).intValue(), round - ((Integer) entry.getValue()).intValue(), false));
        }
        if (linkedList.size() == 1) {
            ActionsFactory.getInstance().recordAction((ZoomState) linkedList.getFirst());
        } else {
            ZoomState createComplexAction = ActionsFactory.getInstance().createComplexAction(linkedList);
            ActionsFactory.getInstance().recordAction(createComplexAction);
        }
    }
}
