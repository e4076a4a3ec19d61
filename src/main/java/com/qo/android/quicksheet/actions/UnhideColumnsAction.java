/*
 * Unhides a span of columns on the active sheet, and can hide again just the columns it uncovered.
 * canZoomIn collects the document's column indices that fall inside firstColumn..lastColumn and
 * stores them as runs of consecutive indices in ranges, then unhides the whole span. canZoomOut
 * hides each stored run again, so it needs an earlier canZoomIn to have filled ranges. Each step
 * posts its own runnable to the UI thread.
 */
package com.qo.android.quicksheet.actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import unnamed.Document2;
import unnamed.SheetController;
import unnamed.UnhideColumnsNotifyRunnable;
import unnamed.UnhideColumnsRefreshRunnable;
import unnamed.UnhideColumnsTarget;
import unnamed.ZoomState;

public class UnhideColumnsAction implements ZoomState, HasActionCallback{

  public transient ActionsFactory actionsFactory = ActionsFactory.getInstance();
  private transient Document2 sheet;
  private transient SheetController commandQueue;

  /*points for the start/end column that is to be unhidden**/
  private int firstColumn;
  private int lastColumn;
  /**
   * Passed unchanged to setColumnsHidden both when unhiding and when hiding again; together with
   * the two column bounds it is all that equals and hashCode compare.
   */
  private int row;

  /**list of columns were unhidden**/
  private transient List ranges;

  //for serialization
  public UnhideColumnsAction() {
    sheet = actionsFactory.getSelection();
    commandQueue = actionsFactory.getSheetControllerInstance();

  }

  public UnhideColumnsAction(int firstColumn, int lastColumn, int row) {

    this.row = row;
    sheet = actionsFactory.getSelection();
    commandQueue = actionsFactory.getSheetControllerInstance();

    this.firstColumn = firstColumn;
    this.lastColumn = lastColumn;

  }

  public static SheetController getCommandQueue(UnhideColumnsAction me){
    return me.commandQueue;
  }

  /**
   * Always returns null, so this class supplies no callback.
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
    // The TreeSet sorts the matching indices in ascending order and drops duplicates, which the
    // run grouping below depends on.
    TreeSet targetIndexes = new TreeSet();
    
    Iterator it = sheet.getColumnIndices(sheet.getActiveSheetIndex()).iterator();
   
    while(it.hasNext()) {
      Integer index = (Integer)it.next();
      /* Selected columns*/
      if(index >= firstColumn && index <= lastColumn) {
        targetIndexes.add(index);
      }
    }
    
    it = targetIndexes.iterator();
    
    // Groups the sorted indices into runs: a gap of more than 1 from end closes the run ending at
    // end, and the last index closes the current run. For example {3,4,5,8,9} gives 3..5 and 8..9,
    // a lone {7} gives 7..7, and no matching index leaves ranges empty.
    while(it.hasNext()) {
      Integer index = (Integer)it.next();
      if(end != null && (index - end) > 1) {
          ranges.add(new UnhideColumnsTarget(this, start.intValue(), end.intValue()));
          start = null;
      }
      if(start == null) {
        start = index;
      }
      if(start != null && !it.hasNext()) {
        ranges.add(new UnhideColumnsTarget(this, start.intValue(), index));
        start = null;  
      }
      end = index; 
    }
    this.ranges = ranges;
  
    /*unhide*/
    sheet.setColumnsHidden(firstColumn, lastColumn, row, false);
    this.actionsFactory.getSheetControllerInstance().postToUiThread(new UnhideColumnsNotifyRunnable(this));
    return returnVal;
  }
  
  @Override
  public final boolean canZoomOut() {
    boolean result = true;
    Iterator iterator = ranges.iterator();
    while(iterator.hasNext()){
      UnhideColumnsTarget target = (UnhideColumnsTarget)iterator.next(); 
      // Each recorded run is hidden again with the same row argument that was used to unhide it.
      sheet.setColumnsHidden(target.index, target.count, row, true);
    }
    this.actionsFactory.getSheetControllerInstance().postToUiThread(new UnhideColumnsRefreshRunnable(this));
    return result;
  }
    
  /**
   * Only firstColumn, lastColumn and row count here; the transient sheet, queue and ranges are
   * ignored, which matches hashCode.
   */
  public boolean equals(Object obj) {
    if (this == obj)
        return true;
    if (obj == null)
        return false;
    if (getClass() != obj.getClass())
        return false;
    UnhideColumnsAction other = (UnhideColumnsAction) obj;
    if (firstColumn != other.firstColumn)
        return false;
    if (lastColumn != other.lastColumn)
        return false;
    if (row != other.row)
        return false;
    return true;
  }

  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + firstColumn;
    result = prime * result + lastColumn;
    result = prime * result + row;
    return result;
  }
}
