/*
 * Builds the editor's undoable ZoomState actions and records them. One eagerly created instance
 * holds the current selection, sheet controller and Quicksheet, all set through the setters. Most
 * create methods pass the factory itself into the action so the action can read that shared state
 * later. The creators that read selection.selectionMode use the field immediately, so setSelection
 * must run first. For formatting, modes 0 and 2 pick a cell-range action, 3 a row action and 4 a
 * column action. recordAction and recordUndoAction wrap an action with this factory and hand it to
 * the UndoRedoContainer singleton.
 */
package com.qo.android.quicksheet.actions;

import android.content.Context;

import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.UndoRedoContainer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ssf.IFont;

import unnamed.ActionApplyRunnable;
import unnamed.FormulaCell;
import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CellSelectAction;
import unnamed.Hyperlink;
import unnamed.SheetController;
import unnamed.EditorContext;
import unnamed.MoveAction;
import unnamed.ZoomState;
import unnamed.RecordUndoRunnable;
import unnamed.ResizableItem;
import unnamed.ResizeAction;
import unnamed.SheetData;
import unnamed.Document2;
import unnamed.UndoStepRunnable;

public class ActionsFactory {

    /**
     * Current selection read by the mode-dependent creators and handed to the actions; null until
     * setSelection is called.
     */
    private Document2 selection;
    /**
     * Controller handed to the selection-type actions and used to post runnables to the UI thread;
     * null until setSheetController is called.
     */
    private SheetController sheetController;
    private Quicksheet quicksheet;
    /**
     * Created when the class loads, so getInstance never returns null, but its fields stay null
     * until the setters run.
     */
    private static final ActionsFactory instance = new ActionsFactory();

    /**
     * The controller and selection references are read now, so a later setter call does not change
     * what this action holds.
     */
    public final ZoomState createRangeAction(ResizableItem rangeItem) {
        return new CellSelectAction(sheetController, selection, rangeItem);
    }
    
    public final ZoomState createRangeIndexAction(ResizableItem rangeItem, int newStartIndex, int newEndIndex) {
        return new ResizeAction(sheetController, selection, rangeItem, newStartIndex, newEndIndex);
    }

    public final ZoomState createRangeBoundsAction(ResizableItem rangeItem, int newStartIndex,
            int newEndIndex, int newLine, int offset) {
        return new MoveAction(sheetController, selection, rangeItem, newStartIndex, newEndIndex,
                newLine, offset);
    }

    public final ZoomState createResizeRowAction(int sheet, int row, double newWidth, double oldWidth,
            boolean doWidth) {
        return new ResizeRowAction(this, sheet, row, newWidth, oldWidth, doWidth);
    }

    public final ZoomState createResizeColumnAction(int sheet, int column, double newWidth,
            double oldWidth, boolean doWidth) {
        return new ResizeColumnAction(this, sheet, column, newWidth, oldWidth, doWidth);
    }

    /**
     * Returns null instead of an action when there is nothing to change: a null cell, both
     * contents null, or equal non-null strings. For example, old "5" and new "5" give null. Old
     * null and new "" still build an action, because only one side is null.
     */
    public final ZoomState createCellContentChangeAction(CellCoordinate cell, String oldContent,
            String newContent, int sheet, boolean suppressUndo) {

        CellContentChangeAction result = null;

        /*
         * It doesn't make sense to create an action if there is no cell to change
         * or if the content is the same
         */
        if ((cell == null) || ((newContent == null) && (oldContent == null))
                || ((oldContent != null) && (newContent != null) && (newContent.equals(oldContent)))) {
            return result;

        }

        // The contents are set after construction; a null old content is filled from the cell's
        // display text when the action is first applied.
        result = new CellContentChangeAction(this, cell, sheet, suppressUndo);

        result.setOldContent(oldContent);
        result.setNewContent(newContent);
        return result;

    }

    /**
     * Dispatches on the mode of the selection passed in, which shadows the field, and reads that
     * selection's active sheet and range. The row and column variants receive only the frame set.
     * Unlike the other mode-based creators, a mode outside 0, 2, 3 and 4 throws
     * IllegalStateException instead of returning null.
     */
    public final ZoomState createBordersChangeAction(Set frames,
            Document2 selection) {

        int sheet = selection.getActiveSheetIndex();
        CellRange range = selection.selection;
        ZoomState result = null;
        // Selection modes 0 and 2 work on a cell range, 3 and 4 on whole lines
        if (selection.selectionMode == 0
                || selection.selectionMode == 2) {
            result = new CellRangeBordersChangeAction(this, frames, range, sheet);
        } else if (selection.selectionMode == 3) {
            result = new RowBordersChangeAction(this, frames);
        } else if (selection.selectionMode == 4) {
            result = new ColumnBordersChangeAction(this, frames);
        } else {
            throw new IllegalStateException("Unknown selection mode!");
        }
        return result;
    }

    /**
     * Cell attributes reach only the range variant; the row and column variants get the font and
     * mode only. Any other selection mode yields null, and recordAction skips a null action, so
     * nothing happens.
     */
    public final ZoomState createTextFormatAction(IFont font, Set fontMode,
            Map<String, String> cellAttr) {
        
        ZoomState result = null;
        
        if (selection.selectionMode == 2
            || selection.selectionMode == 0) {

            result = new CellRangeTextFormatAction(this, font, fontMode, cellAttr);

        } else if (selection.selectionMode == 3) {
            result = new RowsTextFormatAction(this, font, fontMode);
        } else if (selection.selectionMode == 4) {
            result = new ColumnsTextFormatAction(this, font, fontMode);
        }
        return result;
    }

    /**
     * Same dispatch as the other formatting creators: 0 or 2 gives a range action, 3 rows, 4
     * columns, and anything else null.
     */
    public final ZoomState createNumberFormatAction(String formatString) {

        ZoomState result = null;

        if (selection.selectionMode == 2
            || selection.selectionMode == 0) {

            result = new CellRangeNumberFormatAction(this, formatString);

        } else if (selection.selectionMode == 3) {
            result = new RowNumberFormatAction(this, formatString);
        } else if (selection.selectionMode == 4) {
            result = new ColumnNumberFormatAction(this, formatString);
        }

        return result;
    }

    /**
     * Mode 4 is tested before mode 3 here, which changes nothing since the tests are disjoint;
     * unknown modes return null.
     */
    public final ZoomState createFillAction(int type) {
        ZoomState result = null;

        selection.getActiveSheetIndex();
        if (selection.selectionMode == 2
            || selection.selectionMode == 0) {

            result = new CellRangeFillAction(this, type);

        } else if (selection.selectionMode == 4) {
            result = new ColumnsFillAction(this, type);
        } else if (selection.selectionMode == 3) {
            result = new RowsFillAction(this, type);
        }

        return result;
    }

    /**
     * The two alignment values go unchanged to whichever variant the selection mode picks; unknown
     * modes give null.
     */
    public final ZoomState createAlignmentAction(short horizontalAlignment,
                                                     short verticalAlignment) {

        ZoomState result = null;

        if (selection.selectionMode == 2
            || selection.selectionMode == 0) {

            result = new CellRangeAlignmentAction(this, horizontalAlignment, verticalAlignment);

        } else if (selection.selectionMode == 3) {
            result = new RowAlignmentAction(this, horizontalAlignment, verticalAlignment);
        } else if (selection.selectionMode == 4) {
            result = new ColumnAlignmentAction(this, horizontalAlignment, verticalAlignment);
        }

        return result;
    }

    public final ZoomState createMergeCellsAction(CellRange range) {
        return new MergeCellsAction(this, range);
    }

    public final ZoomState createUnmergeCellsAction(CellRange range) {
        return new UnmergeCellsAction(this, range);
    }
    
    /**
     * The insert and remove creators do not consult the selection mode; typeOfSelect is forwarded
     * unchanged to the action.
     */
    public final ZoomState createInsertColumnsAction(CellRange range, int typeOfSelect) {
        return new InsertColumnsAction(this, range, typeOfSelect);
    }

    public final ZoomState createInsertRowsAction(CellRange range, int typeOfSelect) {
        return new InsertRowsAction(this, range, typeOfSelect);
    }

    public final ZoomState createRemoveColumnsAction(CellRange range, int typeOfSelect) {
        return new RemoveColumnsAction(this, range, typeOfSelect);
    }

    public final ZoomState createRemoveRowsAction(CellRange range, int typeOfSelect) {
        return new RemoveRowsAction(this, range, typeOfSelect);
    }

    public final ZoomState createWrapAction(boolean isEnabled) {

        ZoomState result = null;

        if (selection.selectionMode == 2
            || selection.selectionMode == 0) {

            result = new CellRangeWrapAction(this, isEnabled);

        } else if (selection.selectionMode == 3) {
            result = new RowWrapAction(this, isEnabled);
        } else if (selection.selectionMode == 4) {
            result = new ColumnWrapAction(this, isEnabled);
        }

        return result;
    }

    public final ZoomState createReorderSheetsAction(ArrayList<Integer> fromPositions, int to, int row) {
        return new ReorderSheetsAction(this, fromPositions, to, row);
    }

    /**
     * These static creators take no factory argument and read no factory field.
     */
    public static ZoomState createHideRowsAction(int start, int end, int sheet) {
        return new HideRowsAction(start, end, sheet);
    }
    
    public static ZoomState createHideColumnsAction(int start, int end, int sheet) {
        return new HideColumnsAction(start, end, sheet);
    }
    
    public static ZoomState createUnhideRowsAction(int start, int end, int sheet) {
        return new UnhideRowsAction(start, end, sheet);
    }
    
    public static ZoomState createUnhideColumnsAction(int start, int end, int sheet) {
        return new UnhideColumnsAction(start, end, sheet);
    }
    
    public static ZoomState createRenameSheetAction(Quicksheet app, int pageIndex, String original,
            String newName) {
        return new RenameSheetAction(app, pageIndex, original, newName);
    }

    public final ZoomState createReplaceAllAction() {
        return new ReplaceAllAction(this);
    }

    public static ZoomState createFreezePaneAction(CellCoordinate cellKey) {
        return new FreezePaneAction(cellKey);
    }

    public static ZoomState createUnfreezePaneAction(CellCoordinate cellKey) {
        return new UnfreezePaneAction(cellKey);
    }

    /**
     * The controller comes from the caller here, but CellHyperlinkChangeAction replaces it with
     * the factory's controller each time it is applied.
     */
    public static ZoomState createHyperlinkChangeAction(FormulaCell cell, Hyperlink hyperlink,
            String oldLabel, String oldKey, String newLabel, String newKey, SheetController sheetController) {
        return new CellHyperlinkChangeAction(cell, hyperlink,oldLabel, oldKey, newLabel, newKey, sheetController);
    }
    
    public final ZoomState createPasteCellsAction(Context context, CellRange sourceRange) {
        return new PasteCellsAction(this, context, sourceRange);
    }

    public final Document2 getSelection() {
        return selection;
    }

    public final EditorContext getSheetModel() {
        return sheetController.getEditorContext();
    }

    public final SheetController getSheetControllerInstance() {
        return sheetController;
    }
    
    public final Quicksheet getQuicksheet() {
        return quicksheet;
    }
    
    public static synchronized ActionsFactory getInstance() {
        return instance;
    }

    /**
     * Accessor for the selection of the given factory
     */
    public static Document2 selectionOf(ActionsFactory factory) {
        return factory.selection;
    }

    /**
     * Accessor for the sheet controller of the given factory
     */
    public static SheetController sheetControllerOf(ActionsFactory factory) {
        return factory.sheetController;
    }
    
    /**
     * Copies the varargs into a LinkedList in argument order, keeping any null entries. A null or
     * empty argument produces a ComplexAction over an empty list rather than null.
     */
    public static ZoomState combineActions(ZoomState... list) {
        LinkedList<ZoomState> actionsList = new LinkedList<ZoomState>();
        if (list  != null && list.length > 0) {
            int size = list.length;
            for (int i = 0; i < size; i++) {
                actionsList.add(list[i]);
            }
         }

        return ActionsFactory.getInstance().createComplexAction(actionsList);
    }

    public static ZoomState createComplexAction(List<ZoomState> list) {
        return new ComplexAction(list);
    }
    
    /**
     * A null action is ignored. Otherwise the action is wrapped with this factory in a
     * RecordUndoRunnable and passed to the shared container's execute.
     */
    public final void recordAction(ZoomState action) {
        if (null != action) {
            UndoRedoContainer container = UndoRedoContainer.getInstance();
            RecordUndoRunnable runnable = new RecordUndoRunnable(this, action);
            container.execute(runnable);
        }
    }

    /**
     * Mirrors recordAction but uses an UndoStepRunnable; null is skipped here too.
     */
    public final void recordUndoAction(ZoomState action) {
        if (null != action) {
            UndoRedoContainer container = UndoRedoContainer.getInstance();
            UndoStepRunnable runnable = new UndoStepRunnable(this, action);
            container.execute(runnable);
        }
    }

    public final void setSelection(Document2 selection) {
        this.selection = selection;
    }

    public final void setSheetController(SheetController sheetController) {
        this.sheetController = sheetController;
    }

    public final void setQuicksheet(Quicksheet quicksheetInstance) {
        quicksheet = quicksheetInstance;
    }

    /**
     * Looks up the sheet data for the given index in the selection's workbook now, then defers the
     * work to the UI thread through the controller, so both fields must already be set.
     */
    public final void recordRowInsertion(CellRange range, int sheet) {

        SheetData rowData = selection.getWorkbook().getSheet(sheet);

        sheetController.postToUiThread(new ActionApplyRunnable(this, sheet, rowData, range));
    }
    
}
