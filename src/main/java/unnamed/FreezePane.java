/*
 * Base of each freeze pane: it holds the pane's cell range, a visible rectangle, and a full
 * rectangle that subclasses grow by the split offsets, plus sets of visible, changed and selected
 * cells. Hit testing, split lookups and clamped resizing live here. Subclasses decide how drags,
 * boundary changes, ranges and saved state move the rectangles. The handle value, set from
 * outside, picks the branch that a subclass's dragTo takes.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.HashSet;
import java.util.Set;

public abstract class FreezePane implements FreezeGeometry, BoundaryListener {
   protected Rect fullRect;
   protected Rect visibleRect;
   public Set visibleCells = new HashSet();
   public Set changedCells = new HashSet();
   public Set selectedCells = new HashSet();
   protected SplitBoundary boundary;
   protected CellRange range;
   protected int handle;
   protected int splitX;
   protected int splitY;

   public FreezePane() {
   }

   public FreezePane(CellRange cellRange, Rect rect, int splitX, int splitY) {
      this.range = cellRange;
      // The caller's Rect is kept as is, while fullRect below is a separate copy, so the two can
      // diverge as subclasses extend fullRect.
      this.visibleRect = rect;
      this.splitX = splitX;
      this.splitY = splitY;

      this.fullRect = new Rect(this.visibleRect);
      this.handle = 11;
   }

   /**
    * Fills the pane's cells from its range: every cell of a row and a column the sheet doesn't
    * hide. Called when the pane gets a new range and after a cell is edited.
    */
   public final void fillCells(SheetController host) {
      Document2 model = host.getSheetModel();
      int sheetIndex = this.range.sheetIndex;
      // Clearing first drops any selection and change marks along with the old cells.
      this.clearCells();
      // Both range ends are inclusive; for example, rows 0 to 2 and columns 0 to 1 with row 1
      // hidden yield four cells.
      for (int row = this.range.firstRow; row <= this.range.lastRow; row++) {
         if (model.getRowIndices(sheetIndex).contains(row)) {
            continue;
         }
         for (int column = this.range.firstColumn; column <= this.range.lastColumn; column++) {
            if (!model.getColumnIndices(sheetIndex).contains(column)) {
               this.visibleCells.add(new CellCoordinate(row, column, sheetIndex));
            }
         }
      }
   }

   public final Set getSelectedCells() {
      return this.selectedCells;
   }

   @Override
   public final int getColumnAt(Point pt) {
      return this.isPointInPane(pt.x, pt.y) ? this.splitX : -1;
   }

   @Override
   public final int getRowAt(Point pt) {
      return this.isPointInPane(pt.x, pt.y) ? this.splitY : -1;
   }

   public final Rect getVisibleRect() {
      return this.visibleRect;
   }

   public final void clearCells() {
      this.selectedCells.clear();
      this.visibleCells.clear();
      this.changedCells.clear();
   }

   @Override
   public boolean isPointInExtent(int x, int y) {
      return this.fullRect.contains(x, y);
   }

   @Override
   public final int getColumnAt(Dimensions dimensions) {
      return this.isPointInExtent(dimensions.width, dimensions.height) ? this.splitX : -1;
   }

   @Override
   public final boolean isPointInPane(int x, int y) {
      // The accepted area reaches above and to the left of the visible rect by the amount the full
      // rect exceeds it; for example, visible y 0 to 400 inside a full 0 to 450 accepts y from -50
      // to 400.
      int addheight = this.fullRect.height() - this.visibleRect.height();
      int addWidth = this.fullRect.width() - this.visibleRect.width();
      return y <= this.visibleRect.bottom && y >= this.visibleRect.top - addheight && x <= this.visibleRect.right && x >= this.visibleRect.left - addWidth;
   }

   public final Set getChangedCells() {
      return this.changedCells;
   }

   public final Set getVisibleCells() {
      return this.visibleCells;
   }

   @Override
   public final int getRowAt(Dimensions dimen) {
      return this.isPointInExtent(dimen.width, dimen.height) ? this.splitY : -1;
   }

   public final void setHandle(int Handlertype) {
      this.handle = Handlertype;
   }

   protected final void clampRight(int newRight) {
      // A right edge from 100 up to the full right is taken and splitX becomes the remainder, so a
      // full right of 500 and a new right of 450 give splitX 50; anything past the full edge snaps
      // to it with splitX 0, and anything under 100 leaves the pane unchanged.
      if(newRight >= 100 && newRight <= fullRect.right) {
         this.visibleRect.right = newRight;
         this.splitX = this.fullRect.right - this.visibleRect.right;
      } else if(newRight > this.fullRect.right) {
         this.visibleRect.right = this.fullRect.right;
         this.splitX = 0;
      }
   }

   protected final void clampBottom(int newBottom) {
      if(newBottom >= 100 && newBottom <= this.fullRect.bottom) {
         this.visibleRect.bottom = newBottom;
         this.splitY = this.fullRect.bottom - this.visibleRect.bottom;
      } else if(newBottom > this.fullRect.bottom) {
         this.visibleRect.bottom = this.fullRect.bottom;
         this.splitY = 0;
      }
   }

   @Override
   public final int findColumnValue(int columnX) {
      // The frozen width comes from the subclass, so a pane reporting 0 matches only values of 0
      // or less.
      return columnX <= this.getFrozenWidth()?this.splitX:-1;
   }

   @Override
   public final int findRowValue(int rowY) {
      return rowY <= this.getFrozenHeight()?this.splitY:-1;
   }

   public final int getColumnStart() {
      return this.range.firstColumn;
   }

   public final int getRowStart() {
      return this.range.firstRow;
   }

   public final int getColumnEnd() {
      return this.range.lastColumn;
   }

   public final int getRowEnd() {
      return this.range.lastRow;
   }

   public final int getAnchor() {
      return this.range.sheetIndex;
   }

   public final int getSplitX() {
      return this.splitX;
   }

   public final int getSplitY() {
      return this.splitY;
   }

   public final int getHandle() {
      return this.handle;
   }

   public abstract void updateRange(CellRange cellRange);

   public abstract int getEdgeType();

   public abstract Rect getHitRect();

   public abstract void dragTo(int x, int y);

   public abstract int getPaneId();

   public abstract void setBoundary(SplitBoundary boundary);

}
