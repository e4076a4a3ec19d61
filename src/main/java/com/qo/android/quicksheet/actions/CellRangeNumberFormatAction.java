/*
 * Applies a number format code to the cells of the selection fixed at construction and can restore
 * the codes recorded before the change. canZoomIn records each existing cell's style format into
 * originalFormats, then sets the new code and resets each cell's text from getDisplayText.
 * canZoomOut puts back the recorded code, or "General" where none was recorded, and resets the
 * text the same way. canZoomIn must run before canZoomOut on an instance, because the map is only
 * created there. Equality and hashing use the code, the range and the sheet index.
 */
package com.qo.android.quicksheet.actions;

import java.util.HashMap;

import unnamed.ZoomState;
import unnamed.CellRenderer;
import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CellStyle;

public class CellRangeNumberFormatAction implements ZoomState {

	private String formatCode;
	
	private CellRange range;
	
	private ActionsFactory actionsFactory;
	
	private int sheetIndex;
	
	/**
	 * Not transient, unlike the snapshot maps of the sibling actions; keys are CellCoordinate and
	 * values are the strings returned by getFormat.
	 */
	private HashMap originalFormats;
	
	public CellRangeNumberFormatAction() {
		actionsFactory = ActionsFactory.getInstance();
	}
	
	public CellRangeNumberFormatAction(ActionsFactory actionsFactory, String formatCode) {
		this.actionsFactory = actionsFactory;
		this.formatCode = formatCode;
		this.range = new CellRange(actionsFactory.getSelection().selection);
		// The sheet index is read from the selection's getActiveSheetIndex directly, not through
		// getWorkbook as in the sibling actions.
		this.sheetIndex = actionsFactory.getSelection().getActiveSheetIndex();	
	}

	@Override
	public final boolean canZoomIn() {
            originalFormats = new HashMap();
			
            int rowStart = range.firstRow;
            int rowEnd = range.lastRow;
            int columnStart = range.firstColumn;
            int columnEnd = range.lastColumn;
            
            for (int c = columnStart; c <= columnEnd; c++) {
                for (int r = rowStart; r <= rowEnd; r++) {
                    CellCoordinate coord = new CellCoordinate(c, r, sheetIndex);
                    // Cells with no renderer, no cell or no style get no entry and are later
                    // restored to "General".
                    CellRenderer cellRend = actionsFactory.getSelection().getCellViewForSheet(coord, false, sheetIndex);
                    if (cellRend != null) {
                        if (cellRend.getCell() != null) {
                            // Reads getStyle, where the alignment and font actions read
                            // getEffectiveStyle.
                            CellStyle style = cellRend.getStyle();
                            if (style != null) {
                                String format = style.getFormat();
                                originalFormats.put(coord, format);
                            }
                        }
                    }
                }
            }
                
            for (int c = columnStart; c <= columnEnd; c++) {
                for (int r = rowStart; r <= rowEnd; r++) {
                    CellCoordinate coord = new CellCoordinate(c, r, sheetIndex);
                    CellRenderer cellRend = 
                            actionsFactory.getSelection().getCellViewForSheet(coord, true, sheetIndex);
                    if (cellRend != null) {
                            if (cellRend.getCell() != null) {
                                // Unmerged cells are always reformatted; a merged cell only for a
                                // single-cell range or when containsCorners accepts it.
                                if (!actionsFactory.getSheetModel().isMerged(coord) || range.isSingleCell() ||
                                                actionsFactory.getSheetControllerInstance().containsCorners(coord, range)) { 
                                    cellRend.setFormat(formatCode);
                                    // Runs after setFormat, so the display text is taken once the
                                    // new code is in place.
                                    cellRend.setText(cellRend.getDisplayText());
                                    actionsFactory.getSheetModel().invalidateOverlay(coord);
                                }
                            }
                        }
                    }
                }
            actionsFactory.getSheetModel().invalidateSheet();
            actionsFactory.recordRowInsertion(range, sheetIndex);
            actionsFactory.getSheetControllerInstance().refresh();
            return true;
	}

	@Override
	public final boolean canZoomOut() {
            int rowStart = range.firstRow;
            int rowEnd = range.lastRow;
            int columnStart = range.firstColumn;
            int columnEnd = range.lastColumn;
            for (int c = columnStart; c <= columnEnd; c++) {
                for (int r = rowStart; r <= rowEnd; r++) {
                    CellCoordinate coord = new CellCoordinate(c, r, sheetIndex);		
                    CellRenderer cellRend = actionsFactory.getSelection().getCellViewForSheet(coord, true, sheetIndex);
                    if (cellRend != null) {
                        if (cellRend.getCell() != null) {
                            if (!actionsFactory.getSheetModel().isMerged(coord) || range.isSingleCell() ||
                                            actionsFactory.getSheetControllerInstance().containsCorners(coord, range)) {
                                    // A missing entry and a stored null both end up as "General";
                                    // e.g. a cell that had no style when recorded gets "General",
                                    // not the format it had before the change.
                                    String format = (String) originalFormats.get(coord);
                                    if (format == null) {
                                        format = "General";
                                    }
                                    // The same order as in canZoomIn: format first, then the text
                                    // from getDisplayText.
                                    cellRend.setFormat(format);
                                    cellRend.setText(cellRend.getDisplayText());
                                    actionsFactory.getSheetModel().invalidateOverlay(coord);
                            }
                        }
                    }
                }
            }
            // As in canZoomIn, the sheet is invalidated, recordRowInsertion is called and the
            // controller refreshed once, after every cell.
            actionsFactory.getSheetModel().invalidateSheet();
            actionsFactory.recordRowInsertion(range, sheetIndex);
            actionsFactory.getSheetControllerInstance().refresh();
            return true;
	}

	/**
	 * formatCode is compared with String.equals, so a null code matches only another null code.
	 */
	@Override
	public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            CellRangeNumberFormatAction other = (CellRangeNumberFormatAction) obj;
            if (formatCode == null) {
                if (other.formatCode != null) {
                    return false;
                }
            } else if (!formatCode.equals(other.formatCode)) {
                return false;
            }
            if (range == null) {
                if (other.range != null) {
                    return false;
                }
            } else if (!range.equals(other.range)) {
                return false;
            }
            if (sheetIndex != other.sheetIndex) {
                return false;
            }
            return true;
	}

	/**
	 * Built from the same fields as equals, with a null code or range counted as 0.
	 */
	@Override
	public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((formatCode == null) ? 0 : formatCode.hashCode());
            result = prime * result + ((range == null) ? 0 : range.hashCode());
            result = prime * result + sheetIndex;
            return result;
	}
}
