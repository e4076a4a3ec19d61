/*
 * Snapshots a CanvasRenderer's drawing state at construction: its matrices, origin and size
 * values, stroke, fill and text styles, blend mode, fill type and a state index. The int and enum
 * fields are frozen copies. The two Matrix fields and the style fields hold the renderer's own
 * object references, so any later change made inside those objects shows through here.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;

public final class DrawState {
  final CanvasRenderer source;
  final Matrix transform;
  final Matrix matrix;
  final int offsetX;
  final int offsetY;
  final int clipLeft;
  final int clipTop;
  final int clipRight;
  final int clipBottom;
  final int width;
  final int height;
  final int stride;
  final int depth;
  final int tileX;
  final int tileY;
  final int strokeColor;
  final int textAlign;
  final int count;
  final int alpha;
  final Path.FillType fillType;
  final StrokeBase strokeStyle;
  final FillStyle fillStyle;
  final TextStyle2 textStyle;
  final PorterDuff.Mode blendMode;

  /**
   * Several fields take renderer values under other names, such as clipLeft from viewWidth, alpha
   * from fillColor, tileX from strokeMiter and count from stateIndex, so code that restores state
   * must map them back field by field.
   */
  public DrawState(CanvasRenderer context) {
    this.source = context;
    this.matrix = context.matrix;
    this.transform = context.baseMatrix;
    this.offsetX = context.originX;
    this.offsetY = context.originY;
    this.clipLeft = context.viewWidth;
    this.clipTop = context.viewHeight;
    this.clipRight = context.shiftX;
    this.clipBottom = context.shiftY;
    this.width = context.refWidth;
    this.height = context.refHeight;
    this.stride = context.units;
    this.depth = context.strokeWidth;
    this.strokeColor = context.strokeColor;
    this.blendMode = context.compositeMode;
    this.fillType = context.fillType;
    this.alpha = context.fillColor;
    this.textAlign = context.textAlign;
    this.strokeStyle = context.stroke;
    this.fillStyle = context.fill;
    this.textStyle = context.font;
    this.tileX = context.strokeMiter;
    this.tileY = context.arcDirection;
    this.count = context.stateIndex;
  }
}
