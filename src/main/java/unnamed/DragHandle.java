/*
 * Holds the drawing state of a selection drag handle. It draws the handle as a line through a
 * centre point, rotated by angle degrees, with the owner's handle bitmap at one end.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.animation.Interpolator;

final class DragHandle {
  final TextSelectionController owner;
  boolean visible;
  boolean pressed;
  boolean dragging;
  int angle;
  float[] target;
  float[] origin;
  Interpolator interpolator;

  private DragHandle(TextSelectionController owner) {
    this.owner = owner;
    visible = false;
    pressed = false;
    dragging = false;
  }

  DragHandle(TextSelectionController owner, byte unused) {
    this(owner);
  }

  final void drawHandle(float[] coords, boolean start, Canvas canvas) {
    // coords holds x, y and a height. The radius is the mean of that height and handleHeight, so a
    // height of 30 and a handleHeight of 10 give 20.
    float radius = (coords[2] + owner.handleHeight) / 2.0F;
    int drawAngle;
    if (start) {
      drawAngle = angle;
    } else {
      // The end handle is turned by half a turn, so its bitmap falls on the opposite side of the
      // line.
      drawAngle = angle + 180;
    }
    float x = coords[0];
    // The start handle centres radius above the bottom of the box (y + height - radius), the end
    // handle radius below its top.
    float y = coords[1] + (start ? coords[2] - radius : radius);

    float xDiff = (float) (radius * Math.cos(drawAngle * Math.PI / 180.0));
    float yDiff = (float) (radius * Math.sin(drawAngle * Math.PI / 180.0));

    WordDrawUtils.drawLine(x - xDiff, y + yDiff, x + xDiff, y - yDiff, canvas, owner.selectionPaint,
        owner.selectionPaint.getColor());
    // The bitmap is offset by handleHalfWidth, so it is centred on the line's end at (x - xDiff, y
    // + yDiff).
    canvas.drawBitmap(owner.dragHandleBitmap, x - xDiff - owner.handleHalfWidth, y + yDiff - owner.handleHalfWidth, null);
  }
}
