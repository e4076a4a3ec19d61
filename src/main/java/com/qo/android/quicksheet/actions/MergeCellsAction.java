/*
 * Merges a rectangular range into its top-left cell and can put the cells back as they were. The
 * two-argument constructor normalizes the range and fills in the active sheet when the range
 * carries -1. It also records each cell's text and a style value before anything changes.
 * canZoomIn merges at once if the range's sheet is active, otherwise it registers a
 * MergeCellsFirstListener with the quicksheet. canZoomOut does the same with restoreState and a
 * MergeCellsSecondListener. Merge and restore both reattach formula cells to the workbook's
 * reference tracker, clear overlays and pass a task to the sheet controller's runWhenReady.
 */
package com.qo.android.quicksheet.actions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.FormulaCell;
import unnamed.MergeCellsApplyTask;
import unnamed.MergeCellsFirstListener;
import unnamed.MergeCellsRevertTask;
import unnamed.MergeCellsSecondListener;
import unnamed.Workbook;
import unnamed.ZoomState;

/** This action is responsible for merge/unmerge cells */
public class MergeCellsAction implements HasActionCallback, ZoomState
{
    /**
     * Set by setCallback and read back only through the static getCallback; it plays no part in
     * equality.
     */
    private transient HasActionCallback$Callback callback;
    
    /**
     * Display text of every cell in the range, keyed by CellCoordinate and captured by saveState;
     * transient, so it is not part of the serialized form.
     */
    private transient HashMap oldTexts;
    
    /**
     * One integer per cell, taken from the style's alignment or, for a cell without a style, from
     * the active row's zoom scale; restoreState passes it to setStyleIndex.
     */
    private transient HashMap oldStyles;
    
    private ActionsFactory factory;
    
    private CellRange range;
    
    public MergeCellsAction () {
        factory = ActionsFactory.getInstance();
    }
    
    public MergeCellsAction (ActionsFactory factory, CellRange source) {
        this.factory = factory;
        // A null source leaves range null, which turns both canZoom methods into no-ops that
        // return true.
        range = source != null ? source.normalizeSelf() : null;
        
        if (range != null) {
            // -1 marks a range with no sheet; it is replaced by the active sheet index so the
            // active-sheet checks in canZoomIn and canZoomOut compare real indexes.
            if (range.sheetIndex == -1) {
                range.sheetIndex = factory.getSelection().getActiveSheetIndex();
            }
            // Captured here, before any merge runs, so the restore path always writes back
            // pre-merge values.
            saveState(range);
        }
    }
    
    /** Accessors used by the task classes. */
    public static ActionsFactory getFactory (MergeCellsAction action) {
        return action.factory;
    }
    
    public static HasActionCallback$Callback getCallback (MergeCellsAction action) {
        return action.callback;
    }
    
    public static CellRange getRange (MergeCellsAction action) {
        return action.range;
    }
    
    /** Merge cells, placed in sheet */
    private void mergeCells () {
        CellCoordinate position = range.toCellCoordinate();
        // Called with true and used without a null check, unlike the lookups with false below that
        // test for null.
        CellRenderer result = factory.getSelection().getCellViewFor(position, true);
        
        CellStyle needStyle = result.getEffectiveStyle();
        
        // Only an empty top-left cell borrows content. Example: if the top-left is empty and the
        // next two cells hold "" and "5", the top-left gets "5" and that cell's effective style
        // when it is non-null.
        if (result.getDisplayText().equals("")) {
            // take the text and style of the first non-empty cell after the top-left one
            Iterator i = range.getCells().iterator();
            CellRenderer renderer = null;
            boolean firstCell = true;
            
            while (i.hasNext()) {
                CellCoordinate coordinate = (CellCoordinate) i.next();
                if (firstCell) {
                    firstCell = false;
                    continue;
                }
                CellRenderer tmpc = factory.getSelection().getCellViewOf(coordinate);
                if (tmpc != null && !tmpc.getDisplayText().equals("")) {
                    renderer = tmpc;
                    break;
                }
            }
            
            if (renderer != null) {
                result.setText(renderer.getDisplayText());
                
                needStyle = (renderer.getEffectiveStyle() != null) ? renderer.getEffectiveStyle()
                        : needStyle;
                factory.getSheetModel().invalidateSheet();
            }
        }
        
        Workbook book = factory.getSelection().getWorkbook();
        // The chosen style is added to the workbook and copied into the returned instance. Its
        // index in the workbook becomes the top-left cell's style index, and the same index is
        // then given to every other covered cell.
        CellStyle styleInstance = book.addStyle(needStyle);
        styleInstance.copyFrom(needStyle);
        int newStyleIndex = factory.getSelection().getWorkbook().indexOfStyle(styleInstance);
        result.setStyleIndex(newStyleIndex);
        
        // Only covered cells that already have a view and a model cell are cleared; the top-left
        // position is skipped, so it keeps the merged text.
        List list = range.enumerateCells(range.lastColumn, range.lastRow);
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            CellCoordinate coor = (CellCoordinate) iter.next();
            
            CellRenderer aRenderer = factory.getSelection().getCellViewFor(coor, false);
            
            if (aRenderer != null) {
                FormulaCell fc = aRenderer.getCell();
                if (fc != null) {
                    if (!coor.equals(position)) {
                        aRenderer.setText("");
                        aRenderer.setStyleIndex(newStyleIndex);
                        aRenderer.clearBorders();
                    }
                }
            }
        }
        
        // Formula cells are reattached after the texts change, and overlays are cleared before the
        // range is registered as merged.
        removeLinks();
        factory.getSheetModel().clearOverlays();
        factory.getSelection().addMergedRange(range);
        factory.getSheetControllerInstance().runWhenReady(new MergeCellsApplyTask(this));
    }
    
    /**
     * Lets code outside the class run the private merge for a given action.
     */
    public static void performMerge (MergeCellsAction action) {
        action.mergeCells();
    }
    
    /** Save state of cells, fold into merge */
    private void saveState (CellRange r) {
        oldTexts = new HashMap();
        oldStyles = new HashMap();
        
        Iterator i = r.getCells().iterator();
        while (i.hasNext()) {
            CellCoordinate coor = (CellCoordinate) i.next();
            CellRenderer s = factory.getSelection().getCellViewFor(coor, true);
            oldTexts.put(coor, s.getDisplayText());
            CellStyle style = s.getStyle();
            // Default used only when the cell has no style of its own.
            int index = factory.getSelection().getActiveRow().getZoomScale();
            
            if (style != null) {
                index = style.getAlignment();
            }
            
            oldStyles.put(coor, Integer.valueOf(index));
        }
    }
    
    /** Restore text and styles from saved state */
    private void restoreState () {
        Iterator i;
        // The range is unmerged first, then each cell gets back its saved style value and text.
        // Every cell of the range needs an entry in oldStyles, since a missing one would unbox
        // null.
        factory.getSelection().unmergeRange(range);
        
        i = range.getCells().iterator();
        while (i.hasNext()) {
            CellCoordinate cr = (CellCoordinate) i.next();
            CellRenderer cs = factory.getSelection().getCellViewFor(cr, true);
            cs.setStyleIndex(((Integer) oldStyles.get(cr)).intValue());
            cs.setText((String) oldTexts.get(cr));
        }
        
        removeLinks();
        
        factory.getSheetModel().clearOverlays();
        factory.getSheetControllerInstance().runWhenReady(new MergeCellsRevertTask(this));
    }
    
    public static void performRestore (MergeCellsAction action) {
        action.restoreState();
    }
    
    /** Remove all links in merged cells */
    private void removeLinks () {
        // Works in two passes: it collects every formula cell that has a view in the range, then
        // attaches each one to the workbook's reference tracker.
        LinkedList links = new LinkedList();
        
        Iterator i = range.getCells().iterator();
        while (i.hasNext()) {
            CellCoordinate coordinate = (CellCoordinate) i.next();
            CellRenderer renderer = factory.getSelection().getCellViewFor(coordinate, false);
            if (renderer != null && renderer.isFormulaCell()) {
                links.add(renderer.getCell());
            }
        }
        
        i = links.iterator();
        while (i.hasNext()) {
            FormulaCell formulaCell = (FormulaCell) i.next();
            
            factory.getSelection().getWorkbook().getReferenceTracker()
                    .attach(factory.getSelection().getWorkbook(), formulaCell);
        }
    }
    
    public final void setCallback (HasActionCallback$Callback mCallback) {
        callback = mCallback;
    }
    
    @Override
    public final boolean canZoomIn () {
        if (range != null) {
            
            if (range.sheetIndex != factory.getSelection().getActiveSheetIndex()) {
                factory.getQuicksheet().addSheetListener(new MergeCellsFirstListener(this));
            } else {
                mergeCells();
            }
            
            factory.recordRowInsertion(range, range.sheetIndex);
        }
        return true;
    }
    
    @Override
    public final boolean canZoomOut () {
        if (range != null) {
            if (range.sheetIndex != factory.getSelection().getActiveSheetIndex()) {
                factory.getQuicksheet().addSheetListener(new MergeCellsSecondListener(this));
            } else {
                restoreState();
            }
            
            factory.recordRowInsertion(range, range.sheetIndex);
        }
        return true;
    }
    
    @Override
    public boolean equals (Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MergeCellsAction other = (MergeCellsAction) obj;
        if (range == null) {
            if (other.range != null) {
                return false;
            }
        } else if (!range.equals(other.range)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode () {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((range == null) ? 0 : range.hashCode());
        return result;
    }
}
