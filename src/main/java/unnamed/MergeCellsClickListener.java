/*
 * Turns a tap on the merge control into a recorded merge or unmerge action for the current
 * selection. It reaches the sheet, selection and mode through the toolbox's MergeCellsController.
 * It ignores selection modes 3 and 4 and any selection overlapping a table. Otherwise it either
 * unmerges a range that is exactly one existing merge, or merges the selection after unmerging
 * every merge the selection touches. These branches match the label MergeMenuRefresher puts on the
 * button.
 */
package unnamed;

import android.view.View;

import com.qo.android.quicksheet.actions.ActionsFactory;
import com.qo.android.quicksheet.actions.MergeCellsAction;

import java.util.LinkedList;
import java.util.List;

final class MergeCellsClickListener implements View.OnClickListener {
    private CellFormatToolboxView controller;

    MergeCellsClickListener(CellFormatToolboxView cellFormatToolboxView) {
        this.controller = cellFormatToolboxView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // With no controller there is no sheet to act on, so the click is ignored.
        if (this.controller.controller == null) {
            return;
        }
        MergeCellsController mergeCellsController = this.controller.controller;
        CellRange r = mergeCellsController.sheet.selection;
        // Modes 3 and 4 do nothing here; the refresher disables the merge button in those same
        // modes.
        switch (mergeCellsController.sheet.selectionMode) {
            case 3:
                return;
            case 4:
                return;
            default:
                MergeCellsMenuItems mergeCellsMenuItems2 = mergeCellsController.menuItems;
                Document2 document2 = mergeCellsController.sheet;
                // A selection that overlaps a table region incompatibly is left untouched.
                if (!MergeCellsMenuItems.isInMergedRegion(document2.getActiveRow(), r)) {
                    ZoomState zoomState = null;
                    ActionCallbackAdapter actionCallbackAdapter = new ActionCallbackAdapter(mergeCellsController);
                    if (!r.isSingleCell()) {
                        // When the selection is exactly one existing merged range, the tap splits
                        // it instead of merging again.
                        if (mergeCellsController.sheet.isInMerged(r.toCellCoordinate()) && mergeCellsController.sheet.findMergeRange(r.toCellCoordinate()).equals(r)) {
                            zoomState = MergeCellsController.createUnmergeAction(r, actionCallbackAdapter);
                        } else {
                            List<CellRange> mergeRanges = mergeCellsController.sheet.getMergedRanges();
                            List linkedList = new LinkedList();
                            if (mergeRanges != null) {
                                for (CellRange cellRange : mergeRanges) {
                                    // Each stored range is shifted down by one in every bound
                                    // before the overlap test, so stored (3,2,5,4) becomes
                                    // (2,1,4,3), and it is placed on the selection's sheet.
                                    CellRange cellRange2 = new CellRange(cellRange.firstColumn - 1, cellRange.firstRow - 1, cellRange.lastColumn - 1, cellRange.lastRow - 1, r.sheetIndex);
                                    if (cellRange2.intersects(r)) {
                                        linkedList.add(ActionsFactory.getInstance().createUnmergeCellsAction(cellRange2));
                                    }
                                }
                            }
                            // The merge action goes last, after every unmerge, and only it carries
                            // the callback; all of them are recorded together as one complex
                            // action.
                            ZoomState mergeAction = ActionsFactory.getInstance().createMergeCellsAction(r);
                            ((MergeCellsAction) mergeAction).setCallback(actionCallbackAdapter);
                            linkedList.add(mergeAction);
                            ActionsFactory.getInstance();
                            zoomState = ActionsFactory.createComplexAction(linkedList);
                        }
                    } else if (mergeCellsController.sheet.isMerged(r.toCellCoordinate())) {
                        zoomState = MergeCellsController.createUnmergeAction(r, actionCallbackAdapter);
                    }
                    ActionsFactory.getInstance().recordAction(zoomState);
                }
                return;
        }
    }
}
