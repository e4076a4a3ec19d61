/*
 * Paints an image fill into a rectangle, either once inside stretch insets or as a grid of tiles.
 * drawTiledBlipFill fetches the fill's drawable, clips to the target rectangle and opens an alpha
 * layer. It then hands each placement to drawWithShader, which picks a path by drawable type: a
 * bitmap masked through a compose shader, a Picture scaled into the bounds, or the drawable's own
 * draw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.qo.android.quickpoint.painter.XBlipFill;

/**
 * draws blip fills
 */
public final class BlipFillRenderer {

  private static Xfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

  /**
   * With a shader and a bitmap, a local matrix maps the bitmap onto bounds and SRC_IN keeps it
   * only where the shader has alpha; a 200 px wide bitmap into bounds 400 wide at left 10 gets
   * scale 2, then a shift of 10.
   */
  public static void drawWithShader(Canvas canvas, Drawable drawable, Rect bounds, Shader shader) {
    if (shader != null && drawable instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

      Matrix scaleBitmapMatrix = new Matrix();
      scaleBitmapMatrix.setScale(bounds.width() / (float) bitmap.getWidth(), bounds.height()
          / (float) bitmap.getHeight());
      scaleBitmapMatrix.postTranslate(bounds.left, bounds.top);
      bitmapShader.setLocalMatrix(scaleBitmapMatrix);

      ComposeShader cs = new ComposeShader(shader, bitmapShader, PorterDuff.Mode.SRC_IN);
      Paint internalPaint = new Paint();
      internalPaint.setShader(cs);

      canvas.drawRect(bounds, internalPaint);
      internalPaint.setShader(null);
    } else if (drawable instanceof PictureDrawable) {
      Picture pic = ((PictureDrawable) drawable).getPicture();
      canvas.drawPicture(pic, bounds);
    } else {
      drawable.setBounds(bounds);
      drawable.draw(canvas);
    }
  }

  /**
   * draw blipfill, either tiled or stretched
   */
  public static boolean drawTiledBlipFill(XBlipFill f, Canvas canvas, Rect absoluteRect, float scale) {
    final Drawable drawable;
    if (f.hasTile()) { // tiles use a fixed 128 px source
      drawable = f.getDrawable(128, 128);
    } else {
      // Scale is capped at 1, so the request never exceeds the rect: at scale 0.5 a 400x300 rect
      // asks for 200x150.
      drawable = f.getDrawable((int) (absoluteRect.width() * Math.min(1.0, scale)),
          (int) (absoluteRect.height() * Math.min(1.0, scale)));
    }

    // With no drawable, nothing is drawn, no canvas state is pushed and the caller gets false.
    if (drawable == null) return false;

    Rect r2 = new Rect();

    // tiling should not exceed the shapes bounds, so always clip the drawing
    int w = absoluteRect.width();
    int h = absoluteRect.height();
    // Fill alpha uses 100000 for full: 100000 maps to 255, and 50000 to 127 after integer
    // division.
    int alphaVal = f.getAlpha() * 255 / 100000;

    // The clip and the layer are two saves, matched by the two restores before returning.
    canvas.save();
    canvas.clipRect(absoluteRect);
    canvas.saveLayerAlpha(absoluteRect.left, absoluteRect.top, absoluteRect.right, absoluteRect.bottom,
        alphaVal, 31);

    if (f.hasTile()) {
      final int iw, ih; // intrinsic width and height of the referenced drawable
      if (drawable instanceof PictureDrawable) {
        Picture pic = ((PictureDrawable) drawable).getPicture();
        iw = pic.getWidth();
        ih = pic.getHeight();
      } else {
        // Any drawable other than a PictureDrawable must be a BitmapDrawable here, or the cast
        // throws.
        iw = ((BitmapDrawable) drawable).getBitmap().getWidth();
        ih = ((BitmapDrawable) drawable).getBitmap().getHeight();
      }

      // tile scaling units
      float s = 128f / Math.min(iw, ih);
      // The smaller side is brought to 128 px but never enlarged: 256x512 gives s 0.5, so at tile
      // scale 100000 the tile is 128x256.
      if (s > 1) {
        s = 1;
      }
      final float tx = s * f.getTileScaleX() / 100000f;
      final float ty = s * f.getTileScaleY() / 100000f;

      int cx = Math.max(1, (int) (iw * tx));
      int cy = Math.max(1, (int) (ih * ty));
      // Each pass draws a 2x2 block of the tile and its mirrored neighbours, so the grid steps two
      // tiles.
      float shiftX = 2 * cx;
      float shiftY = 2 * cy;
      int startX = absoluteRect.left, startY = absoluteRect.top;

      // Alignment 2 puts the tile against the far edge and 0 centres it; any other value leaves it
      // at the left or top.
      if (f.getTileAlignX() == 2) {
        startX += w - cx;
      } else if (f.getTileAlignX() == 0) {
        startX += (w - cx) / 2;
      }

      if (f.getTileAlignY() == 2) {
        startY += h - cy;
      } else if (f.getTileAlignY() == 0) {
        startY += (h - cy) / 2;
      }

      // Offsets are divided by 12700, the EMUs per point.
      int x = startX + (int) (f.getTileOffsetX() / 12700);
      int y = startY + (int) (f.getTileOffsetY() / 12700);

      // Step back whole blocks until the start is at or before the edge so the grid covers the
      // rect: x 50 with shift 256 ends at -206.
      while (x > absoluteRect.left) {
        x -= shiftX;
      }
      while (y > absoluteRect.top) {
        y -= shiftY;
      }

      while (x < absoluteRect.right) {
        for (int rowY = y; rowY < absoluteRect.bottom; rowY += shiftY) {
          // Tile rects grow a pixel on each side so neighbours overlap and no gap shows.
          r2.set(x - 1, rowY - 1, x + cx + 1, rowY + cy + 1);
          drawWithShader(canvas, drawable, r2, null);

          // draw the mirrored neighbour tiles to gain seamless tiling
          {
            r2.set(x - 1 + cx, rowY - 1, x + cx + cx + 1, rowY + cy + 1);
            canvas.save();
            if (f.isTileFlippedX()) {
              canvas.scale(-1, 1, r2.left + r2.width() / 2f, r2.top + r2.height() / 2f);
            }
            drawWithShader(canvas, drawable, r2, null);
            canvas.restore();
          }

          {
            r2.set(x - 1 + cx, rowY - 1 + cy, x + cx + cx + 1, rowY + cy + cy + 1);
            canvas.save();
            float cx2 = r2.left + r2.width() / 2f, cy2 = r2.top + r2.height() / 2f;
            if (f.isTileFlippedX()) {
              canvas.scale(-1, 1, cx2, cy2);
            }
            if (f.isTileFlippedY()) {
              canvas.scale(1, -1, cx2, cy2);
            }
            drawWithShader(canvas, drawable, r2, null);
            canvas.restore();
          }

          {
            r2.set(x - 1, rowY - 1 + cy, x + cx + 1, rowY + cy + cy + 1);
            canvas.save();
            if (f.isTileFlippedY()) {
              canvas.scale(1, -1, r2.left + r2.width() / 2f, r2.top + r2.height() / 2f);
            }
            drawWithShader(canvas, drawable, r2, null);
            canvas.restore();
          }
        }
        x += shiftX;
      }
    } else {
      // Insets use the same 100000 scale: left 10000 on a 500 px width moves the left edge in by
      // 50 px.
      r2.set(absoluteRect.left + f.getStretchLeft() * w / 100000, absoluteRect.top + f.getStretchTop() * h
          / 100000, absoluteRect.right - f.getStretchRight() * w / 100000, absoluteRect.bottom
          - f.getStretchBottom() * h / 100000);
      drawWithShader(canvas, drawable, r2, null);
    }

    canvas.restore();
    canvas.restore();

    return true;
  }
}
