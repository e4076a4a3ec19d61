/*
 * Builds one closed outline: the box traced clockwise with one extra vertex per edge. That vertex
 * stays on the edge except on the single side picked by the tip offsets, where it reaches out to
 * the tip point; textRect is the whole box and the path, built locally, is shifted by rect.left
 * and rect.top into slot 0.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CrossShape4 extends TrigShapeGeometry
{

	private PathBuilder pathBuilder = new PathBuilder();

  public final int getAdjustmentCount()
  {
    return 2;
  }

  protected final int getDefaultAdjust(int index)
  {
    switch (index)
    {
    case 0:
      // Indices 0 and 1 are the tip's x and y offsets from the centre in 100000ths of width and
      // height; any other index throws.
      return -20833;
    case 1:
      return 62500;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  protected final void computePaths()
  {
    int height = this.rect.height();
    int width = this.rect.width();
    int minSide = Math.min(width, height);
    int halfHeight = height / 2;
    int halfWidth = width / 2;
    float adjX = this.adjustments[0];
    float adjY = this.adjustments[1];

    // The defaults on a 120 by 120 box give adj1Diff ≈ -25 and adj2Diff = 75, so the tip (adj1,
    // adj2) is (35, 135).
    float adj1Diff = adjX * width / 100000.0F;
    float adj2Diff = height * adjY / 100000.0F;
    float origin = 0.0F;

    float adj1 = halfWidth + adj1Diff - origin;
    float adj2 = halfHeight + adj2Diff - origin;
    float adjDiff1 = height * adj1Diff / width;
    float adjDiff2 = adj2Diff >= 0.0F ? adj2Diff :-adj2Diff;
    float loCorner = adjDiff1 >= 0.0F ? adjDiff1 :-adjDiff1;
    // corner weighs the vertical offset against the horizontal one rescaled by height/width; in
    // the example it is 75 - 25 = 50 > 0 with adj2Diff positive, so the tip joins the bottom edge,
    // while a non-positive corner picks left or right.
    float corner = (adjDiff2 + origin - loCorner);
    // The notch's edge points sit at 2/12 and 5/12 of the side, or at 7/12 and 10/12 when that
    // axis's offset is positive; the example's bottom notch uses 20 and 50.
    float xOuter1 = width * (adj1Diff > origin ? 7.0F : 2.0F) / 12.0F;
    float xOuter2 = width * (adj1Diff > origin ? 10.0F : 5.0F) / 12.0F;
    float yOuter1 = height * (adj2Diff > origin ? 7.0F : 2.0F) / 12.0F;
    float yOuter2 = height * (adj2Diff > origin ? 10.0F : 5.0F) / 12.0F;

    // On the non-tip sides the extra vertex falls on the edge itself, so those edges stay
    // straight.
    float xInner1 = corner > 0 ? 0.0F : adj1Diff > 0.0F ? 0.0F : adj1;
    float yInner1 = corner > 0 ? yOuter1 : adj1Diff > 0.0F ? yOuter1 : adj2;
    float xInner2 = corner > 0 ? (adj2Diff > 0.0F ? xOuter1 : adj1) : xOuter1;
    float yInner2 = corner > 0 ? (adj2Diff > 0.0F ? 0.0F : adj2) : 0.0F;

    float xInner3 = corner > 0 ? width : adj1Diff > 0.0F ? adj1 : width;
    float yInner3 = corner > 0 ? yOuter1 : adj1Diff > 0.0F ? adj2 : yOuter1;

    float xInner4 = corner > 0 ? (adj2Diff > 0.0F ? adj1 : xOuter1) : xOuter1;
    float yInner4 = corner > 0 ? (adj2Diff > 0.0F ? adj2 : height) : height;

    this.textRect.set(0, 0, width, height);
    this.textRect.offset(this.rect.left, this.rect.top);
    this.pathBuilder.moveTo(0.0F, 0.0F);
    this.pathBuilder.lineTo(xOuter1, 0.0F);
    this.pathBuilder.lineTo(xInner2, yInner2);
    this.pathBuilder.lineTo(xOuter2, 0.0F);
    this.pathBuilder.lineTo(width, 0.0F);
    this.pathBuilder.lineTo(width, yOuter1);
    this.pathBuilder.lineTo(xInner3, yInner3);
    this.pathBuilder.lineTo(width, yOuter2);
    this.pathBuilder.lineTo(width, height);
    this.pathBuilder.lineTo(xOuter2, height);
    this.pathBuilder.lineTo(xInner4, yInner4);
    this.pathBuilder.lineTo(xOuter1, height);
    this.pathBuilder.lineTo(0.0F, height);
    this.pathBuilder.lineTo(0.0F, yOuter2);
    this.pathBuilder.lineTo(xInner1, yInner1);
    this.pathBuilder.lineTo(0.0F, yOuter1);
    this.pathBuilder.close();
    Path path = this.pathBuilder.build();
    path.offset(this.rect.left, this.rect.top);
    this.paths[0] = path;
    this.stroked[0] = true;
    this.pathModes[0] = 0;
  }

  protected final boolean usesAnchor()
  {
    return false;
  }

  public final int getPathCount()
  {
    return 1;
  }
}
