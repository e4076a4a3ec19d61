/*
 * Unmerges a merged cell range and undoes this by merging it back, keeping a snapshot of the cells
 * for the undo. The constructor looks up the merge for the given range, ties it to a sheet and
 * records each cell's display text and an int format. canZoomIn unmerges the range and repaints
 * its cells with the anchor cell's style and outline borders. canZoomOut writes the snapshot back
 * and re-adds the merge. If the range's sheet is not active, either step only registers a sheet
 * listener; both report the range through recordRowInsertion, and both do nothing when no merge
 * was found.
 */
package com.qo.android.quicksheet.actions;

import com.qo.android.quicksheet.listeners.BordersChangeListener$AFFECTED_BORDERS;
import android.graphics.Color;

import com.qo.android.quicksheet.listeners.BordersChangeListener;

import java.util.HashMap;
import java.util.List;

import unnamed.BorderEdge;
import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.UnmergeCellsRunnable;
import unnamed.UnmergeDoneListener;
import unnamed.UnmergeFinishListener;
import unnamed.UnmergeRefreshRunnable;
import unnamed.ZoomState;

/**
 * Undoable unmerge of a merged cell range.
 * Undo is performed by merging the range back.
 *
 */
public class UnmergeCellsAction implements ZoomState, HasActionCallback{

  /**
   * Not transient, unlike the callback and the snapshots; the no-arg constructor fills it from the
   * singleton.
   */
  private ActionsFactory actionsFactory;
  private transient HasActionCallback$Callback callback;

  /**
   * Null when no input range was given or no merge was found; canZoomIn and canZoomOut then only
   * return true.
   */
  private CellRange mergedRange;
  /**
   * Snapshot maps keyed by CellCoordinate and filled only by the two-argument constructor;
   * restoreCellState finds entries only if getCells returns equal coordinates again.
   */
  private transient HashMap savedValues;
  private transient HashMap savedFormats;

  //for inheriting serialization
  public UnmergeCellsAction() {
    actionsFactory = ActionsFactory.getInstance();
  }

  /**
   * These static accessors, together with restoreBordersFor and restoreStateFor, give other
   * classes holding an instance access to its private state and restore steps.
   */
  public static ActionsFactory  getActionsFactory(UnmergeCellsAction me){
    return me.actionsFactory;
  }

  public static HasActionCallback$Callback getCallback(UnmergeCellsAction me){
    return me.callback;
  }

  public static CellRange getMergedRange(UnmergeCellsAction me){
    return me.mergedRange;
  }

    public UnmergeCellsAction(final ActionsFactory actionsFactory, final CellRange range) {
        this.actionsFactory = actionsFactory;
        
       

        // A null range skips the lookup; otherwise the normalized range's coordinate is passed to
        // findMergeRange.
        CellRange merged = range == null ? 
                           null : 
                           actionsFactory.getSelection().findMergeRange(range.normalizeSelf().toCellCoordinate());
        if (merged != null) {
          
          // A sheet index of -1 is replaced by the sheet active now, so the later active-sheet
          // checks compare against the sheet that was current at construction.
          if(merged.sheetIndex == -1) {
            merged.sheetIndex = actionsFactory.getSelection().getActiveSheetIndex();
          }  
         // The snapshot is taken here, before any canZoomIn unmerges the range.
         saveCellState(merged);
        }
        
        this.mergedRange = merged; 

    }
    
    private void restoreBorders() {
      // The range is unmerged first; the anchor's style read next is then copied onto every cell
      // of the former range.
      actionsFactory.getSelection().unmergeRange(mergedRange);
      CellRenderer renderer = actionsFactory.getSelection().getCellViewFor(mergedRange.toCellCoordinate(), true);
      CellStyle oldStyle = renderer.getStyle();
      
      int startColumn = mergedRange.firstColumn;
      int endColumn = mergedRange.lastColumn;
      int startRow = mergedRange.firstRow;
      int endRow = mergedRange.lastRow; 
      
      CellRenderer mergedCellRenderer;
      CellCoordinate c = mergedRange.toCellCoordinate();
      mergedCellRenderer = this.actionsFactory.getSelection().getCellViewOf(c);
      applyStyle(mergedCellRenderer, oldStyle);
      // Each corner gets the style and then two edges. Each edge kind always takes its width and
      // colors from the same pair of style getters, and the loops below use the same pairs.
      addBorder(mergedCellRenderer, BordersChangeListener$AFFECTED_BORDERS.TOP, oldStyle.getUnderline(), oldStyle.getBorderRgb());
      addBorder(mergedCellRenderer, BordersChangeListener$AFFECTED_BORDERS.LEFT, oldStyle.getFontSize(), oldStyle.getFillColors());
      
      mergedCellRenderer = this.actionsFactory.getSelection().getCellViewOf(new CellCoordinate(mergedRange.firstColumn, mergedRange.lastRow, mergedRange.sheetIndex));
      applyStyle(mergedCellRenderer, oldStyle);
      addBorder(mergedCellRenderer, BordersChangeListener$AFFECTED_BORDERS.TOP, oldStyle.getUnderline(), oldStyle.getBorderRgb());
      addBorder(mergedCellRenderer, BordersChangeListener$AFFECTED_BORDERS.RIGHT, oldStyle.getFontWeight(), oldStyle.getFontColors());
      
      
      mergedCellRenderer = this.actionsFactory.getSelection().getCellViewOf(new CellCoordinate(mergedRange.lastColumn, mergedRange.lastRow, mergedRange.sheetIndex));
      applyStyle(mergedCellRenderer, oldStyle);
      addBorder(mergedCellRenderer, BordersChangeListener$AFFECTED_BORDERS.BOTTOM, oldStyle.getStrikeout(), oldStyle.getTextRgb());
      addBorder(mergedCellRenderer, BordersChangeListener$AFFECTED_BORDERS.RIGHT, oldStyle.getFontWeight(), oldStyle.getFontColors());
      
     
      mergedCellRenderer = this.actionsFactory.getSelection().getCellViewOf(new CellCoordinate(mergedRange.lastColumn, mergedRange.firstRow, mergedRange.sheetIndex));
      applyStyle(mergedCellRenderer, oldStyle);
      addBorder(mergedCellRenderer, BordersChangeListener$AFFECTED_BORDERS.BOTTOM, oldStyle.getStrikeout(), oldStyle.getTextRgb());
      addBorder(mergedCellRenderer, BordersChangeListener$AFFECTED_BORDERS.LEFT, oldStyle.getFontSize(), oldStyle.getFillColors());
      
     
      // These loops handle the outline cells that are not corners. For columns 0..3 by rows 0..2
      // there are four corners, four cells in these two column loops, two in the row loops and two
      // inner cells, twelve cells in all.
      for (int i=startColumn+1; i < endColumn; i++) {
        mergedCellRenderer = this.actionsFactory.getSelection().getCellViewAt(i, startRow, true);
        applyStyle(mergedCellRenderer, oldStyle);
        addBorder(mergedCellRenderer, BordersChangeListener$AFFECTED_BORDERS.LEFT, oldStyle.getFontSize(), oldStyle.getFillColors());  
      }
      
      for (int i=startColumn+1; i < endColumn; i++) {
        mergedCellRenderer = this.actionsFactory.getSelection().getCellViewAt(i, endRow, true);
        applyStyle(mergedCellRenderer, oldStyle);
        addBorder(mergedCellRenderer, BordersChangeListener$AFFECTED_BORDERS.RIGHT, oldStyle.getFontWeight(), oldStyle.getFontColors());  
      }
      
      for (int i=startRow+1; i < endRow; i++) {
        mergedCellRenderer = this.actionsFactory.getSelection().getCellViewAt(startColumn, i, true);
        applyStyle(mergedCellRenderer, oldStyle);
        addBorder(mergedCellRenderer, BordersChangeListener$AFFECTED_BORDERS.TOP, oldStyle.getUnderline(), oldStyle.getBorderRgb());
      }
      
      for (int i=startRow+1; i < endRow; i++) {
        mergedCellRenderer = this.actionsFactory.getSelection().getCellViewAt(endColumn, i, true);
        applyStyle(mergedCellRenderer, oldStyle);
        addBorder(mergedCellRenderer, BordersChangeListener$AFFECTED_BORDERS.BOTTOM, oldStyle.getStrikeout(), oldStyle.getTextRgb());
      }

      // inner cells only get the style, no borders
      if (Math.abs(endColumn-startColumn) > 1 && Math.abs(endRow-startRow) > 1) {
        for (int i=startColumn+1; i < endColumn; i++) {
          for (int j=startRow+1; j < endRow; j++) {
            mergedCellRenderer = this.actionsFactory.getSelection().getCellViewAt(i, j, true);
            applyStyle(mergedCellRenderer, oldStyle);
          }
        }
      }
     
     
      // Posted only after every cell has been restyled.
      this.actionsFactory.getSheetControllerInstance().postToUiThread(new UnmergeRefreshRunnable(this));
    }
    /**
     * The array is read as alpha, red, green and blue from its first four entries; a null array
     * gives color 0, which is fully transparent.
     */
    private static void addBorder(CellRenderer renderer, BordersChangeListener$AFFECTED_BORDERS borders, int width, short[] colors) {
      int color = 0;
      if (colors != null) {
        color = Color.argb(colors[0], colors[1], colors[2], colors[3]);
      }
      renderer.applyBorder(new BorderEdge(borders, width, color));
    }
    
    /**
     * Registers a copy of oldStyle in the workbook, points the cell at that style's index and
     * clears its borders. Callers add edges only after this, because clearing afterwards would
     * erase them.
     */
    private void applyStyle(CellRenderer renderer, CellStyle oldStyle) {
      CellStyle newStyle = this.actionsFactory.getSelection().getWorkbook().addStyle(oldStyle);
      newStyle.copyFrom(oldStyle);
      renderer.setStyleIndex(this.actionsFactory.getSelection().getWorkbook().indexOfStyle(newStyle));
      renderer.clearBorders();
    }
    
    public static void restoreBordersFor(UnmergeCellsAction me) {
      me.restoreBorders();
    }
    
    private void saveCellState(CellRange range) {
      savedValues = new HashMap();
      savedFormats = new HashMap();

      for (CellCoordinate c : (List<CellCoordinate>) range.getCells()) {

        CellRenderer renderer = actionsFactory.getSelection().getCellViewFor(c, true);
        savedValues.put(c, renderer.getDisplayText());
        
        CellStyle style = renderer.getStyle();
        // A cell without a style falls back to the active row's getZoomScale value instead of an
        // alignment.
        int formatting = actionsFactory.getSelection().getActiveRow().getZoomScale();
        if (style != null) {
          formatting = style.getAlignment();
        }

        savedFormats.put(c, formatting);

      }
    }
    private void restoreCellState() {
      for (CellCoordinate c : (List<CellCoordinate>) mergedRange.getCells()) {
        CellRenderer renderer = actionsFactory.getSelection().getCellViewFor(c, true);
        renderer.setText((String) savedValues.get(c));
        renderer.setStyleIndex(((Integer) savedFormats.get(c)).intValue());
      }
      // The merge is re-added only after every cell has been restored, and then the UI thread is
      // notified.
      this.actionsFactory.getSelection().addMergedRange(mergedRange);
      this.actionsFactory.getSheetControllerInstance().postToUiThread(new UnmergeCellsRunnable(this));
    }
    public static void restoreStateFor(UnmergeCellsAction me) {
      me.restoreCellState();
    }

  public final void setCallback(HasActionCallback$Callback callback) {
    this.callback = callback;
  }

  @Override
  public final boolean canZoomIn() {
    if (mergedRange != null) {
      // On another sheet this only registers an UnmergeDoneListener with the quicksheet; nothing
      // is unmerged here.
      if(mergedRange.sheetIndex != actionsFactory.getSelection().getActiveSheetIndex()) {
        actionsFactory.getQuicksheet().addSheetListener(new UnmergeDoneListener(this));
      } else {
        restoreBorders();
      }
      
      // Reported in both branches, even when the work is left to the listener.
      actionsFactory.recordRowInsertion(mergedRange, mergedRange.sheetIndex);
    }
    return true;
  }

  @Override
  public final boolean canZoomOut() {
    if (mergedRange != null) {
      // As in canZoomIn, an inactive sheet only gets an UnmergeFinishListener registered, and no
      // cells are restored here.
      if(mergedRange.sheetIndex != actionsFactory.getSelection().getActiveSheetIndex()) {
        actionsFactory.getQuicksheet().addSheetListener(new UnmergeFinishListener(this));
      } else {
        restoreCellState();
      }
      
      actionsFactory.recordRowInsertion(mergedRange, mergedRange.sheetIndex);
    }
    return true;
  }

  /**
   * Two actions are equal when both merged ranges are null or the two ranges are equal; the
   * snapshots and callback are ignored, which matches hashCode.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    UnmergeCellsAction other = (UnmergeCellsAction) obj;
    if (mergedRange == null) {
      if (other.mergedRange != null)
        return false;
    } else if (!mergedRange.equals(other.mergedRange))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((mergedRange == null) ? 0 : mergedRange.hashCode());
    return result;
  }
}
