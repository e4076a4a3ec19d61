package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class TableRenderer2
{
   protected TableBase owner;
   protected Paint headerShadowPaint;    // paints the shadows of the header cells
   
   Paint headerPaint;           // paints the headers in general
   Paint borderPaint;           // paints the borders
   Paint dividerPaint;          // paints the dividers
   private Paint labelPaint;           // paints the text
   private int headerLabelColor;
   private static int headerLabelColorRes = ResourceIds.colorId("QS_hide_unhide_header_label");
   private static int shadowColorRes = ResourceIds.colorId("QS_hide_unhide_header_shadow");

   private Context context;
   /**
    * Starts true so the first label paint gets its text size from the zoom lazily, when the owner
    * table is complete, not in this constructor.
    */
   private boolean textSizePending = true;
   
   /**
     * Constructor.
     * @param ownerTable The owner table object.
     * @param context The context of android application.  
     */    
   public TableRenderer2(Context context,TableBase ownerTable)
   {
      // get resources
      this.context = context;
      
      this.owner = ownerTable;
      // The resource ids are resolved once per class load, while colors are read from the context
      // for each renderer.
      this.headerLabelColor = context.getResources().getColor(headerLabelColorRes);

      // create paint objects
      this.headerPaint = new Paint();
      this.headerPaint.setAntiAlias(false);
      this.headerPaint.setStyle(Paint.Style.FILL);
      this.headerPaint.setColor(0xFFE4EAF2);
   
      this.borderPaint = new Paint();
      this.borderPaint.setAntiAlias(false);
      this.borderPaint.setStyle(Paint.Style.STROKE);
      this.borderPaint.setColor(Color.BLACK);
   
      this.dividerPaint = new Paint();
      this.dividerPaint.setAntiAlias(false);
      this.dividerPaint.setStyle(Paint.Style.FILL);
      this.dividerPaint.setColor(0xFFF4C975);
   
      // initialize text paints
      this.labelPaint = new Paint();
      this.labelPaint.setAntiAlias(true);
      this.labelPaint.setColor(0xFF000000);
      this.labelPaint.setTextAlign(Paint.Align.LEFT);
   
      // create shadow paint
      this.headerShadowPaint = new Paint();
      this.headerShadowPaint.setAntiAlias(false);
      this.headerShadowPaint.setStyle(Paint.Style.FILL);
      this.headerShadowPaint.setColor(this.context.getResources().getColor(shadowColorRes));
   }
   
   /**
     * Gets a styled paint for a certain item.
     * @param offset The index of the item.  
     */   
   protected final Paint getLabelPaint(int offset)
   {
      // apply the pending text size once
      if(this.textSizePending)
      {
         // apply new size
         this.labelPaint.setTextSize(this.owner.getZoomFactor());
         // Later size changes come only through updateTextSize.
         this.textSizePending = false;
      }
         
      // check for highlighted item
      if(this.isHighlighted(offset))
      {
         this.labelPaint.setColor(this.headerLabelColor);
      }
      else
      {
         this.labelPaint.setColor(Color.BLACK);
      }
   
      return this.labelPaint;
   }  

   public final void updateTextSize()
   {
      // apply the current zoom to the text size
      this.labelPaint.setTextSize(this.owner.getZoomFactor());
   }

   public abstract void drawContent(Canvas canvas);
    
   /**
     * Algorithm stub, returns whether or not a specific item is highlighted.
     * @param offset The index of the item.
     */  
   protected abstract boolean isHighlighted(int offset);

   public final void drawFrame(Canvas canvas, int width, int height)
   {
      // The header background is filled first so the top and bottom borders are drawn over it.
      canvas.drawRect(0, 0, width, height, this.headerPaint);
      canvas.drawLine(0, 0, width, 0, this.borderPaint);
      // The bottom line is drawn at y equal to height.
      canvas.drawLine(0, height, width, height, this.borderPaint);
   }      
}
