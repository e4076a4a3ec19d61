/*
 * Draws a 12-point star that fills the bounds rect, with 12 outer tips reaching toward the rect
 * edges alternating with 12 inner vertices pulled toward the centre by the single adjustment.
 * computePaths builds every point relative to the rect's top-left corner, then shifts both the
 * path and the text box by rect.left and rect.top. The clamp and trig helpers and the rect,
 * adjustments, textRect, paths, stroked and pathModes members come from TrigShapeGeometry, and
 * only slot 0 is filled, matching getPathCount.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Starburst12 extends TrigShapeGeometry {
   private PathBuilder pathBuilder;

   public Starburst12() {
      this.pathBuilder = new PathBuilder();
   }

   @Override
   public final int getAdjustmentCount() {
      return 1;
   }

   @Override
   protected final int getDefaultAdjust(int index) {
      // Only index 0 exists, matching getAdjustmentCount; any other index throws with the index as
      // the message.
      switch(index) {
      case 0:
         return 37500;
      default:
         throw new IndexOutOfBoundsException(Integer.toString(index));
      }
   }

   @Override
   protected final void computePaths() {
      int height = this.rect.height();
      int width = this.rect.width();
      Math.min(width, height);
      // Halves and quarters truncate: width 201 gives halfWidth 100 and quarterWidth 50, while the
      // right tip is still drawn at 201.
      int halfHeight = height / 2;
      int quarterHeight = height / 4;
      int halfWidth = width / 2;
      int quarterWidth = width / 4;
      // Held to 0..50000; at 0 every inner vertex falls on the centre, at 50000 the inner radii
      // equal halfWidth and halfHeight.
      float adj = this.clamp(0.0F, this.adjustments[0], 50000.0F);
      float outerDx30 = this.scaledCos((float)halfWidth, 1800000.0F);
      float outerDy60 = this.scaledSin((float)halfHeight, 3600000.0F);
      float outerLeft30 = (float)(halfWidth + 0) - outerDx30;
      // Multiplying before the int division matters: width 102 gives 306 / 4 = 76, not 3 * 25 =
      // 75.
      float threeQuarterWidth = (float)(width * 3 / 4);
      float outerRight30 = (float)halfWidth + outerDx30 - 0.0F;
      float outerTop60 = (float)(halfHeight + 0) - outerDy60;
      float threeQuarterHeight = (float)(height * 3 / 4);
      float outerBottom60 = (float)halfHeight + outerDy60 - 0.0F;
      // Inner radii of the star, controlled by the adjustment
      float innerRadiusX = (float)halfWidth * adj / 50000.0F;
      // For width 200 and the default 37500, innerRadiusX is 100 * 37500 / 50000 = 75, three
      // quarters of the half-width; innerRadiusY scales the height the same way.
      float innerRadiusY = (float)halfHeight * adj / 50000.0F;
      float innerDx15 = this.scaledCos(innerRadiusX, 900000.0F);
      float innerDx45 = this.scaledCos(innerRadiusX, 2700000.0F);
      float innerDx75 = this.scaledCos(innerRadiusX, 4500000.0F);
      float innerDy75 = this.scaledSin(innerRadiusY, 4500000.0F);
      float innerDy45 = this.scaledSin(innerRadiusY, 2700000.0F);
      float innerDy15 = this.scaledSin(innerRadiusY, 900000.0F);
      float innerLeft15 = (float)(halfWidth + 0) - innerDx15;
      float innerLeft45 = (float)(halfWidth + 0) - innerDx45;
      float innerLeft75 = (float)(halfWidth + 0) - innerDx75;
      float innerRight75 = (float)halfWidth + innerDx75 - 0.0F;
      float innerRight45 = (float)halfWidth + innerDx45 - 0.0F;
      float innerRight15 = (float)halfWidth + innerDx15 - 0.0F;
      float innerTop75 = (float)(halfHeight + 0) - innerDy75;
      float innerTop45 = (float)(halfHeight + 0) - innerDy45;
      float innerTop15 = (float)(halfHeight + 0) - innerDy15;
      float innerBottom15 = (float)halfHeight + innerDy15 - 0.0F;
      float innerBottom45 = (float)halfHeight + innerDy45 - 0.0F;
      float innerBottom75 = (float)halfHeight + innerDy75 - 0.0F;
      // The text box spans the two inner vertices computed with angle argument 2700000, so it sits
      // inside the inner ring and changes size with the adjustment; the casts truncate toward
      // zero.
      this.textRect.set((int)innerLeft45, (int)innerTop45, (int)innerRight45, (int)innerBottom45);
      this.textRect.offset(this.rect.left, this.rect.top);
      // The outline starts at the left tip and runs over the top, right and bottom tips in turn,
      // alternating outer and inner vertices for 24 points; the four axis tips lie exactly on the
      // rect edges.
      this.pathBuilder.moveTo(0.0F, (float)halfHeight);
      this.pathBuilder.lineTo(innerLeft15, innerTop15);
      this.pathBuilder.lineTo(outerLeft30, (float)quarterHeight);
      this.pathBuilder.lineTo(innerLeft45, innerTop45);
      this.pathBuilder.lineTo((float)quarterWidth, outerTop60);
      this.pathBuilder.lineTo(innerLeft75, innerTop75);
      this.pathBuilder.lineTo((float)halfWidth, 0.0F);
      this.pathBuilder.lineTo(innerRight75, innerTop75);
      this.pathBuilder.lineTo(threeQuarterWidth, outerTop60);
      this.pathBuilder.lineTo(innerRight45, innerTop45);
      this.pathBuilder.lineTo(outerRight30, (float)quarterHeight);
      this.pathBuilder.lineTo(innerRight15, innerTop15);
      this.pathBuilder.lineTo((float)width, (float)halfHeight);
      this.pathBuilder.lineTo(innerRight15, innerBottom15);
      this.pathBuilder.lineTo(outerRight30, threeQuarterHeight);
      this.pathBuilder.lineTo(innerRight45, innerBottom45);
      this.pathBuilder.lineTo(threeQuarterWidth, outerBottom60);
      this.pathBuilder.lineTo(innerRight75, innerBottom75);
      this.pathBuilder.lineTo((float)halfWidth, (float)height);
      this.pathBuilder.lineTo(innerLeft75, innerBottom75);
      this.pathBuilder.lineTo((float)quarterWidth, outerBottom60);
      this.pathBuilder.lineTo(innerLeft45, innerBottom45);
      this.pathBuilder.lineTo(outerLeft30, threeQuarterHeight);
      this.pathBuilder.lineTo(innerLeft15, innerBottom15);
      this.pathBuilder.close();
      Path path = this.pathBuilder.build();
      // Offsetting only after build keeps all the vertex math above in local coordinates.
      path.offset((float)this.rect.left, (float)this.rect.top);
      this.paths[0] = path;
      this.stroked[0] = true;
      this.pathModes[0] = 0;
   }

   @Override
   public final int getPathCount() {
      return 1;
   }

   @Override
   protected final boolean usesAnchor() {
      return false;
   }
}
