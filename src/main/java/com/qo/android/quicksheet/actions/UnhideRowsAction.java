/*
 * Mirrors the column version for rows: it unhides firstRow..lastRow on the active sheet and can
 * hide again just the rows it uncovered. canZoomIn keeps the document's row indices inside that
 * span as runs of consecutive rows in ranges before unhiding. canZoomOut hides each stored run
 * again, so it relies on an earlier canZoomIn.
 */
package com.qo.android.quicksheet.actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import unnamed.Document2;
import unnamed.SheetController;
import unnamed.UnhideRowsNotifyRunnable;
import unnamed.UnhideRowsRunnable;
import unnamed.UnhideRowsTarget;
import unnamed.ZoomState;

public class UnhideRowsAction implements ZoomState, HasActionCallback{

  public transient ActionsFactory actionsFactory = ActionsFactory.getInstance();
  private transient Document2 sheet;
  private transient SheetController commandQueue;

  private int firstRow;
  private int lastRow;
  /**
   * Handed to setRowsHidden in both directions, and compared by equals and hashCode together with
   * the row bounds.
   */
  private int column;

  private transient List ranges;

  //for serialization
  public UnhideRowsAction() {
    sheet = actionsFactory.getSelection();
    commandQueue = actionsFactory.getSheetControllerInstance();
  }

  public UnhideRowsAction(int firstRow, int lastRow, int column) {

    this.column = column;
    sheet = actionsFactory.getSelection();
    commandQueue = actionsFactory.getSheetControllerInstance();

    this.firstRow = firstRow;
    this.lastRow = lastRow;

  }

  public static SheetController getCommandQueue(UnhideRowsAction me){
    return me.commandQueue;
  }

  /**
   * Always returns null.
   */
  public static HasActionCallback$Callback getCallback(){
    return null;
  }


  @Override
  public final boolean canZoomIn() {
    boolean returnVal = true;
  
    Integer start = null;
    Integer end = null;
    List ranges = new ArrayList();
    // Sorted, duplicate-free set of the requested rows that the document reports; the run grouping
    // below needs this ascending order.
    TreeSet targetIndexes = new TreeSet();
    
    Iterator it = sheet.getRowIndices(sheet.getActiveSheetIndex()).iterator();
    
   
    while(it.hasNext()) {
      Integer index = (Integer)it.next();
      /* Selected rows*/
      if(index >= firstRow && index <= lastRow) {
        targetIndexes.add(index);
      }
    }
    
    it = targetIndexes.iterator();
    
    // A step of more than 1 from end closes the current run, and the final index closes the last
    // one. For example rows {2,6,7} yield 2..2 and 6..7.
    while(it.hasNext()) {
      Integer index = (Integer)it.next();
      if(end != null && (index - end) > 1) {
          ranges.add(new UnhideRowsTarget(this, start.intValue(), end.intValue()));
          start = null;
      }
      if(start == null) {
        start = index;
      }
      if(start != null && !it.hasNext()) {
        ranges.add(new UnhideRowsTarget(this, start.intValue(), index));
        start = null;  
      }
      end = index; 
    }
    // The local list replaces any earlier one, so a repeated canZoomIn records runs again from the
    // current state.
    this.ranges = ranges;

    sheet.setRowsHidden(firstRow, lastRow, column, false);
    this.actionsFactory.getSheetControllerInstance().postToUiThread(new UnhideRowsNotifyRunnable(this));
    return returnVal;
  }


  @Override
  public final boolean canZoomOut() {
    boolean result = true;
    Iterator iterator = ranges.iterator();
    while (iterator.hasNext()) {
      UnhideRowsTarget target = (UnhideRowsTarget) iterator.next();
      // Hides each recorded run with the same column argument that was used to unhide it; an empty
      // ranges hides nothing.
      sheet.setRowsHidden(target.index, target.count, column, true);
    }
    this.actionsFactory.getSheetControllerInstance().postToUiThread(new UnhideRowsRunnable(this));

    return result;
  }

  /**
   * Equality depends on firstRow, lastRow and column only; the transient collaborators and ranges
   * are ignored.
   */
  public boolean equals(Object obj) {
    if (this == obj)
        return true;
    if (obj == null)
        return false;
    if (getClass() != obj.getClass())
        return false;
    UnhideRowsAction other = (UnhideRowsAction) obj;
    if (firstRow != other.firstRow)
        return false;
    if (lastRow != other.lastRow)
        return false;
    if (column != other.column)
        return false;
    return true;
  }

  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + firstRow;
    result = prime * result + lastRow;
    result = prime * result + column;
    return result;
  }
  
}
