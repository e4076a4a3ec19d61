/*
 * Pastes clipboard content into a target range and can undo that by moving the pasted block back
 * and rewriting the target's earlier contents. The constructor reads everything from the
 * ClipboardManager2 singleton at creation time: clipboard range and sheet, paste range, cut mode
 * and copy count. It then calls captureState to record the target's texts, format values and
 * links, and the clipboard cells' non-empty texts. canZoomIn reloads the clipboard and completes
 * the paste. canZoomOut cuts the target, pastes it back at the clipboard origin, reloads the
 * clipboard and replays the saved values. Both then auto-fit rows on both sheets and post a task
 * to the UI thread; a MergedCellException is caught and handed to a separate posted task.
 */
package com.qo.android.quicksheet.actions;

import android.content.Context;

import com.qo.android.quicksheet.copypaste.MergedCellException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.ClipboardManager2;
import unnamed.Row;
import unnamed.ColumnWidthUtil;
import unnamed.FormulaCell;
import unnamed.Hyperlink;
import unnamed.PasteCellsFinishTask;
import unnamed.PasteCellsRefreshTask;
import unnamed.PasteMergedCellsToastAltTask;
import unnamed.PasteMergedCellsToastTask;
import unnamed.SheetData;
import unnamed.Workbook;
import unnamed.ZoomState;

/** This action represents paste of the text and styles of cells */
public class PasteCellsAction implements ZoomState
{
    /**
     * Display text of each target cell that had a view before the paste, empty strings included;
     * undo writes these back.
     */
    private transient HashMap targetTexts;
    
    /**
     * Non-empty texts of clipboard-range cells that have a model cell; undo writes them back on
     * the clipboard sheet.
     */
    private transient HashMap sourceTexts;
    
    /**
     * Result of getEvaluationContext for target cells with their own style, used during undo to
     * rewrite the formula's link.
     */
    private transient HashMap targetLinks;
    
    /**
     * Alignment of each target cell's effective style, passed back through setCellType during
     * undo.
     */
    private transient HashMap targetFormats;
    
    private Context context;
    
    private ActionsFactory factory;
    
    /**
     * Copy count read from the clipboard history at construction and reapplied as the selection
     * mode after the paste.
     */
    private int selectionIndex = 0;
    
    private int resultIndex = 0;
    
    private CellRange targetRange;
    
    private CellRange clipboardRange;
    
    /**
     * Sheet of the clipboard source; sheetIndex below is the sheet that was active when the action
     * was built.
     */
    private int clipboardIndex;
    
    private int sheetIndex;
    
    /**
     * Only equality and hashing read this; the paste itself uses targetRange, which is derived
     * from it.
     */
    private CellRange sourceRange;
    
    private boolean isCut;
    
    public PasteCellsAction () {
        factory = ActionsFactory.getInstance();
    }
    
    public PasteCellsAction (ActionsFactory factory, Context context, CellRange sourceRange) {
        this.factory = factory;
        this.context = context;
        this.selectionIndex = ClipboardManager2.getInstance().getHistory().getClipboard().copyCount;
        this.sourceRange = sourceRange;
        
        // Both ranges are rebuilt as new CellRange objects instead of keeping the manager's own,
        // and a null from the manager stays null.
        this.clipboardRange = ClipboardManager2.getInstance().getClipboardRange() != null ? new CellRange(
                ClipboardManager2.getInstance().getClipboardRange()) : null;
        this.targetRange = ClipboardManager2.getInstance().getPasteRange(sourceRange) != null ? new CellRange(
                ClipboardManager2.getInstance().getPasteRange(sourceRange)) : null;
        this.clipboardIndex = ClipboardManager2.getInstance().getCurrentSheet();
        this.sheetIndex = factory.getSelection().getActiveSheetIndex();
        this.isCut = ClipboardManager2.getInstance().isCutMode();
        
        // Must come last, because captureState reads clipboardRange, targetRange, sheetIndex and
        // clipboardIndex.
        captureState(targetRange);
    }
    
    /** Accessors used by the task classes. */
    public static int getSelectionIndex (PasteCellsAction action) {
        return action.selectionIndex;
    }
    
    public static Context getContext (PasteCellsAction action) {
        return action.context;
    }
    
    public static ActionsFactory getFactory (PasteCellsAction action) {
        return action.factory;
    }
    
    public static CellRange getTargetRange (PasteCellsAction action) {
        return action.targetRange;
    }
    
    /**
     * Auto-fits both sides of a paste at the current zoom: the clipboard range on the clipboard
     * sheet and the target range on the sheet captured at construction.
     */
    private void refreshRows () {
        CellRange range;
        Workbook book = factory.getSelection().getWorkbook();
        SheetData clipboardSheet = book.getSheet(clipboardIndex);
        float scale = factory.getSelection().application.getZoom();
        SheetData currentSheet = book.getSheet(sheetIndex);
        range = clipboardRange;
        applyRowHeights(clipboardSheet, range, scale);
        range = targetRange;
        applyRowHeights(currentSheet, range, scale);
    }
    
    /** Here we save all parts of cells contents before paste */
    private void captureState (CellRange region) {
        targetTexts = new HashMap();
        sourceTexts = new HashMap();
        targetLinks = new HashMap();
        targetFormats = new HashMap();
        
        int x1 = factory.getSelection().getRowsVisibleCount();
        int x2 = factory.getSelection().getColumnsVisibleCount();
        
        // wR is the larger lastColumn of the two ranges capped at x1, and hR is the larger lastRow
        // capped at x2, with a null range counting as 0. Example: last columns 5 and 8 with x1 = 6
        // give wR = 6.
        int wR = Math.max(region != null ? region.lastColumn : 0,
                clipboardRange != null ? clipboardRange.lastColumn : 0);
        wR = wR < x1 ? wR : x1;
        int hR = Math.max(region != null ? region.lastRow : 0, clipboardRange != null ? clipboardRange.lastRow
                : 0);
        hR = hR < x2 ? hR : x2;
        
        // A null range yields an empty list, so the matching loop below records nothing.
        List rangeTarget = targetRange != null ? targetRange.enumerateCells(wR, hR) : new ArrayList();
        List rangeSource = clipboardRange != null ? clipboardRange.enumerateCells(wR, hR) : new ArrayList();
        
        Iterator i = rangeTarget.iterator();
        while (i.hasNext()) {
            CellCoordinate coordT = (CellCoordinate) i.next();
            
            if (coordT.column < 16384 && coordT.row < 1048576) // skip coordinates beyond the column and row limits
            {
                // Read with false from the sheet captured at construction; cells without a view
                // are skipped, so only existing cells get entries.
                CellRenderer cell = factory.getSelection().getCellViewForSheet(coordT, false, sheetIndex);
                
                if (cell != null) {
                    String value = cell.getDisplayText();
                    targetTexts.put(coordT, value);
                    
                    CellStyle effective = cell.getEffectiveStyle();
                    if (effective != null) {
                        targetFormats.put(coordT, Integer.valueOf(effective.getAlignment()));
                    }
                    
                    // A link entry is stored only when the cell has its own style, and the stored
                    // value may itself be null.
                    CellStyle style = cell.getStyle();
                    if (style != null) {
                        FormulaCell modelCell = cell.getCell();
                        Hyperlink link = modelCell.getEvaluationContext();
                        targetLinks.put(coordT, link);
                    }
                }
            }
        }
        
        i = rangeSource.iterator();
        while (i.hasNext()) {
            CellCoordinate coordS = (CellCoordinate) i.next();
            
            if (coordS.column < 16384 && coordS.row < 1048576) // skip coordinates beyond the column and row limits
            {
                CellRenderer cell = factory.getSelection().getCellViewForSheet(coordS, false, clipboardIndex);
                if (cell != null && cell.getCell() != null) {
                    String value = cell.getDisplayText();
                    // Null or empty texts are not stored, so undo leaves those clipboard cells
                    // untouched.
                    if (value != null && !value.equals("")) {
                        sourceTexts.put(coordS, value);
                    }
                }
            }
        }
    }
    
    /** Make auto fit for range and sheet */
    private void applyRowHeights (SheetData sheet, CellRange range, float scale) {
        // Does nothing when either the range or the sheet is null.
        if (range != null) {
            int columnIndex = range.firstColumn;
            int lastColumnIndex = range.lastColumn;
            
            if (sheet != null) {
                // Chooses the index passed to autoFitCell by comparing sheet objects by identity;
                // when both indexes are equal, either choice gives the same value.
                int index = sheet == factory.getSelection().getWorkbook().getSheet(sheetIndex) ? sheetIndex
                        : clipboardIndex;
                // Inclusive loop over firstColumn to lastColumn, so columns 2 to 4 make three
                // getRowOrNull calls.
                for (int i = columnIndex; i <= lastColumnIndex; i++) {
                    Row column = sheet.getRowOrNull(i);
                    ColumnWidthUtil.autoFitCell(factory.getSelection(), index, column, scale);
                }
            }
        }
    }
    
    @Override
    public final boolean canZoomIn () {
        try {
            
            // The clipboard is first loaded again from the captured range, as a cut or a copy
            // matching the mode at construction, before completeCut targets the captured range and
            // sheet.
            if (clipboardRange != null) {
                if (isCut) {
                    ClipboardManager2.getInstance().cut(factory.getSelection(), clipboardRange, clipboardIndex);
                } else {
                    ClipboardManager2.getInstance().copy(factory.getSelection(), clipboardRange, clipboardIndex);
                }
            }
            ClipboardManager2.getInstance().completeCut(factory.getSelection(), targetRange, sheetIndex);
            resultIndex = ClipboardManager2.getInstance().getHistory().getClipboard().copyFlag;
            if (targetRange != null) {
                // Cached cell views are dropped after the paste; the selection and its mode change
                // only when the target sheet is the active one.
                factory.getSelection().cellViewCache.clear();
                if (factory.getSelection().getActiveSheetIndex() == sheetIndex) {
                    factory.getSelection().setSelection(targetRange);
                    factory.getSelection().setSelectionMode(selectionIndex);
                }
            }
        } catch (MergedCellException e) {
            factory.getSheetControllerInstance().postToUiThread(new PasteMergedCellsToastTask(this, e));
        }
        
        refreshRows();
        factory.getSheetControllerInstance().postToUiThread(new PasteCellsRefreshTask(this));
        return true;
    }
    
    @Override
    public final boolean canZoomOut () {
        try {
            // Undo order: cut the target block, paste it at the clipboard range's top-left on the
            // clipboard sheet, then reload the clipboard as a cut or copy as at construction.
            if (clipboardRange != null) {
                ClipboardManager2.getInstance().cut(factory.getSelection(), targetRange, sheetIndex);
                ClipboardManager2.getInstance().paste(factory.getSelection(), clipboardRange.toCellCoordinate(),
                        clipboardIndex);
                if (isCut) {
                    ClipboardManager2.getInstance().cut(factory.getSelection(), clipboardRange, clipboardIndex);
                } else {
                    ClipboardManager2.getInstance().copy(factory.getSelection(), clipboardRange, clipboardIndex);
                }
                
                factory.getSelection().cellViewCache.clear();
                factory.getSheetControllerInstance().refreshViews();
            }
            
            // Runs even when clipboardRange is null.
            factory.recordRowInsertion(targetRange, sheetIndex);
            
            Set coordSet = targetTexts.keySet();
            FormulaCell fc;
            CellRenderer renderer;
            
            // Each saved target text is written back. The saved format value goes through
            // setCellType only when one was captured and a model cell exists, and every model cell
            // gets setBooleanValue(false).
            Iterator i = coordSet.iterator();
            while (i.hasNext()) {
                CellCoordinate coord = (CellCoordinate) i.next();
                renderer = factory.getSelection().getCellViewForSheet(coord, false, sheetIndex);
                if (renderer != null) {
                    renderer.setText((String) targetTexts.get(coord));
                    
                    if (targetFormats.containsKey(coord) && renderer.getCell() != null) {
                        Integer result = (Integer) targetFormats.get(coord);
                        renderer.getCell().setCellType(result.intValue());
                    }
                    
                    fc = renderer.getCell();
                    if (fc != null) {
                        Hyperlink link = (Hyperlink) targetLinks.get(coord);
                        fc.setBooleanValue(false);
                        if (link != null) {
                            String linkTitle = link.getTitle();
                            // A title starting with mailto: in any letter case is lowercased and
                            // cut after the prefix, so MAILTO:ABC becomes abc; other titles pass
                            // through unchanged.
                            if (linkTitle != null && linkTitle.toLowerCase().startsWith("mailto:")) {
                                linkTitle = linkTitle.toLowerCase().substring(
                                        linkTitle.toLowerCase().indexOf("mailto:") + 7);
                            }
                            fc.replaceInFormula(link.getLabel(), linkTitle);
                        }
                    }
                }
                
                // The overlay is invalidated even when no view was found for the coordinate.
                factory.getSheetModel().invalidateOverlay(coord);
            }
            
            coordSet = sourceTexts.keySet();
            i = coordSet.iterator();
            while (i.hasNext()) {
                CellCoordinate coord = (CellCoordinate) i.next();
                // The view is used without a null check, so every recorded source coordinate needs
                // a view on the clipboard sheet.
                factory.getSelection().getCellViewForSheet(coord, false, clipboardIndex).setText(
                        (String) sourceTexts.get(coord));
                
                factory.getSheetModel().invalidateOverlay(coord);
            }
        } catch (MergedCellException e) {
            factory.getSheetControllerInstance().postToUiThread(new PasteMergedCellsToastAltTask(this, e));
        }
        
        refreshRows();
        factory.getSheetControllerInstance().postToUiThread(new PasteCellsFinishTask(this));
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
        PasteCellsAction other = (PasteCellsAction) obj;
        // Equality covers the ranges, sheet indexes, cut mode and copy count, but not the captured
        // texts, links, formats or context.
        if (isCut != other.isCut) {
            return false;
        }
        if (targetRange == null) {
            if (other.targetRange != null) {
                return false;
            }
        } else if (!targetRange.equals(other.targetRange)) {
            return false;
        }
        if (sheetIndex != other.sheetIndex) {
            return false;
        }
        if (sourceRange == null) {
            if (other.sourceRange != null) {
                return false;
            }
        } else if (!sourceRange.equals(other.sourceRange)) {
            return false;
        }
        if (selectionIndex != other.selectionIndex) {
            return false;
        }
        if (clipboardRange == null) {
            if (other.clipboardRange != null) {
                return false;
            }
        } else if (!clipboardRange.equals(other.clipboardRange)) {
            return false;
        }
        if (clipboardIndex != other.clipboardIndex) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode () {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (isCut ? 1231 : 1237);
        result = prime * result + ((targetRange == null) ? 0 : targetRange.hashCode());
        result = prime * result + sheetIndex;
        result = prime * result + ((sourceRange == null) ? 0 : sourceRange.hashCode());
        result = prime * result + selectionIndex;
        result = prime * result + ((clipboardRange == null) ? 0 : clipboardRange.hashCode());
        result = prime * result + clipboardIndex;
        return result;
    }
}
