/*
 * Slides a frame, or its paragraphs, in from or out toward one side while masking it with a
 * hard-edged gradient. stop() records the frame center, the paragraph centers, the bounds size and
 * the gradient endpoints. applyFrame() then sets the offset and shader from progress, and apply()
 * and applyParagraph() add that offset to the recorded centers. Until stop() has run, the offset
 * and gradient use zeroed fields.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

/**
 * Slides the frame in or out from one side while revealing it with a gradient.
 */
public final class SlideEffect extends ShaderAnimation {
  // 2: from left, 3: from right, 4: from top, 5: from bottom
  private int direction;
  private float offsetX;
  private float offsetY;
  private float width;
  private float height;
  private float centerX;
  private float centerY;
  private HashMap paragraphCenterX = new HashMap();
  private HashMap paragraphCenterY = new HashMap();
  private int[] gradientColors;
  private int startX;
  private int startY;
  private int endX;
  private int endY;

  public SlideEffect(Frame frame, AnimateEffect effect) {
    super(frame, effect);
    gradientColors = new int[4];

    // The direction comes from the first matching substring, checked in the order top, bottom,
    // left, right; with no match it stays 0.
    String biasFilter = effect.getFilter();

    if (biasFilter.contains("fromTop")) {
      direction = 4;
    } else if (biasFilter.contains("fromBottom")) {
      direction = 5;
    } else if (biasFilter.contains("fromLeft")) {
      direction = 2;
    } else if (biasFilter.contains("fromRight")) {
      direction = 3;
    }

    gradientColors[0] = Color.TRANSPARENT;
    gradientColors[1] = Color.TRANSPARENT;
    gradientColors[2] = Color.BLACK;
    gradientColors[3] = Color.BLACK;
  }

  @Override
  public void apply() {
    // The position is the recorded center plus the current offset, truncated to int.
    frame.getDrawItem().setOffsetX(Integer.valueOf((int) (centerX + offsetX)), frame, frame);
    frame.getDrawItem().setOffsetY(Integer.valueOf((int) (centerY + offsetY)), frame, frame);
    super.apply();
  }

  /**
   * Moves the given paragraph by the current offset.
   */
  @Override
  public void applyParagraph(int index) {
    AbstractShape shape = (AbstractShape) frame;
    ShapeDrawItem data = shape.getShapeDrawItem();
    // Looks up the center that stop() recorded for this key; the last argument tells whether
    // paragraph ids are set.
    data.setParagraphOffsetX(
        Integer.valueOf(index),
        (int) (((Float) paragraphCenterX.get(index)).floatValue() + offsetX),
        paragraphIds != null);

    data.setParagraphOffsetY(
        Integer.valueOf(index),
        (int) (((Float) paragraphCenterY.get(index)).floatValue() + offsetY),
        paragraphIds != null);

    super.applyParagraph(index);
  }

  /**
   * Updates the slide offset and the reveal gradient for the current progress.
   */
  @Override
  public void applyFrame(float aniVal, float local, float canvasX, long time) {
    float reversed;

    if (entering) {
      // reversed is the fraction of the travel still remaining: it is 1 at the start of an
      // entrance and at the end of an exit.
      reversed = 1 - aniVal;
    } else {
      reversed = aniVal;
    }

    switch (direction) {
      case 2:
        offsetX = -reversed * width;
        break;
      case 3:
        offsetX = reversed * width;
        break;
      case 4:
        offsetY = -reversed * height;
        break;
      case 5:
        offsetY = reversed * height;
        break;
    }

    // The hard edge sits at reversed, transparent before it and black after; e.g. entering from
    // the left at aniVal 0.25 with width 200 gives offsetX -150 and black only over the last
    // quarter of the gradient line.
    float[] posi = new float[] {0, reversed, reversed, 1};

    shader = new LinearGradient(startX, startY, endX, endY, gradientColors, posi, Shader.TileMode.CLAMP);
  }

  /**
   * Acquires the needed frame and shape information and location-based stop color and position
   * positional information.
   */
  @Override
  public void stop() {
    super.stop();

    centerX = frame.getDrawItem().getBounds().centerX();
    centerY = frame.getDrawItem().getBounds().centerY();

    // Paragraph centers are stored only for shapes that are animated as a whole and have
    // paragraphs.
    if (frame instanceof AbstractShape && !byParagraph && ((AbstractShape) frame).getParagraphs() != null) {
      Iterator iterator = ((AbstractShape) frame).getParagraphs().iterator();

      while (iterator.hasNext()) {
        Paragraph paragraph = (Paragraph) iterator.next();
        RectF paragraphRect =
            ((AbstractShape) frame).getShapeDrawItem().getEffectBounds(
                paragraph.uid, (AbstractShape) frame);

        paragraphCenterX.put(paragraph.uid, Float.valueOf(paragraphRect.centerX()));
        paragraphCenterY.put(paragraph.uid, Float.valueOf(paragraphRect.centerY()));
      }
    }

    width = bounds.width();
    height = bounds.height();

    // The gradient line runs from the side the frame comes from toward the opposite side, e.g.
    // right to left for direction 3.
    if (direction == 3) {
      startX = bounds.right;
      endX = bounds.left;
      startY = 0;
      endY = 0;
    } else if (direction == 2) {
      startX = bounds.left;
      endX = bounds.right;
      startY = 0;
      endY = 0;
    } else if (direction == 5) {
      startX = 0;
      endX = 0;
      startY = bounds.bottom;
      endY = bounds.top;
    } else if (direction == 4) {
      startX = 0;
      endX = 0;
      startY = bounds.top;
      endY = bounds.bottom;
    }
  }
}
