package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import java.util.HashMap;

public abstract class TableBase
{
   /** 
     * Static values.
     */ 
   protected static int minSpan = 2;
   
   /** 
     * Attributes
     */ 
   protected SheetController host; // the host sheet handler
   protected int zoom = 0;
   protected int offsetX, offsetY;  
  
   private HashMap labelCache;  // cache for created labels

   protected int cellWidth;
   protected int cellHeight;

   /** 
     * State attributes.
     */ 
   boolean pressed = false;      // true if a cell is pressed upon
   protected int pressedColumn = -1;  // records the column(cell) selected for touch
   protected int pressedRow = -1;     // records the row(cell) selected for touch
   protected int dragStartX = 0;      // records the dragging start x
   protected int dragStartY = 0;      // records the dragging start y
     
  
   // renderer of this table
   private TableRenderer2 renderer;

   // document accessors
   public final int getRowStart(int index){return host.getEditorContext().getRowStart(index);}
   public final int getColumnStart(int index){return host.getEditorContext().getColumnStart(index);}
   public final int getRowHeight(int index){return host.getEditorContext().getRowTop(index);}
   public final int getColumnOffset(int index){return host.getEditorContext().getColumnIndexAt(index);}
   public final Document2 getTableModel(){return host.getSheetModel();}


   public final int getHostHeight(){return host.getEditorContext().getEndOffset();}
   public final int getHostWidth(){return host.getEditorContext().getStartOffset();}
   /**
    * Document zoom multiplied by the zoom model factor; for example a zoom of 2 and a factor of
    * 6.5 give 13, which the renderer uses as the text size.
    */
   public final float getZoomFactor(){return host.getEditorContext().getZoomLevel() * 6.5f;}

   public final TableRenderer2 getRenderer(){return renderer;}
   public final int getDragStartX() {return dragStartX;}
   public final int getDragStartY() {return dragStartY;}
   public final int getPressedColumn() {return pressedColumn;}
   public final int getPressedRow() {return pressedRow;}

      
   /**
     * Algorithm stub, create renderer for this table.
     * @param context The context of android application.
     */
   protected abstract TableRenderer2 createRenderer(Context context);
      
   /**
     * Algorithm stub, create label for given item.
     */
   protected abstract String createLabel(int offset);
      
   public abstract int getRowCount();
      
   public abstract int getItemCount();
   
   /**
     * Sets the pressed state and clears the pressed cell and drag start.
     * @param value The new pressed state.
     */
   protected final void setPressed(boolean value)
   {
      // Any change of pressed state also forgets the pressed cell and drag start, so callers must
      // set pressedColumn, pressedRow and the drag start after calling this.
      this.pressed = value;
      this.pressedColumn = -1;
      this.pressedRow = -1;
      this.dragStartX = 0;
      this.dragStartY = 0;
   }
      
   public final int getOffsetY() {return offsetY;}
   public final int getOffsetX() {return offsetX;}

   /**
     * Constructor.
     * @param context The context of android application.
     */  
   public TableBase(Context context,SheetController host)
   {
      // Labels are cached per index for the life of this table; a label made by createLabel is
      // never rebuilt, so later changes to what createLabel returns for an index are not seen.
      this.labelCache = new HashMap();
      this.host = host;
  
      // create drawing context
      this.renderer = this.createRenderer(context);   
   }
  // renderer methods 
  /**
     * Applies the current zoom to the renderer's text size.
     */ 
   public final void updateTextSize()
   {
      this.renderer.updateTextSize();
   }
      
   private int getViewportX(){return this.getTableModel().selection.firstColumn;}
   private int getViewportY(){return this.getTableModel().selection.firstRow;}
   /**
    * True when the active cell lies inside a merged area.
    */
   public final boolean isExpanded(){return this.host.getEditorContext().isMerged(new CellCoordinate(this.getViewportY(),this.getViewportX(),this.host.getSheetModel().getActiveSheetIndex()));}
      
   /**
     * Gets the cell range at the active cell, spanning the merged area if there is one.
     */ 
   public final CellRange getVisibleRange()
   {
      CellRange range;
      // A plain cell gives a one-cell range at the active cell.
      if(!this.isExpanded())
      {
         range = new CellRange(this.getViewportX()
                              ,this.getViewportY()
                              ,this.host.getSheetModel().getActiveSheetIndex());            
      }
      else
      {
         // calculate range between the active cell's merged area
         int top = this.host.getEditorContext().getMergedRow(this.getViewportX(), this.getViewportY());
         // Merge bounds are looked up from the active cell and passed in the order top, bottom,
         // startRow, endColumn, which is the order this CellRange constructor takes.
         int startRow = this.host.getEditorContext().getMergedColumn(this.getViewportX(), this.getViewportY());
         int bottom = this.host.getEditorContext().getMergedLastRow(this.getViewportX(), this.getViewportY());
         int endColumn = this.host.getEditorContext().getRowSpanAt(this.getViewportX(), this.getViewportY());
         // determine the range
         range = new CellRange(top
                              ,bottom
                              ,startRow
                              ,endColumn
                              ,this.host.getSheetModel().getActiveSheetIndex());
      }
               
      return range;                                         
   }
      
   /**
     * Looks up a label, creates it only once.
     * @param index The index of the item.
     */    
   public final String getLabel(int index)
   {
      // A null label from createLabel is still stored, so containsKey keeps later calls from
      // calling createLabel again.
      String label;
   
      // cache label
      if(this.labelCache.containsKey(index))
      {
         label = (String)this.labelCache.get(index);
      }
      else
      {
         label = this.createLabel(index);
         this.labelCache.put(index,label);
      }
   
      return label;
   }   
   
   /**
    * Only records the value; the renderer text size changes only when updateTextSize is called.
    */
   public final void setZoom(int zoom)
   {
      this.zoom = zoom;
   }
   
   /**
     * Event handler for touch input.
     * @param event The motion event.
     * @param elementOffset The element offset.
     * @param restSize The rest size.
     */
   public abstract void onTouchEvent(MotionEvent event,int elementOffset,int restSize);
      
   /**
     * Event handler for touch input.
     * @param event The motion event.
     * @param elementIndex The element index.
     * @param offsetIndex The offset index.
     * @param blockEvent True if event is blocked.
     */ 
   public abstract void onTouchEventWithFlag(MotionEvent event
                                            ,int elementIndex
                                            ,int offsetIndex
                                            ,boolean blockEvent);
      
   /**
    * Only invalidates the host view when a press was active, which avoids a redraw on every
    * release that had no press.
    */
   protected final void resetPressed()
   {
      if(this.pressed)
      {
         this.setPressed(false);
         this.host.scheduleInvalidate();
      }
   }
   
   public final boolean isColumnHidden(int column) {return this.getTableModel().selection.containsRow(column);}
   public final boolean isColumnVisible(int column){return this.getTableModel().selection.containsColumn(column);}
   
   /**
    * Checked before touching the document, since the other accessors dereference
    * host.getDocument() without a null check.
    */
   public final boolean isModelInvalid(){return this.host.getEditorContext() == null || this.host.getEditorContext().isNotReady();}

   public final boolean isPressed() {return this.pressed;}
}
