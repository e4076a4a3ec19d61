/*
 * Changes the borders of a cell range through the sheet controller's border editor and can replay
 * each cell's recorded edges. canZoomIn snapshots, for each cell that has a renderer, a set of
 * four BorderEdge values, giving style and color for left, right, top and bottom, into
 * savedBorders. It then passes the requested border set and the whole range to onBordersChanged.
 * canZoomOut replays each saved set one coordinate at a time and posts a CellRangeBordersRunnable
 * to the UI thread. When the controller or its border editor is null, neither method changes the
 * sheet. canZoomIn still replaces the snapshot in that case, and both methods still return true.
 */
package com.qo.android.quicksheet.actions;

import com.qo.android.quicksheet.listeners.BordersChangeListener$AFFECTED_BORDERS;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.ZoomState;
import unnamed.BorderColors;
import unnamed.BorderStyles;
import unnamed.CellRenderer;
import unnamed.CellRangeBordersRunnable;
import unnamed.BorderEdge;
import unnamed.CellCoordinate;
import unnamed.CellRange;

public class CellRangeBordersChangeAction implements ZoomState {

	public int sheetIndex;
	public CellRange range;

	/**
	 * The edges requested for the whole range; passed unchanged to onBordersChanged and part of
	 * equals and hashCode.
	 */
	private Set borders;
	/**
	 * Transient, so it is left out of serialized state; the no-argument constructor fills it from
	 * ActionsFactory.getInstance().
	 */
	public transient ActionsFactory actionsFactory;
        
	/**
	 * Created in both constructors, so canZoomIn can clear it without a null check.
	 */
	private transient HashMap savedBorders;

        public CellRangeBordersChangeAction() {
            actionsFactory = ActionsFactory.getInstance();
            savedBorders = new HashMap();
        }
        
	public CellRangeBordersChangeAction(ActionsFactory af, Set borders, CellRange rng, int sheetIndex) {
		this.actionsFactory = af;
		this.borders = borders;
		savedBorders = new HashMap();
		this.sheetIndex = sheetIndex;
		// A new CellRange object is built from rng, so this field never refers to the caller's own
		// instance.
		range = new CellRange(rng);
	}

	@Override
	public final boolean canZoomIn() {
		// Clearing drops any earlier snapshot, so each run records the borders as they are just
		// before this change.
		savedBorders.clear();

		int rowStart = range.firstRow;
		int rowEnd = range.lastRow;
		int columnStart = range.firstColumn;
		int columnEnd = range.lastColumn;

		for (int c = columnStart; c <= columnEnd; c++) {
			for (int r = rowStart; r <= rowEnd; r++) {
				CellCoordinate coord = new CellCoordinate(c, r, sheetIndex);
				CellRenderer cellRend = actionsFactory.getSelection().getCellViewForSheet(coord, true, sheetIndex);
                                // Coordinates without a renderer get no entry, so canZoomOut
                                // leaves them alone.
                                if (cellRend == null) {
                                    continue;
                                }
                              // One set per cell; on restore it takes the place of the requested
                              // border set in the onBordersChanged call.
                              HashSet s = new HashSet();
              				BorderColors colors = cellRend.getBorderColors();
              				BorderStyles borderStyles = cellRend.borderStyles;

              				BorderEdge lb = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, borderStyles.getLeftStyle(), colors.getLeftColor());
              				BorderEdge rb = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, borderStyles.getRightStyle(), colors.getRightColor());
              				BorderEdge tb = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, borderStyles.getTopStyle(), colors.getTopColor());
              				BorderEdge bb = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, borderStyles.getBottomStyle(), colors.getBottomColor());                              
                              s.add(lb);
                              s.add(rb);
                              s.add(tb);
                              s.add(bb);
                              s.add(null);

                              savedBorders.put(coord, s);
			}
		}

                
		if (actionsFactory.getSheetControllerInstance() != null) {
			if (actionsFactory.getSheetControllerInstance().getBorderEditor() != null) {
				actionsFactory.getSheetControllerInstance().getBorderEditor().onBordersChanged(this.borders, range, this.sheetIndex);
				// recordRowInsertion and refresh sit inside the same guard as the border change,
				// so they run only when a border editor exists.
				actionsFactory.recordRowInsertion(range, sheetIndex);
				actionsFactory.getSheetControllerInstance().refresh();
			}
		}
		return true;
	}

	@Override
	public final boolean canZoomOut() {
		if (savedBorders != null) {
			if (actionsFactory.getSheetControllerInstance() != null) {
				if (actionsFactory.getSheetControllerInstance().getBorderEditor() != null) {
                                      // Restores cell by cell: each saved coordinate becomes its
                                      // own CellRange, so each cell gets back its own four edges
                                      // instead of one set for the whole range.
                                      for (Iterator it = savedBorders.keySet().iterator(); it.hasNext();) {
                                          CellCoordinate coo = (CellCoordinate) it.next();
                                          int c = coo.row; int r = coo.column;
                                          CellRange cellRange = new CellRange(c, r, sheetIndex);
                                          HashSet set = (HashSet) savedBorders.get(coo);
                                          if (set != null) {
                                              actionsFactory.getSheetControllerInstance().getBorderEditor().onBordersChanged(set, cellRange, sheetIndex);
                                          }
                                      }

                                    // No refresh is called directly here, unlike canZoomIn; the
                                    // follow-up work is posted to the UI thread after every saved
                                    // cell has been replayed.
                                    actionsFactory.getSheetControllerInstance().postToUiThread(
                                            new CellRangeBordersRunnable(this));
				}
			}
		}
		return true;
	}

	/**
	 * Compares borders, sheet index and range; the snapshot and the factory are left out.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CellRangeBordersChangeAction other = (CellRangeBordersChangeAction) obj;
		if (borders == null) {
			if (other.borders != null)
				return false;
		} else if (!borders.equals(other.borders))
			return false;
		if (sheetIndex != other.sheetIndex) {
                    return false;
                } else {
                    if (range == null) {
                        if (other.range != null) { 
                            return false;
                        }
                    } else if (!range.equals(other.range))
                            return false;
                    return true;
                }
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((borders == null) ? 0 : borders.hashCode());
		result = prime * result + sheetIndex;
		result = prime * result + ((range == null) ? 0 : range.hashCode());
		return result;
	}

}
