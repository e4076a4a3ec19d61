/*
 * Draws a square icon for one comment type by picking a bitmap resource and tinting it or drawing
 * over it in the comment colour. The type code given at construction selects a branch in draw.
 * Shape types get their bitmap multiplied by the colour. Text markup types share one text-edit
 * bitmap and add coloured lines or a band. The other types draw a plain bitmap, some with a
 * coloured bar. The square is sized once from 36 dp, and all four size getters return that value,
 * so layouts reserve exactly the area that draw fills.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.qo.android.am.pdflib.app.CommentsScreen;

public final class CommentIconDrawable extends Drawable
{
  /**
   * Used only to reach app resources when decoding bitmaps.
   */
  private CommentsScreen screen;
  private int color;
  /**
   * Comment type code; a value matching no branch in draw leaves the canvas untouched.
   */
  private int type;
  /**
   * Icon edge in pixels; every coordinate in draw is a fraction of it.
   */
  private int size;

  CommentIconDrawable(CommentsScreen paramCommentsScreen, Context paramContext, int paramInt1, int paramInt2)
  {
    this.screen = paramCommentsScreen;
    this.color = paramInt2;
    this.type = paramInt1;
    this.size = PathOps.dpToPx(paramContext, 36);
  }

  @Override
  public final void draw(Canvas paramCanvas)
  {
    paramCanvas.save();
    Paint localPaint = new Paint();
    localPaint.setAntiAlias(true);
    // Integer division: a 44 px icon gets a 4 px stroke, and icons under 11 px get a stroke of 0.
    localPaint.setStrokeWidth(this.size / 11);
    localPaint.setStrokeCap(Paint.Cap.ROUND);
    localPaint.setStyle(Paint.Style.FILL);
    // Destination rect; each bitmap is scaled to fill it whatever its decoded size.
    Rect localRect = new Rect(0, 0, this.size, this.size);
    Resources localResources = this.screen.getResources();
    if ((this.type == 11) || (this.type == 14) || (this.type == 10) || (this.type == 13) || (this.type == 15) || (this.type == 16) || (this.type == 12) || (this.type == 1))
    {
      int resId;
      if (this.type == 11)
        resId = ResourceIds.drawableId("cer_ic_comment_arrow");
      else if (this.type == 14)
        resId = ResourceIds.drawableId("cer_ic_comment_cloud");
      else if (this.type == 10)
        resId = ResourceIds.drawableId("cer_ic_comment_line");
      else if (this.type == 13)
        resId = ResourceIds.drawableId("cer_ic_comment_oval");
      else if (this.type == 15)
        resId = ResourceIds.drawableId("cer_ic_comment_polygon");
      else if (this.type == 16)
        resId = ResourceIds.drawableId("cer_ic_comment_polygon_line");
      else if (this.type == 12)
        resId = ResourceIds.drawableId("cer_ic_comment_rectangle");
      else if (this.type == 1) {
        resId = ResourceIds.drawableId("cer_ic_comment_sticky_note");
      }
      else
        resId = -1;
      if (resId != -1)
      {
        Bitmap localBitmap1 = BitmapFactory.decodeResource(localResources, resId);
        // A Canvas can only draw into a mutable bitmap, so a mutable ARGB_8888 copy is tinted;
        // MULTIPLY keeps dark icon areas dark and colours the light ones.
        Bitmap localBitmap2 = localBitmap1.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(localBitmap2).drawColor(this.color, PorterDuff.Mode.MULTIPLY);
        paramCanvas.drawBitmap(localBitmap2, null, localRect, localPaint);
        // Both bitmaps are freed straight after drawing, since draw decodes them again on every
        // call.
        localBitmap1.recycle();
        localBitmap2.recycle();
      }
    }
    else if ((this.type == 4) || (this.type == 2) || (this.type == 5) || (this.type == 6) || (this.type == 3))
    {
      Bitmap localBitmap = BitmapFactory.decodeResource(localResources, ResourceIds.drawableId("cer_ic_comment_text_edit"));
      paramCanvas.drawBitmap(localBitmap, null, localRect, localPaint);
      localBitmap.recycle();
      // Set after the bitmap is drawn, so only the marks below take the comment colour.
      localPaint.setColor(this.color);
      if (this.type == 4)
      {
        // With size 44 this draws from (8, 22) to (36, 22), a line across the middle.
        paramCanvas.drawLine(this.size * 2 / 11, this.size / 2, this.size * 9 / 11, this.size / 2, localPaint);
      }
      else if (this.type == 2)
      {
        // MULTIPLY lets the band darken the text-edit bitmap under it instead of hiding it; for
        // size 44 the band spans y 11 to 33.
        localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        paramCanvas.drawRect(0.0F, this.size / 4, this.size, this.size * 3 / 4, localPaint);
      }
      else if (this.type == 5)
      {
        // The two strokes rise to a peak at 8/11 of the size and fall again, a small caret near
        // the lower right corner.
        paramCanvas.drawLine(this.size * 7 / 11, this.size * 9 / 11, this.size * 8 / 11, this.size * 8 / 11, localPaint);

        paramCanvas.drawLine(this.size * 8 / 11, this.size * 8 / 11, this.size * 9 / 11, this.size * 9 / 11, localPaint);
      }
      else if (this.type == 6)
      {
        paramCanvas.drawLine(this.size * 2 / 11, this.size / 2, this.size * 9 / 11, this.size / 2, localPaint);
        paramCanvas.drawLine(this.size * 7 / 11, this.size * 9 / 11, this.size * 8 / 11, this.size * 8 / 11, localPaint);
        paramCanvas.drawLine(this.size * 8 / 11, this.size * 8 / 11, this.size * 9 / 11, this.size * 9 / 11, localPaint);
      }
      else
      {
        // The remaining type in this group, 3, gets a line low in the icon at 9/11 of the size.
        paramCanvas.drawLine(this.size * 2 / 11, this.size * 9 / 11, this.size * 9 / 11, this.size * 9 / 11, localPaint);
      }

    }
    else if (this.type == 9)
    {
      Bitmap localBitmap = BitmapFactory.decodeResource(localResources, ResourceIds.drawableId("cer_ic_comment_callout"));
      paramCanvas.drawBitmap(localBitmap, null, localRect, localPaint);
      localBitmap.recycle();
    }
    else if (this.type == 18) {
      localPaint.setColor(this.color);
      paramCanvas.drawLine(this.size * 2 / 11, this.size * 10 / 11, this.size * 9 / 11, this.size * 10 / 11, localPaint);

      // The comment colour may carry partial alpha; resetting it to 255 after the bar draws the
      // pencil bitmap fully opaque.
      localPaint.setAlpha(255);
      Bitmap localBitmap = BitmapFactory.decodeResource(localResources, ResourceIds.drawableId("cer_ic_comment_pencil"));
      paramCanvas.drawBitmap(localBitmap, null, localRect, localPaint);
      localBitmap.recycle();
    }
    else if (this.type == 17) {
      Bitmap localBitmap = BitmapFactory.decodeResource(localResources, ResourceIds.drawableId("cer_ic_comment_stamp"));
      paramCanvas.drawBitmap(localBitmap, null, localRect, localPaint);
      localBitmap.recycle();
      localPaint.setColor(this.color);
      // Bar measured in 22nds near the bottom edge; for size 44 it runs from x 6 to 38 at y 42.
      paramCanvas.drawLine(this.size * 3 / 22, this.size * 21 / 22, this.size * 19 / 22, this.size * 21 / 22, localPaint);
    }
    else if (this.type == 7) {
      Bitmap localBitmap = BitmapFactory.decodeResource(localResources, ResourceIds.drawableId("cer_ic_comment_text_box"));
      paramCanvas.drawBitmap(localBitmap, null, localRect, localPaint);
      localBitmap.recycle();
    }
    else if (this.type == 8) {
      Bitmap localBitmap = BitmapFactory.decodeResource(localResources, ResourceIds.drawableId("cer_ic_comment_typewriter"));
      paramCanvas.drawBitmap(localBitmap, null, localRect, localPaint);
      localBitmap.recycle();
    }
    // Matches the save at the start of draw.
    paramCanvas.restore();
  }

  @Override
  public final int getIntrinsicHeight()
  {
    return this.size;
  }

  @Override
  public final int getIntrinsicWidth()
  {
    return this.size;
  }

  @Override
  public final int getMinimumHeight()
  {
    return this.size;
  }

  @Override
  public final int getMinimumWidth()
  {
    return this.size;
  }

  @Override
  public final int getOpacity()
  {
    // -3 is PixelFormat.TRANSLUCENT, which tells the framework the icon may have partly
    // transparent pixels.
    return -3;
  }

  @Override
  public final void setAlpha(int paramInt)
  {
  }

  @Override
  public final void setColorFilter(ColorFilter paramColorFilter)
  {
  }
}
