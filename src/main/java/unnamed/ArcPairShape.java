/*
 * Builds a scalable outline from the bounding rect and three adjustment values on a 100000 scale.
 * The outline is a body band between pointed heads at the left and right edges, joined through
 * elliptical arcs near the centre. computePaths works out each coordinate relative to the rect's
 * top-left and emits three paths through one reused PathBuilder. It offsets each path by rect.left
 * and rect.top, and sets textRect to the body band. The count methods report what computePaths
 * relies on: three adjustments read and three path slots filled.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class ArcPairShape
  extends TrigShapeGeometry
{
  /**
   * The same builder serves all three paths in computePaths; each path begins with moveTo and is
   * finished by build().
   */
  private PathBuilder pathBuilder = new PathBuilder();
  
  public ArcPairShape() {}
  
  @Override
  public final int getAdjustmentCount()
  {
    // computePaths reads adjustments[0] through [2]; getDefaultAdjust supplies their defaults.
    return 3;
  }
  
  @Override
  protected final void computePaths()
  {
    int height = this.rect.height();
    int width = this.rect.width();
    int shortSide = Math.min(width, height);
    int centerY = height / 2;
    int centerX = width / 2;
    // Integer division: a 200-wide rect gives an arc radius of 6, and any width under 32 gives 0.
    int arcRadiusX = width / 32;
    float adj0 = this.adjustments[0];
    float adj1 = this.adjustments[1];
    // The arc adjustment is clamped to 0..33333. The body adjustment's upper bound then shrinks by
    // that amount so the body and the arcs share the height; for example, 16667 leaves 83333 for
    // the body.
    float arcAdj = clamp(0.0F, this.adjustments[2], 33333.0F);
    float bodyAdj = clamp(0.0F, adj0, 100000.0F - arcAdj);
    float foldX = centerX + 0 - arcRadiusX;
    // The bound 100000 * foldX / shortSide keeps leftBodyX from passing foldX. For a 200 x 100
    // rect, foldX is 94 and the bound is 94000, so the default 50000 gives leftBodyX 50.
    float leftBodyX = clamp(0.0F, adj1, 100000.0F * foldX / shortSide) * shortSide / 100000.0F;
    float rightBodyX = width + 0 - leftBodyX;
    float halfBody = bodyAdj * height / 200000.0F;
    // negHalfArc is negative, so it raises bodyTop and lowers bodyBottom. With height 100, arcAdj
    // 16667 and halfBody 25 it is about -8.33, which gives bodyTop about 16.67 and bodyBottom
    // about 83.33.
    float negHalfArc = height * arcAdj / -200000.0F;
    float bodyTop = centerY + negHalfArc - halfBody;
    float bodyBottom = centerY + halfBody - negHalfArc;
    float leftTipY = halfBody + bodyTop - 0.0F;
    float rightTipY = height + 0 - leftTipY;
    // The left head spans twice its tip height, and the right-side values mirror the left ones
    // across the height. For example, leftTipY 41.67 gives leftHeadBottom 83.33 and rightHeadTop
    // 16.67.
    float leftHeadBottom = 2.0F * leftTipY / 1.0F;
    float rightHeadTop = height + 0 - leftHeadBottom;
    float leftBodyBottom = 0.0F + leftHeadBottom - bodyTop;
    float rightBodyTop = height + 0 - leftBodyBottom;
    // With shortSide 100 and arcAdj 16667 this is about 4.17.
    float arcRadiusY = shortSide * arcAdj / 400000.0F;
    float rightFoldX = centerX + arcRadiusX + 0;
    float foldTop = bodyTop + arcRadiusY - 0.0F;
    float foldBottom = 0.0F + rightBodyTop - arcRadiusY;
    // The text box covers the body band between the two heads; its corners are cast to int before
    // the offset into the rect.
    this.textRect.set((int)leftBodyX, (int)bodyTop, (int)rightBodyX, (int)bodyBottom);
    this.textRect.offset(this.rect.left, this.rect.top);
    this.pathBuilder.moveTo(0.0F, leftTipY);
    this.pathBuilder.lineTo(leftBodyX, 0.0F);
    this.pathBuilder.lineTo(leftBodyX, bodyTop);
    this.pathBuilder.lineTo(centerX, bodyTop);
    // Two half-turn arcs that run in opposite directions, both starting at 1.62E+007 (three
    // quarter turns in the 2.16E+007-per-turn units), carry the upper edge past the centre to
    // rightBodyTop.
    this.pathBuilder.arcTo(arcRadiusX, arcRadiusY, 1.62E+007F, 1.08E+007F);
    this.pathBuilder.arcTo(arcRadiusX, arcRadiusY, 1.62E+007F, -1.08E+007F);
    this.pathBuilder.lineTo(rightBodyX, rightBodyTop);
    this.pathBuilder.lineTo(rightBodyX, rightHeadTop);
    this.pathBuilder.lineTo(width, rightTipY);
    this.pathBuilder.lineTo(rightBodyX, height);
    this.pathBuilder.lineTo(rightBodyX, bodyBottom);
    this.pathBuilder.lineTo(centerX, bodyBottom);
    // A single quarter-turn arc on the lower edge leads back toward foldX before the left head
    // closes the outline.
    this.pathBuilder.arcTo(arcRadiusX, arcRadiusY, 5.4E+006F, 5.4E+006F);
    this.pathBuilder.lineTo(foldX, leftBodyBottom);
    this.pathBuilder.lineTo(leftBodyX, leftBodyBottom);
    this.pathBuilder.lineTo(leftBodyX, leftHeadBottom);
    this.pathBuilder.close();
    Path localPath = this.pathBuilder.build();
    localPath.offset(this.rect.left, this.rect.top);
    this.paths[0] = localPath;
    // The first path carries the fill outline and the second the shaded fold, neither stroked here;
    // the third repeats the outline with the fold edges and is stroke-only.
    this.stroked[0] = false;
    this.pathModes[0] = 0;
    // The fold starts at rightFoldX, arcRadiusY below bodyTop, and closes back to rightFoldX at
    // rightBodyTop.
    this.pathBuilder.moveTo(rightFoldX, foldTop);
    this.pathBuilder.arcTo(arcRadiusX, arcRadiusY, 0.0F, 5.4E+006F);
    this.pathBuilder.arcTo(arcRadiusX, arcRadiusY, 1.62E+007F, -1.08E+007F);
    this.pathBuilder.lineTo(rightFoldX, rightBodyTop);
    this.pathBuilder.close();
    localPath = this.pathBuilder.build();
    localPath.offset(this.rect.left, this.rect.top);
    this.paths[1] = localPath;
    this.stroked[1] = false;
    this.pathModes[1] = 4;
    // The stroke path repeats the outline sequence step for step, so any change to the outline
    // must be made in both places.
    this.pathBuilder.moveTo(0.0F, leftTipY);
    this.pathBuilder.lineTo(leftBodyX, 0.0F);
    this.pathBuilder.lineTo(leftBodyX, bodyTop);
    this.pathBuilder.lineTo(centerX, bodyTop);
    this.pathBuilder.arcTo(arcRadiusX, arcRadiusY, 1.62E+007F, 1.08E+007F);
    this.pathBuilder.arcTo(arcRadiusX, arcRadiusY, 1.62E+007F, -1.08E+007F);
    this.pathBuilder.lineTo(rightBodyX, rightBodyTop);
    this.pathBuilder.lineTo(rightBodyX, rightHeadTop);
    this.pathBuilder.lineTo(width, rightTipY);
    this.pathBuilder.lineTo(rightBodyX, height);
    this.pathBuilder.lineTo(rightBodyX, bodyBottom);
    this.pathBuilder.lineTo(centerX, bodyBottom);
    this.pathBuilder.arcTo(arcRadiusX, arcRadiusY, 5.4E+006F, 5.4E+006F);
    this.pathBuilder.lineTo(foldX, leftBodyBottom);
    this.pathBuilder.lineTo(leftBodyX, leftBodyBottom);
    this.pathBuilder.lineTo(leftBodyX, leftHeadBottom);
    this.pathBuilder.close();
    // After close, two open segments draw the fold edges at rightFoldX and foldX; they are left
    // unclosed.
    this.pathBuilder.moveTo(rightFoldX, foldTop);
    this.pathBuilder.lineTo(rightFoldX, rightBodyTop);
    this.pathBuilder.moveTo(foldX, foldBottom);
    this.pathBuilder.lineTo(foldX, leftBodyBottom);
    localPath = this.pathBuilder.build();
    localPath.offset(this.rect.left, this.rect.top);
    this.paths[2] = localPath;
    this.stroked[2] = true;
    this.pathModes[2] = -1;
  }
  
  @Override
  protected final int getDefaultAdjust(int index)
  {
    switch (index)
    {
    default: 
      // Any index outside 0..2 throws, with the index as the message.
      throw new IndexOutOfBoundsException(Integer.toString(index));
    case 0: 
    case 1: 
      return 50000;
    case 2: 
      return 16667;
    }
  }
  
  @Override
  public final int getPathCount()
  {
    // Must match slots 0 to 2, which computePaths fills.
    return 3;
  }
  
  @Override
  protected final boolean usesAnchor()
  {
    return false;
  }
}
