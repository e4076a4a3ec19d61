package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;

import com.qo.android.quickpoint.PointImageUtil;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

/**
 * Dissolve effect by displaying random blocks of tranparent pixels in the shape to be sliced/diced.
 */
public final class DissolveEffect extends ShaderAnimation {

  /**
   * Overall number of blocks that will be sliced
   */
  private final int cellCount = 2500;

  /**
   * Width of each block, pixels. Self-adjusting to the assigned shape width.
   */
  private int cellWidth;

  /**
   * Height of each block, pixels. Self-adjusting to the assigned shape height.
   */
  private int cellHeight;

  /**
   * Bitmap to hold the effect overlay
   */
  private Bitmap bitmap;

  /**
   * Drawing canvas
   */
  private Canvas canvas;

  /**
   * Drawing tool for the effect
   */
  private Paint paint;

  /**
   * Tracks which blocks have been revealed.
   */
  private final boolean[] revealed;

  /**
   * Slicing tracker, counting the number of slices that have been done.
   */
  private int revealedCount;

  public DissolveEffect(Frame frame, AnimateEffect eff) {
    super(frame, eff);
    revealed = new boolean[cellCount];
  }

  /**
   * @param aniVal Value from the interpolator that denotes the progress of this animation.
   */
  @Override
  public void applyFrame(float aniVal, float local, float canvasX, long time) {
    // clear the shader until the bitmap has been redrawn
    shader = null;

    if (bitmap != null) {
      // new frame, update dice slicer
      while (Math.round(cellCount * aniVal) > revealedCount) {
        // u picks a random position among the cells still hidden, from 0 to remaining - 1.
        int u =
            (int) Math.min(cellCount - 1, (double) (Math.random() * (cellCount - revealedCount)));

        int n = 0;
        // Walks to the u-th unrevealed cell. If the walk runs out, it stops on the last cell
        // index.
        for (int k = 0; n < cellCount - 1; n++) {
          if (!revealed[n]) {
            k++;
          }
          if (k > u) {
            break;
          }
        }

        revealed[n] = true;
        revealedCount++;
      }

      // re-init bitmap by clearing it
      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

      paint.setColor(Color.BLACK);

      // 2500 / (2500 / 50) is 50, so this is a 50 x 50 grid indexed as row * 50 + col.
      for (int row = 0, y = 0; row < (cellCount / (cellCount / 50)); row++, y += cellHeight) {
        for (int col = 0, x = 0; col < (cellCount / (cellCount / 50)); col++, x += cellWidth) {
          boolean draw = revealed[row * (cellCount / 50) + col];
          // Entering draws the revealed cells; leaving draws the cells not yet revealed.
          if (!entering) {
            draw = draw ? false : true;
          }
          if (draw) {
            Rect r = new Rect(x, y, x + cellWidth, y + cellHeight);
            canvas.drawRect(r, paint);
          }

        }
      }

      // updating the shader for the new frame
      shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

      // After recycling, bitmap is null, so later frames produce no shader until stop() runs
      // again.
      if (finished) {
        bitmap.recycle();
        bitmap = null;
      }
    }
  }

  /**
   * Centers the effect bitmap on the frame.
   */
  @Override
  protected Matrix transform(Matrix matrix) {
    if (bitmap != null) {
      matrix.postTranslate(-bitmap.getWidth()/2, -bitmap.getHeight()/2);
    }
    return matrix;
  }

  /**
   * Initializes the effect bitmap and the block tracker for the start.
   */
  @Override
  public void stop() {
    super.stop();
    int width = bounds.width();
    int height = bounds.height();

    // An empty bounds skips setup, and applyFrame then does nothing because bitmap stays null.
    if (width == 0 || height == 0) {
      return;
    }

    bitmap = PointImageUtil.createBitmap(width, height, Bitmap.Config.ALPHA_8);

    // Cells are at least 1 pixel. Rounding can leave the grid short of or past the bounds: a width
    // of 120 gives 2-pixel cells, which cover only 100 pixels.
    cellWidth = Math.max(1, Math.round((float) width / (float) (cellCount / 50)));
    cellHeight = Math.max(1, Math.round((float) height / (float) (cellCount / 50)));

    canvas = new Canvas(bitmap);
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);

    // Resets the reveal state so the next run starts from no cells revealed.
    for (int n = 0; n < revealed.length; n++) {
      revealed[n] = false;
    }

    revealedCount = 0;
  }

}
