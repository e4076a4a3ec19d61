/*
 * Applies a wrap setting to every row index from the range's firstColumn to lastColumn on one
 * sheet, and can restore the prior state. canZoomIn records a per-cell and a per-row Boolean
 * snapshot, pushes the new value to each cell renderer and each row style, refits the rows, and
 * posts RowWrapIfNeededRunnable to the UI thread. canZoomOut reads the two maps back, preferring
 * the cell entry and falling back to the row entry, and then posts RowWrapRunnable. Both maps are
 * created only by canZoomIn, so canZoomOut must run after it on the same instance.
 */
package com.qo.android.quicksheet.actions;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.CellCoordinate;
import unnamed.CellRenderer;
import unnamed.ColumnWidthUtil;
import unnamed.Document2;
import unnamed.FormulaCell;
import unnamed.Row;
import unnamed.RowWrapIfNeededRunnable;
import unnamed.RowWrapRunnable;
import unnamed.SheetData;
import unnamed.CellStyle;
import unnamed.Workbook;

public class RowWrapAction extends BasicRowColumnFormatAction {
    // ----- Members ------------------------------------------------------------------------
    /** Wrap state */
    private boolean wrap;
    /** Snapshot of wrap state of changed cells */
    private transient HashMap cellWrapStates;
    /** Snapshot of line wrap states */
    private transient HashMap rowWrapStates;

    // ----- Constructors -------------------------------------------------------------------
    /** No-arg constructor */
    public RowWrapAction() {
        // Only factory is taken from the singleton here; wrap stays false and both snapshot maps
        // stay null until canZoomIn runs.
        factory = ActionsFactory.getInstance();
    }

    /**
     * Custom constructor
     *
     * @param factory the action's factory
     * @param wrap the new wrap state
     * */
    public RowWrapAction(ActionsFactory factory, boolean wrap) {
        // Binds the action to the document's current selection and active sheet index at
        // construction time.
        super(factory, factory.getSelection().selection, factory.getSelection().getActiveSheetIndex());
        this.wrap = wrap;
    }

    // ----- Public Methods -----------------------------------------------------------------
    /**
     * Execute row wrap operation or command.
     *
     * @see unnamed.ZoomState#canZoomIn()
     */
    @Override
    public final boolean canZoomIn() {
        // Runs before the bounds are read, so selBeg and selEnd reflect whatever it does to range.
        applyToLineRange();
        // The range's column bounds serve as row-index bounds here: each row index i with selBeg
        // <= i <= selEnd is affected, so 3..5 covers rows 3, 4 and 5.
        int selBeg = range.firstColumn;
        int selEnd = range.lastColumn;
        Document2 doc = factory.getSelection();
        SheetData sheet = doc.getWorkbook().getSheet(lineIndex);

        /** Snapshot of changed wrap states */
        cellWrapStates = new HashMap();

        /* change state of cells */
        if (sheet != null) {
            // Stopping at the first row whose index exceeds selEnd relies on rowIterator yielding
            // rows in ascending index order; null entries are passed over.
            for (Iterator<Row> iter = sheet.rowIterator(); iter.hasNext();) {
                Row currRow = iter.next();
                if (currRow == null)
                    continue;
                else if (currRow.getIndex() > selEnd)
                    break;
                if (currRow.getIndex() >= selBeg && currRow.getIndex() <= selEnd) {
                    for (Iterator<FormulaCell> cellIter = currRow.cellIterator(); cellIter.hasNext();) {
                        FormulaCell cell = cellIter.next();
                        // The key takes its row part from cell.getIntValue() and its sheet part
                        // from lineIndex.
                        CellCoordinate myCell = new CellCoordinate(cell.getIntValue(), cell.getColumnIndex(), lineIndex);
                        boolean isLocked = false;

                        /* Get renderer to check wrap state */
                        CellRenderer renderer = doc.getCellViewForSheet(myCell, false, lineIndex);
                        // With no renderer, the cell still gets a false entry, but its wrap is
                        // left untouched.
                        if (renderer != null) {
                            /* We don't modify locked cells in a sheet */
                            if (factory.getSheetModel().isMerged(myCell) && !range.isWholeColumn()
                                    && !factory.getSheetControllerInstance().containsCorners(myCell, range)) {
                                // Merged cells are skipped unless the range is a whole column or
                                // the controller reports that the range contains the cell's
                                // corners; a skipped cell gets no cell entry, so canZoomOut uses
                                // the row entry for it.
                                continue;
                            }
                            // store changed cell
                            if (renderer.getEffectiveStyle() != null)
                                this.cellWrapStates.put(myCell, renderer.getEffectiveStyle().isLocked());
                            else
                                this.cellWrapStates.put(myCell, isLocked);
                            // The snapshot is taken before setWrap, so it holds the effective
                            // style's isLocked value from before the change, or false when there
                            // is no effective style; the cell's overlay is then invalidated.
                            renderer.setWrap(doc, wrap);
                            factory.getSheetModel().invalidateOverlay(myCell);
                        } else
                            this.cellWrapStates.put(myCell, isLocked);
                    }
                }
            }
        }

        /** HashMap for snapshot of row wraps */
        this.rowWrapStates = new HashMap();

        /* change state of row contents */
        Workbook wb = doc.getWorkbook();
        // Row styles are read from the sheet at index getActiveSheetIndex(), not from lineIndex, and
        // canZoomOut uses the same index.
        SheetData design = wb.getSheet(wb.getActiveSheetIndex());
        /* current saved state */
        boolean isLocked = false;
        Row row;
        for (int i = selBeg; i <= selEnd; ++i) {
            // Every index in the range is processed even if the sheet holds no row there:
            // getRowOrNull detects the absence, getRow supplies a row, and hasRow records which
            // case applied.
            doc.removeCachedRow(i);
            row = design.getRowOrNull(i);
            boolean hasRow = true;
            // When no row existed, the snapshot is false regardless of style, so an empty row 4 in
            // 3..5 records 4 -> false.
            if (row == null) {
                row = design.getRow(i);
                hasRow = false;
            }
            CellStyle style = row.getStyle();
            if (hasRow && style != null)
                isLocked = style.isLocked();
            else
                isLocked = false;
            // put it into snapshot map
            this.rowWrapStates.put(i, isLocked);
            // The row's style goes through addStyle; if that yields a style, its hidden flag is
            // set to wrap and the row's start column is set to that style's workbook index; if it
            // yields null, the row style is left as it is but the row is still refitted.
            CellStyle style2 = wb.addStyle(style);
            if (style2 != null) {
                style2.setHidden(wrap);
                row.setStartColumn(wb.indexOfStyle(style2));
            }
            // Refits the row on sheet lineIndex at the document's current zoomFactor.
            ColumnWidthUtil.autoFitCell(factory.getSelection(), this.lineIndex, row, factory.getSelection().zoomFactor);
        }

        // The UI work is queued only after all model changes are done, and the method always
        // reports true.
        factory.getSheetControllerInstance().postToUiThread(new RowWrapIfNeededRunnable(this));

        return true;
    }

    /**
     * Reverse of {@linkplain #canZoomIn()}.
     * 
     * @see unnamed.ZoomState#canZoomOut() 
     */
    @Override
    public final boolean canZoomOut() {
        // Shadows the field; it holds the value being restored for each cell and then for each
        // row.
        boolean wrap;
        Document2 doc = factory.getSelection();
        SheetData sheet = doc.getWorkbook().getSheet(lineIndex);
        int selBeg = this.range.firstColumn;
        int selEnd = this.range.lastColumn;

        if (sheet != null) {
            // Unlike canZoomIn, this loop neither skips null rows nor stops early, so every row of
            // the sheet is visited and filtered by index.
            for (Iterator<Row> iter = sheet.rowIterator(); iter.hasNext();) {
                Row currRow = iter.next();
                if (currRow.getIndex() >= selBeg && currRow.getIndex() <= selEnd) {
                    for (Iterator<FormulaCell> cellIter = currRow.cellIterator(); cellIter.hasNext();) {
                        FormulaCell cell = cellIter.next();
                        CellCoordinate myCell = new CellCoordinate(currRow.getIndex(), cell.getColumnIndex(), this.lineIndex);
                        // Lookup order is the cell snapshot first, then the row snapshot for that
                        // row index, then false; a cell in row 4 that was skipped as merged gets
                        // the value stored for row 4.
                        if (this.cellWrapStates.containsKey(myCell)) {
                            wrap = ((Boolean) this.cellWrapStates.get(myCell));
                        } else {
                            int myKey = currRow.getIndex();
                            Boolean rowWrap = (Boolean) this.rowWrapStates.get(myKey);
                            wrap = rowWrap != null ? rowWrap : false;
                        }
                        CellRenderer renderer = doc.getCellViewForSheet(myCell, true, lineIndex);
                        // The same merged-cell rule as canZoomIn applies, so cells left alone when
                        // applying are also left alone when restoring.
                        if (factory.getSheetModel().isMerged(myCell) && !this.range.isWholeColumn()
                                && !factory.getSheetControllerInstance().containsCorners(myCell, this.range)) {
                            continue;
                        }
                        renderer.setWrap(doc, wrap);
                        factory.getSheetModel().invalidateOverlay(myCell);
                    }
                }
            }
        }

        /* change state of row contents */
        Workbook wb = doc.getWorkbook();
        SheetData design = wb.getSheet(wb.getActiveSheetIndex());
        Row row;
        for (int i = selBeg; i <= selEnd; ++i) {
            doc.removeCachedRow(i);
            row = design.getRowOrNull(i);
            if (row == null)
                row = design.getRow(i);
            CellStyle style = wb.addStyle(row.getStyle());
            // Only rows with a snapshot entry get their style reset; canZoomIn stores one for
            // every index in the range, so each row in selBeg..selEnd is restored.
            if (style != null && this.rowWrapStates.get(i) != null) {
                wrap = ((Boolean) this.rowWrapStates.get(i));
                style.setHidden(wrap);
                row.setStartColumn(wb.indexOfStyle(style));
            }
            ColumnWidthUtil.autoFitCell(factory.getSelection(), this.lineIndex, row, factory.getSelection().zoomFactor);
        }
        // Posts RowWrapRunnable rather than the IfNeeded variant that canZoomIn posts.
        factory.getSheetControllerInstance().postToUiThread(new RowWrapRunnable(this));
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Equality requires super.equals to hold, the same runtime class and the same wrap value;
        // super.equals is checked before the class test.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        RowWrapAction other = (RowWrapAction) obj;
        if (this.wrap != other.wrap)
            return false;
        return super.equals(other);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, folded into the
        // parent hash with the multiplier 31, which matches equals comparing wrap.
        result = prime * result + (this.wrap ? 1231 : 1237);
        return result;
    }
}
