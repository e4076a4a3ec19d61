/*
 * Draws a fixed eleven-point closed polygon that scales with the rect, along with a fixed inner
 * text rectangle; it takes no adjustments.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class FixedPolygonShape
  extends TrigShapeGeometry
{
  private PathBuilder pathBuilder = new PathBuilder();
  
  public FixedPolygonShape() {}
  
  @Override
  public final int getAdjustmentCount()
  {
    // There are no adjustments, so getDefaultAdjust throws for every index.
    return 0;
  }
  
  @Override
  protected final void computePaths()
  {
    int height = this.rect.height();
    int width = this.rect.width();
    Math.min(width, height);
    // Integer math truncates before the conversion to float, so a 100-wide rect gives textLeft
    // 875700 / 21600 = 40, not 40.54.
    float textLeft = width * 8757 / 21600;
    float textRight = width * 13917 / 21600;
    float textTop = height * 7437 / 21600;
    float textBottom = height * 14277 / 21600;
    this.textRect.set((int)textLeft, (int)textTop, (int)textRight, (int)textBottom);
    this.textRect.offset(this.rect.left, this.rect.top);
    // Outline points are given on a 21600 x 21600 grid
    float scaleX = width / 21600.0F;
    // The scale factors are floats, so outline points keep their fractions; for example, width 100
    // maps 8472 to about 39.2.
    float scaleY = height / 21600.0F;
    this.pathBuilder.moveTo(scaleX * 8472.0F, scaleY * 0.0F);
    this.pathBuilder.lineTo(scaleX * 12860.0F, scaleY * 6080.0F);
    this.pathBuilder.lineTo(scaleX * 11050.0F, scaleY * 6797.0F);
    this.pathBuilder.lineTo(scaleX * 16577.0F, scaleY * 12007.0F);
    this.pathBuilder.lineTo(scaleX * 14767.0F, scaleY * 12877.0F);
    // Only (21600, 21600) reaches the bottom-right corner, and (8472, 0) and (0, 3890) are the
    // only points on the top and left edges.
    this.pathBuilder.lineTo(scaleX * 21600.0F, scaleY * 21600.0F);
    this.pathBuilder.lineTo(scaleX * 10012.0F, scaleY * 14915.0F);
    this.pathBuilder.lineTo(scaleX * 12222.0F, scaleY * 13987.0F);
    this.pathBuilder.lineTo(scaleX * 5022.0F, scaleY * 9705.0F);
    this.pathBuilder.lineTo(scaleX * 7602.0F, scaleY * 8382.0F);
    this.pathBuilder.lineTo(scaleX * 0.0F, scaleY * 3890.0F);
    this.pathBuilder.close();
    Path localPath = this.pathBuilder.build();
    localPath.offset(this.rect.left, this.rect.top);
    this.paths[0] = localPath;
    // The path is stroked and sits in slot 0, the single slot that getPathCount reports.
    this.stroked[0] = true;
    this.pathModes[0] = 0;
  }
  
  @Override
  protected final int getDefaultAdjust(int index)
  {
    // Throws for every index, since getAdjustmentCount is 0.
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
