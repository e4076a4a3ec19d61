/*
 * Builds one closed outline: a horizontal shaft along the bottom with pointed heads at the left
 * and right edges, and a vertical shaft rising from its middle to a head at the top centre. Three
 * adjustments, on a 100000 scale of the short side, set the sizes. computePaths works out each
 * point relative to the rect's top-left and sets textRect to the horizontal shaft, inset by the
 * head slant. It then offsets both the path and textRect into the rect.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class StarBurstShape3
  extends TrigShapeGeometry
{
  private PathBuilder pathBuilder = new PathBuilder();
  
  public StarBurstShape3() {}
  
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
    int centerX = width / 2;
    float adj0 = this.adjustments[0];
    float adj1 = this.adjustments[1];
    float adj2 = this.adjustments[2];
    // The head width is at most the short side. The shaft can be no wider than the head
    // (headWidthAdj = 2 * headAdj), and each head length can take at most half of what the head
    // width leaves.
    float headAdj = clamp(0.0F, adj1, 50000.0F);
    float headWidthAdj = 2.0F * headAdj / 1.0F;
    float shaftAdj = clamp(0.0F, adj0, headWidthAdj);
    // For a 100 x 100 rect with every adjustment at 25000, the length bound is (100000 - 50000) /
    // 2 = 25000. That gives headLength 25, headHalfWidth 25 and shaftHalfWidth 12.5.
    float headLength = clamp(0.0F, adj2, (100000.0F - headWidthAdj) * 1.0F / 2.0F) * shortSide / 100000.0F;
    float headHalfWidth = shortSide * headAdj / 100000.0F;
    float headLeft = centerX + 0 - headHalfWidth;
    float headRight = centerX + headHalfWidth - 0.0F;
    float shaftHalfWidth = shaftAdj * shortSide / 200000.0F;
    float shaftLeft = centerX + 0 - shaftHalfWidth;
    float shaftRight = centerX + shaftHalfWidth - 0.0F;
    float rightHeadBase = width + 0 - headLength;
    // sideHeadTop sits a full head width above the bottom and sideCenterY sits half a head width
    // above it, so the side heads rest on the bottom edge. In the example these are 50 and 75, and
    // the shaft spans 62.5 to 87.5.
    float sideHeadTop = height + 0 - shortSide * headAdj / 50000.0F;
    float sideCenterY = height + 0 - headHalfWidth;
    float shaftTop = 0.0F + sideCenterY - shaftHalfWidth;
    float shaftBottom = sideCenterY + shaftHalfWidth - 0.0F;
    // The inset is where the head's slanted edge reaches shaft height: 12.5 * 25 / 25 = 12.5 in
    // the example. If shortSide is 0 this is 0 / 0, a NaN that the int cast turns into 0.
    float textInset = shaftHalfWidth * headLength / headHalfWidth;
    this.textRect.set((int)textInset, (int)shaftTop, (int)(width + 0 - textInset), (int)shaftBottom);
    this.textRect.offset(this.rect.left, this.rect.top);
    // The outline starts at the left tip and climbs the vertical shaft's left side to the top tip.
    // It then descends the right side to the right tip and returns along the bottom edge of the
    // shaft.
    this.pathBuilder.moveTo(0.0F, sideCenterY);
    this.pathBuilder.lineTo(headLength, sideHeadTop);
    this.pathBuilder.lineTo(headLength, shaftTop);
    this.pathBuilder.lineTo(shaftLeft, shaftTop);
    this.pathBuilder.lineTo(shaftLeft, headLength);
    this.pathBuilder.lineTo(headLeft, headLength);
    this.pathBuilder.lineTo(centerX, 0.0F);
    this.pathBuilder.lineTo(headRight, headLength);
    this.pathBuilder.lineTo(shaftRight, headLength);
    this.pathBuilder.lineTo(shaftRight, shaftTop);
    this.pathBuilder.lineTo(rightHeadBase, shaftTop);
    this.pathBuilder.lineTo(rightHeadBase, sideHeadTop);
    this.pathBuilder.lineTo(width, sideCenterY);
    this.pathBuilder.lineTo(rightHeadBase, height);
    this.pathBuilder.lineTo(rightHeadBase, shaftBottom);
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
      // All three adjustments default to 25000.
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
