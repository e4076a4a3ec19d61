/*
 * On click, sizes the selected row and/or column through MergeCellsController.applyFit and then
 * refreshes the menu; it does nothing when the toolbox has no controller.
 */
package unnamed;

import android.view.View;

final class AutofitClickListener implements View.OnClickListener {
    private CellFormatToolboxView owner;

    AutofitClickListener(CellFormatToolboxView p) {
        owner = p;
    }

    @Override
    public final void onClick(View view) {
        if(owner.controller != null) {
        	MergeCellsController controller = owner.controller;
            CellRange cellrange = controller.sheet.selection;
            // A single cell passes both computed values unchecked. The other two branches pass -1
            // for the dimension they leave alone and skip the call when their own value is -1.
            if(cellrange.isSingleCell()) {
                float f = controller.getAutoRowHeight();
                float f1 = controller.getCurrentFitHeight();
                controller.applyFit(f, f1);
            } else
            if(controller.sheet.selectionMode == 4 && cellrange.firstRow == cellrange.lastRow) {
                float f2 = controller.getAutoRowHeight();
                if(f2 != -1F)
                    controller.applyFit(f2, -1F);
            } else
            if(controller.sheet.selectionMode == 3 && cellrange.firstColumn == cellrange.lastColumn) {
                float f3 = controller.getCurrentFitHeight();
                if(f3 != -1F)
                    controller.applyFit(-1F, f3);
            }
            // Runs even when no branch matched.
            controller.refreshMenu();
        }
    }
}
