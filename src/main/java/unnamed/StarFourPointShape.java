/*
 * Builds one closed outline of two shafts that meet at the bottom-right. One shaft runs along the
 * bottom to a head at the left edge, and the other runs up the right side to a head at the top.
 * Three adjustments, on a 100000 scale of the short side, set the sizes. textRect covers the
 * horizontal shaft from the head's slant to the centre line of the vertical shaft, and both
 * textRect and the path are offset into the rect.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class StarFourPointShape
  extends TrigShapeGeometry
{
  private PathBuilder pathBuilder = new PathBuilder();
  
  public StarFourPointShape() {}
  
  @Override
  public final int getAdjustmentCount()
  {
    return 3;
  }
  
  @Override
  protected final void computePaths()
  {
    int height = this.rect.height();
    int width = this.rect.width();
    int shortSide = Math.min(width, height);
    float adj0 = this.adjustments[0];
    float adj1 = this.adjustments[1];
    float adj2 = this.adjustments[2];
    float headAdj = clamp(0.0F, adj1, 50000.0F);
    float headWidthAdj = 2.0F * headAdj / 1.0F;
    float shaftAdj = clamp(0.0F, adj0, headWidthAdj);
    // Each head length can take all that the head width leaves (100000 - headWidthAdj), whereas
    // StarBurstShape3 halves this bound. With defaults on a 100 x 100 rect the bound is 50000 and
    // headLength is 25.
    float headLength = clamp(0.0F, adj2, 100000.0F - headWidthAdj) * shortSide / 100000.0F;
    float headWidth = shortSide * headAdj / 50000.0F;
    float headLeft = width + 0 - headWidth;
    float headHalfWidth = headAdj * shortSide / 100000.0F;
    // Both shaft centre lines lie half a head width in from the right and bottom edges: 75 and 75
    // in the example, with the shaft edges at 62.5 and 87.5.
    float shaftCenterX = width + 0 - headHalfWidth;
    float shaftCenterY = height + 0 - headHalfWidth;
    float shaftHalfWidth = shortSide * shaftAdj / 200000.0F;
    float shaftLeft = 0.0F + shaftCenterX - shaftHalfWidth;
    float shaftRight = shaftCenterX + shaftHalfWidth - 0.0F;
    float shaftTop = 0.0F + shaftCenterY - shaftHalfWidth;
    float shaftBottom = shaftCenterY + shaftHalfWidth - 0.0F;
    // The text runs from where the left head's slant meets shaft height (12.5 * 25 / 25 = 12.5) to
    // the vertical shaft's centre line at 75.
    this.textRect.set((int)(shaftHalfWidth * headLength / headHalfWidth), (int)shaftTop, (int)shaftCenterX, (int)shaftBottom);
    this.textRect.offset(this.rect.left, this.rect.top);
    // Starting at the left tip, the outline goes to the inner corner (shaftLeft, shaftTop) and up
    // to the top head. It then comes down the vertical shaft's right edge and back along the
    // bottom edge of the horizontal shaft.
    this.pathBuilder.moveTo(0.0F, shaftCenterY);
    this.pathBuilder.lineTo(headLength, height + 0 - headWidth);
    this.pathBuilder.lineTo(headLength, shaftTop);
    this.pathBuilder.lineTo(shaftLeft, shaftTop);
    this.pathBuilder.lineTo(shaftLeft, headLength);
    this.pathBuilder.lineTo(headLeft, headLength);
    this.pathBuilder.lineTo(shaftCenterX, 0.0F);
    this.pathBuilder.lineTo(width, headLength);
    this.pathBuilder.lineTo(shaftRight, headLength);
    this.pathBuilder.lineTo(shaftRight, shaftBottom);
    this.pathBuilder.lineTo(headLength, shaftBottom);
    this.pathBuilder.lineTo(headLength, height);
    this.pathBuilder.close();
    Path localPath = this.pathBuilder.build();
    localPath.offset(this.rect.left, this.rect.top);
    this.paths[0] = localPath;
    this.stroked[0] = true;
    this.pathModes[0] = 0;
  }
  
  @Override
  protected final int getDefaultAdjust(int index)
  {
    switch (index)
    {
    case 0: 
    case 1: 
    case 2: 
      return 25000;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }
  
  @Override
  public final int getPathCount()
  {
    return 1;
  }
  
  @Override
  protected final boolean usesAnchor()
  {
    return false;
  }
}
