/*
 * Holds a drag's start point and pane; the constructor sets only the sheet.
 */
package unnamed;

public final class PaneDragState {
   public int startX;
   public int startY;
   public FreezePane pane;
   public SheetController sheet;

   public PaneDragState(SheetController sheetController) {
      this.sheet = sheetController;
   }
}
