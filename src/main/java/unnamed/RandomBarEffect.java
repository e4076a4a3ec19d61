package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

/**
 * Implements the random bar transition effect, and reveal/hide the frame with horizontal or
 * vertical strips.
 *
 */
public final class RandomBarEffect extends ShaderAnimation {

  /**
   * Orientation: 6 for vertical strips (gradient along x), 7 for horizontal strips (gradient
   * along y).
   */
  private int orientation;

  /**
   * Strip marker list; a cell in the array represents a strip on the shape frame. False indicates
   * the strip is still hidden from the viewer, True indicates it has been revealed.
   */
  private final boolean[] revealed;

  /**
   * Keeps track of the number of strips that have been revealed
   */
  private int revealedCount;

  /**
   * Stop color map for generating gradient for each section
   */
  private final int[] stopColors;

  /**
   * Gradient stop buffer
   */
  private final float[] stops;

  /**
   * The number of sections the frame will be divided into. Uses the orientation of the animation to
   * determine if the frame will be split horizontally or vertically.
   */
  private final int stripCount;

  /**
   * Default constructor, sets the orientation, determines the size of the frame, and creates the
   * tracker array to monitor section visibility.
   */
  public RandomBarEffect(Frame frame, AnimateEffect eff) {
    super(frame, eff);
    // Any filter without "vertical" gives 7, horizontal strips.
    if (eff.getFilter().contains("vertical")) {
      orientation = 6;
    } else {
      orientation = 7;
    }

    // There is one strip per 2 pixels. For example, a height of 300 gives 150 strips.
    stripCount =
        ((int) (orientation == 7 ? frame.getDrawItem().getBounds().height()
            : frame.getDrawItem().getBounds().width())) / 2;

    revealed = new boolean[stripCount];

    stops = new float[stripCount * 6];
    stopColors = new int[stripCount * 6];
    float interval = 1.0f / stripCount;

    // Each strip uses 6 stops: triple start and triple end stops. Only the inner stops 1..4 change
    // color, so each strip switches with hard edges. With 150 strips, interval is about 0.0067.
    for (int n = stripCount - 1; n >= 0; n--) {
      stops[n * 6] = n * interval;
      stops[n * 6 + 1] = n * interval;
      stops[n * 6 + 2] = n * interval;
      stops[n * 6 + 3] = (n + 1) * interval;
      stops[n * 6 + 4] = (n + 1) * interval;
      stops[n * 6 + 5] = (n + 1) * interval;
    }
  }

  /**
   * Reveals randomly chosen strips, one by one, until the number of revealed strips matches the
   * animation progress.
   */
  @Override
  public void applyFrame(float aniVal, float local, float canvasX, long time) {
    int n = 0;

    // Strips are revealed only forward, until round(stripCount * aniVal) have been revealed.
    while (Math.round(stripCount * aniVal) > revealedCount) {
      int u =
          (int) Math.min(stripCount - 1, (double) (Math.random() * (stripCount - revealedCount)));

      int k = 0;
      // Finds the u-th unrevealed strip. If the loop runs out, it falls back to the last strip
      // index.
      for (n = 0, k = 0; n < stripCount - 1; n++) {
        if (!revealed[n]) {
          k++;
        }
        if (k > u) {
          break;
        }
      }

      revealed[n] = true;
      revealedCount++;

      // Stops 0 and 5 keep their initial color from stop(). Only the inner four flip.
      for (int i = 1; i < 5; i++) {
        if (entering) {
          stopColors[n * 6 + i] = Color.BLACK;
        } else {
          stopColors[n * 6 + i] = Color.TRANSPARENT;
        }
      }
    }

    int x1 = 0;
    int y1 = 0;
    int x2 = 0;
    int y2 = 0;

    if (orientation == 6) {
      x1 = bounds.left;
      x2 = bounds.right;
      y1 = 0;
      y2 = 0;
    } else {
      x1 = 0;
      x2 = 0;
      y1 = bounds.top;
      y2 = bounds.bottom;
    }

    // The gradient spans the bounds along the chosen axis. REPEAT tiles it beyond.
    shader = new LinearGradient(x1, y1, x2, y2, stopColors, stops, Shader.TileMode.REPEAT);
  }

  /**
   * Resets every strip to its initial color and marks all sections as hidden.
   */
  @Override
  public void stop() {
    super.stop();
    for (int n = 0; n < revealed.length; n++) {
      revealed[n] = false;
    }

    // Every stop returns to the hidden color: transparent when entering, black when leaving.
    for (int n = stripCount - 1; n >= 0; n--) {
      for (int i = 0; i < 6; i++) {
        if (entering) {
          stopColors[n * 6 + i] = Color.TRANSPARENT;
        } else {
          stopColors[n * 6 + i] = Color.BLACK;
        }
      }
    }

    revealedCount = 0;
  }
}
