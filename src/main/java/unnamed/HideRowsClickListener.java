/*
 * On click, hides or unhides according to the toolbox's rowsHidden code and records the action; it
 * does nothing without a controller.
 */
package unnamed;

import android.view.View;

import com.qo.android.quicksheet.actions.ActionsFactory;

final class HideRowsClickListener implements View.OnClickListener {
    private CellFormatToolboxView owner;

    HideRowsClickListener(CellFormatToolboxView p) {
        owner = p;
    }

    @Override
    public final void onClick(View view) {
        if(owner.controller != null) {
        	MergeCellsController c = owner.controller;
            int i = owner.rowsHidden;
            CellRange cellrange = c.sheet.selection;
            cellrange = cellrange.normalizeSelf();
            int i1 = cellrange.firstRow;
            int j = cellrange.firstColumn;
            int k = cellrange.lastColumn;
            int l = cellrange.sheetIndex;
            // The coordinate is built column first; when that top-left cell is merged, the end
            // value k becomes the merge's end column.
            CellCoordinate cellcoordinate = new CellCoordinate(j, i1, 0);
            if(c.sheet.isMerged(cellcoordinate))
                k = c.sheet.getMergeEndColumn(j, i1);
            ZoomState action = null;
            // 13 picks the hide action and 17 picks the unhide action, each given firstColumn, k
            // and the sheet index.
            if(i == 13) {
                ActionsFactory.getInstance();
                action = ActionsFactory.createHideRowsAction(j, k, l);
            } else
            if(i == 17) {
                ActionsFactory.getInstance();
                action = ActionsFactory.createUnhideRowsAction(j, k, l);
            }
            ActionsFactory.getInstance().recordAction(action);
        }
    }
}
