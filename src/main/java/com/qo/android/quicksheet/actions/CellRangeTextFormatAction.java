/*
 * Applies font properties to the cells of the selection fixed at construction and can restore the
 * fonts recorded before the change. canZoomIn saves each cell's effective-style font into
 * originalFonts and applies the given font, limited to affectedProps. It collects every coordinate
 * in the range, calls applyRowFormat, and posts a CellRangeTextFormatRunnable with that list to
 * the UI thread. canZoomOut reapplies the saved font, or the workbook's default font, with all
 * seven font properties, then does the same follow-up and posts a CellRangeTextFormatAltRunnable.
 * The saved map exists only after canZoomIn, so that call must come first.
 */
package com.qo.android.quicksheet.actions;

import org.apache.poi.ssf.IFont.AFFECTED_PROPS;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ssf.IFont;

import unnamed.ZoomState;
import unnamed.CellRenderer;
import unnamed.CellRangeTextFormatRunnable;
import unnamed.CellRangeTextFormatAltRunnable;
import unnamed.ColumnWidthUtil;
import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CellStyle;
import unnamed.Row;
import unnamed.SheetData;
import unnamed.Workbook;

public class CellRangeTextFormatAction implements ZoomState {

    public ActionsFactory actionsFactory;

    private int sheetIndex;

    private IFont font;

    private Set affectedProps;

    /**
     * Transient and passed unchanged to applyFont in both directions.
     */
    private transient Map attributes;

    private CellRange range;

    /**
     * Keyed by CellCoordinate; holds whatever getFont returned for each cell that had an effective
     * style.
     */
    private transient HashMap originalFonts;

    public CellRangeTextFormatAction() {
        actionsFactory = ActionsFactory.getInstance();
    }

    public CellRangeTextFormatAction(ActionsFactory actionsFactory, IFont font,
            Set affectedProps, Map attributes) {
        this.actionsFactory = actionsFactory;
        this.font = font;
        this.affectedProps = affectedProps;
        this.attributes = attributes;
        this.range = new CellRange(actionsFactory.getSelection().selection);
        this.sheetIndex = actionsFactory.getSelection().getWorkbook().getActiveSheetIndex();
    }

    /**
     * Static reads of private state; the action is passed in as the parameter.
     */
    public static int getSheetIndex(CellRangeTextFormatAction a) {
        return a.sheetIndex;
    }

    public static CellRange getRange(CellRangeTextFormatAction a) {
        return a.range;
    }

    /**
     * Looks up row r of this action's sheet and auto-fits it at the application's current zoom;
     * nothing happens when the sheet is missing.
     */
    private void applyRowFormat(Workbook workbook, int r) {
        SheetData sh = workbook.getSheet(sheetIndex);

        if (sh != null) {
            Row row = sh.getRowOrNull(r);
            ColumnWidthUtil.autoFitCell(actionsFactory.getSelection(), sheetIndex, row, actionsFactory.getSelection()
                    .application.getZoom());
        }
    }

    @Override
    public final boolean canZoomIn() {
        Workbook workbook = actionsFactory.getSelection().getWorkbook();
        originalFonts = new HashMap();

        int rowStart = range.firstRow;
        int rowEnd = range.lastRow;
        int columnStart = range.firstColumn;
        int columnEnd = range.lastColumn;

        for (int c = columnStart; c <= columnEnd; c++) {
            for (int r = rowStart; r <= rowEnd; r++) {
                CellCoordinate coord = new CellCoordinate(c, r, sheetIndex);
                CellRenderer cellRend = actionsFactory.getSelection()
                        .getCellViewForSheet(coord, false, sheetIndex);
                if (cellRend != null) {
                    // Recorded whenever an effective style exists, even for a renderer without a
                    // cell; the apply loop requires a cell.
                    CellStyle style = cellRend.getEffectiveStyle();
                    if (style != null) {
                        IFont f = style.getFont(workbook);
                        originalFonts.put(coord, f);
                    }
                }
            }
        }

        // Sized to the cell count; e.g. columns 2 to 4 and rows 0 to 9 give 3 * 10 = 30
        // coordinates. Each coordinate is listed, including cells left unchanged.
        ArrayList list = new ArrayList((columnEnd - columnStart + 1) * (rowEnd - rowStart + 1));

        for (int c = columnStart; c <= columnEnd; c++) {
            for (int r = rowStart; r <= rowEnd; r++) {
                CellCoordinate coord = new CellCoordinate(c, r, sheetIndex);
                list.add(coord);
                CellRenderer cellRend = actionsFactory.getSelection().getCellViewForSheet(coord, true,
                        sheetIndex);
                if (cellRend != null) {
                    if (cellRend.getCell() != null) {
                        if (!actionsFactory.getSheetModel().isMerged(coord)
                                || range.isSingleCell()
                                || actionsFactory.getSheetControllerInstance().containsCorners(coord,
                                        range)) {
                            // Only the properties named in affectedProps are taken from font.
                            cellRend.applyFont(font, affectedProps, attributes);
                        }
                    }
                }
            }
        }

        for (int i = columnStart; i <= columnEnd; i++) {
            applyRowFormat(workbook, i);
        }	        

        // The follow-up runs later on the UI thread; this method returns true without waiting for
        // it.
        actionsFactory.getSheetControllerInstance().postToUiThread(
                new CellRangeTextFormatRunnable(this, list));
        return true;
    }

    @Override
    public final boolean canZoomOut() {

        // restore every font property from the saved fonts
        Set toBeApplied = new HashSet();
        toBeApplied.add(AFFECTED_PROPS.BOLD);
        toBeApplied.add(AFFECTED_PROPS.ITALIC);
        toBeApplied.add(AFFECTED_PROPS.UNDERLINE);
        toBeApplied.add(AFFECTED_PROPS.STRIKE);
        toBeApplied.add(AFFECTED_PROPS.FONTFACE);
        toBeApplied.add(AFFECTED_PROPS.FONTSIZE);
        toBeApplied.add(AFFECTED_PROPS.FONTCOLOR);

        Workbook workbook = actionsFactory.getSelection().getWorkbook();

        int rowStart = range.firstRow;
        int rowEnd = range.lastRow;
        int columnStart = range.firstColumn;
        int columnEnd = range.lastColumn;

        ArrayList list = new ArrayList((columnEnd - columnStart + 1) * (rowEnd - rowStart + 1));

        for (int c = columnStart; c <= columnEnd; c++) {
            for (int r = rowStart; r <= rowEnd; r++) {
                CellCoordinate coord = new CellCoordinate(c, r, sheetIndex);
                list.add(coord);
                CellRenderer cellRend = actionsFactory.getSelection().getCellViewForSheet(coord, true,
                        sheetIndex);
                if (cellRend != null) {
                    if (cellRend.getCell() != null) {
                        if (!actionsFactory.getSheetModel().isMerged(coord)
                                || range.isSingleCell()
                                || actionsFactory.getSheetControllerInstance().containsCorners(coord,
                                        range)) {
                            // A coordinate missing from the map, such as one without an effective
                            // style when recorded, gets the workbook's default font.
                            IFont f = (IFont) originalFonts.get(coord);
                            if (f == null) {
                                f = workbook.getDefaultFont();
                            }
                            // toBeApplied lists every property, so the whole saved font replaces
                            // the change, not only the properties in affectedProps.
                            cellRend.applyFont(f, toBeApplied, attributes);
                        }
                    }
                }
            }
        }

        for (int i = columnStart; i <= columnEnd; i++) {
            applyRowFormat(workbook, i);
        }	
        
        // Posts the Alt runnable rather than the one canZoomIn uses, with a coordinate list built
        // the same way.
        actionsFactory.getSheetControllerInstance().postToUiThread(
                new CellRangeTextFormatAltRunnable(this, list));

        return true;
    }
}
