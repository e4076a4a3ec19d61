/*
 * Applies one horizontal and vertical alignment pair to each eligible cell of the selection fixed
 * at construction, and can put back the values recorded just before. canZoomIn first records, per
 * coordinate, a pair read from each cell's effective style into savedAlignments, then writes the
 * new pair through setMargins. canZoomOut reads that map back, so it must follow a canZoomIn on
 * the same instance, because the map is created only there. Both passes end by invalidating the
 * sheet model, calling recordRowInsertion for the range and refreshing the sheet controller.
 */
package com.qo.android.quicksheet.actions;

import android.util.Pair;

import java.util.HashMap;

import unnamed.ZoomState;
import unnamed.CellRenderer;
import unnamed.CellCoordinate;
import unnamed.CellRange;

public class CellRangeAlignmentAction implements ZoomState {

	private short horizontalAlignment;
	private short verticalAlignment;	
	
	private CellRange range;
	
	private ActionsFactory actionsFactory;
	
	private int sheetIndex;
	
	/**
	 * Keyed by CellCoordinate; each value is a Pair of the style's vertical alignment and its
	 * getIndent value, in that order. Being transient, it is left out of Java serialization.
	 */
	private transient HashMap savedAlignments;
	
	/**
	 * Takes the shared ActionsFactory only; alignments, range and sheet index keep their default
	 * values of zero and null.
	 */
	public CellRangeAlignmentAction() {
		actionsFactory = ActionsFactory.getInstance();
	}
	
	public CellRangeAlignmentAction(ActionsFactory actionsFactory, short horAlign, short verAlign) {
		this.actionsFactory = actionsFactory;
		this.horizontalAlignment = horAlign;
		this.verticalAlignment = verAlign;
		// Range and sheet index are fixed here from the selection and the active sheet, so both
		// passes work on the same cells even if the active sheet changes later.
		this.range = new CellRange(actionsFactory.getSelection().selection);
		this.sheetIndex = actionsFactory.getSelection().getWorkbook().getActiveSheetIndex();	
	}

	@Override
	public final boolean canZoomIn() {
		// A new map on each call, so a repeated canZoomIn records what the cells hold at that
		// moment instead of keeping an older snapshot.
		savedAlignments = new HashMap();
		
		int rowStart = range.firstRow;
		int rowEnd = range.lastRow;
		int columnStart = range.firstColumn;
		int columnEnd = range.lastColumn;
		
		for (int c = columnStart; c <= columnEnd; c++) {
			for (int r = rowStart; r <= rowEnd; r++) {
				CellCoordinate coord = new CellCoordinate(c, r, sheetIndex);
				// Cells for which this returns null, or which have no effective style, get no
				// entry and are later restored to the fallback pair.
				CellRenderer cellRend = actionsFactory.getSelection().getCellViewForSheet(coord, false, sheetIndex);
				if (cellRend != null && cellRend.getEffectiveStyle() != null) {
					short verAlign = cellRend.getEffectiveStyle().getVerticalAlignment();
					short horAlign = cellRend.getEffectiveStyle().getIndent();
					Pair p = new Pair(verAlign, horAlign);
					savedAlignments.put(coord, p);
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
							// Unmerged cells are always changed; a merged cell is changed only
							// when the range is a single cell or containsCorners accepts it for
							// this range.
							if (!actionsFactory.getSheetModel().isMerged(coord) || range.isSingleCell() ||
									actionsFactory.getSheetControllerInstance().containsCorners(coord, range)) { 
								cellRend.setMargins(horizontalAlignment, verticalAlignment);
								actionsFactory.getSheetModel().invalidateOverlay(coord);
							}
						}
					}
				}
			}
		// Each cell's overlay was invalidated in the loop; the whole sheet is invalidated and the
		// controller refreshed once, after every cell is done.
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
							// fallback values for cells without a saved alignment
							Pair p = new Pair((short) 1, (short) 2);
							// A recorded pair replaces the fallback; e.g. a cell that had no
							// effective style when recorded is set to (1, 2).
							Pair p1 = (Pair) savedAlignments.get(coord);
							if (p1 != null) {
								p = p1;
							}
							cellRend.setMargins((Short) p.first, (Short) p.second);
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

	/**
	 * Equal when both alignments, the range and the sheet index match; the snapshot and the
	 * factory are ignored, so equal actions can hold different saved values.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CellRangeAlignmentAction other = (CellRangeAlignmentAction) obj;
		if (horizontalAlignment != other.horizontalAlignment)
			return false;
		if (verticalAlignment != other.verticalAlignment)
			return false;
		if (range == null) {
			if (other.range != null)
				return false;
		} else if (!range.equals(other.range))
			return false;
		if (sheetIndex != other.sheetIndex)
			return false;		
		return true;
	}

	/**
	 * Built from the same four fields as equals, so equal actions hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + horizontalAlignment;
		result = prime * result + verticalAlignment;
		result = prime * result + ((range == null) ? 0 : range.hashCode());
		result = prime * result + sheetIndex;		
		return result;
	}
}
