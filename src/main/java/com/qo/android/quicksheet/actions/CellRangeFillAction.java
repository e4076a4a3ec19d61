/*
 * Sets one fill color on the eligible cells of the selection fixed at construction and can write
 * back the colors recorded before. canZoomIn stores each cell's backColor in originalFills, or 0
 * where there is no renderer or no cell, and then passes fillColor to setIndent. canZoomOut reads
 * the map back through the same setter. canZoomIn must run before canZoomOut on an instance,
 * because the map is created only there. Both passes end with a sheet invalidation,
 * recordRowInsertion and a controller refresh.
 */
package com.qo.android.quicksheet.actions;

import java.util.HashMap;

import unnamed.ZoomState;
import unnamed.CellRenderer;
import unnamed.CellCoordinate;
import unnamed.CellRange;

public class CellRangeFillAction implements ZoomState {

	private int fillColor;
	
	private CellRange range;
	
	private ActionsFactory actionsFactory;
	
	private int sheetIndex;
	
	/**
	 * Every coordinate in the range gets an entry; 0 is stored where no renderer or cell was
	 * found.
	 */
	private transient HashMap originalFills;
	
	public CellRangeFillAction() {
		actionsFactory = ActionsFactory.getInstance();
	}
	
	/**
	 * Range and sheet index come from the current selection and the active sheet at construction
	 * time.
	 */
	public CellRangeFillAction(ActionsFactory actionsFactory, int fillColor) {
		this.actionsFactory = actionsFactory;
		this.fillColor = fillColor;
		this.range = new CellRange(actionsFactory.getSelection().selection);
		this.sheetIndex = actionsFactory.getSelection().getWorkbook().getActiveSheetIndex();	
	}

	@Override
	public final boolean canZoomIn() {
		originalFills = new HashMap();
		
		int rowStart = range.firstRow;
		int rowEnd = range.lastRow;
		int columnStart = range.firstColumn;
		int columnEnd = range.lastColumn;
		
		for (int c = columnStart; c <= columnEnd; c++) {
			for (int r = rowStart; r <= rowEnd; r++) {
				CellCoordinate coord = new CellCoordinate(c, r, sheetIndex);
				CellRenderer cellRend = actionsFactory.getSelection().getCellViewForSheet(coord, false, sheetIndex);
				if (cellRend != null && cellRend.getCell() != null) {
					// backColor is boxed to Integer so it can be stored in the raw map.
					Integer index = cellRend.backColor;
					originalFills.put(coord, index);
				} else {
					originalFills.put(coord, 0);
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
							// Same merge rule as the other range actions: unmerged cells always,
							// merged cells only for a single-cell range or when containsCorners
							// accepts them.
							if (!actionsFactory.getSheetModel().isMerged(coord) || range.isSingleCell() ||
									actionsFactory.getSheetControllerInstance().containsCorners(coord, range)) { 
								// The fill color is written through setIndent, and the restore
								// path uses the same call with the saved value.
								cellRend.setIndent(fillColor);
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
							// An absent entry becomes 0; e.g. a cell recorded with backColor 5 is
							// set back to 5, while a coordinate the map lacks gets 0.
							Integer index = (Integer) originalFills.get(coord);
							int index1 = 0;
							if (index != null) {
								index1 = index;
							}
							cellRend.setIndent(index1);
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
	 * Equal when fill color, range and sheet index match; the saved colors are not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CellRangeFillAction other = (CellRangeFillAction) obj;
		if (fillColor != other.fillColor)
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

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + fillColor;
		result = prime * result + ((range == null) ? 0 : range.hashCode());
		result = prime * result + sheetIndex;		
		return result;
	}
}
