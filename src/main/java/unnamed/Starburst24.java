/*
 * Draws a 24-point star that fills the bounds rect, alternating 24 outer tips with 24 inner
 * vertices pulled toward the centre by the single adjustment. Outer offsets come from the
 * inherited scaledCos and scaledSin helpers, except two taken straight from the int quarter sizes;
 * inner offsets are fixed ratios out of 100000 applied in float. All points are relative to the
 * rect's top-left corner, and the finished path and text box are shifted by rect.left and rect.top
 * before the path fills slot 0.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Starburst24 extends TrigShapeGeometry {
   /**
    * Created once and reused by every computePaths call on this instance.
    */
   private PathBuilder pathBuilder;

   public Starburst24() {
      this.pathBuilder = new PathBuilder();
   }

   @Override
   public final int getAdjustmentCount() {
      return 1;
   }

   @Override
   protected final int getDefaultAdjust(int index) {
      // Only index 0 is valid, matching getAdjustmentCount; its default is 37500 of the 0..50000
      // range, and any other index throws with the index as the message.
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
      // All four sizes truncate: width 102 gives halfWidth 51 and quarterWidth 25.
      int halfHeight = height / 2;
      int quarterHeight = height / 4;
      int halfWidth = width / 2;
      int quarterWidth = width / 4;
      // Held to 0..50000; 0 places every inner vertex on the centre, 50000 makes the inner radii
      // equal halfWidth and halfHeight.
      float adj = this.clamp(0.0F, this.adjustments[0], 50000.0F);
      float outerDx15 = this.scaledCos((float)halfWidth, 900000.0F);
      float outerDx30 = this.scaledCos((float)halfWidth, 1800000.0F);
      float outerDx45 = this.scaledCos((float)halfWidth, 2700000.0F);
      // Taken from the int quarter width instead of a helper call, so width 102 yields 25 here
      // rather than half of 51.
      float outerDx60 = (float)quarterWidth;
      float outerDx75 = this.scaledCos((float)halfWidth, 4500000.0F);
      float outerDy75 = this.scaledSin((float)halfHeight, 4500000.0F);
      float outerDy60 = this.scaledSin((float)halfHeight, 3600000.0F);
      float outerDy45 = this.scaledSin((float)halfHeight, 2700000.0F);
      // Likewise the int quarter height; height 102 also gives 25.
      float outerDy30 = (float)quarterHeight;
      float outerDy15 = this.scaledSin((float)halfHeight, 900000.0F);
      // Left and top values subtract an offset from the centre and right and bottom values add it,
      // so each offset yields two mirrored coordinates.
      float outerLeft15 = (float)(halfWidth + 0) - outerDx15;
      float outerLeft30 = (float)(halfWidth + 0) - outerDx30;
      float outerLeft45 = (float)(halfWidth + 0) - outerDx45;
      float outerLeft60 = (float)(halfWidth + 0) - outerDx60;
      float outerLeft75 = (float)(halfWidth + 0) - outerDx75;
      float outerRight75 = (float)halfWidth + outerDx75 - 0.0F;
      float outerRight60 = (float)halfWidth + outerDx60 - 0.0F;
      float outerRight45 = (float)halfWidth + outerDx45 - 0.0F;
      float outerRight30 = (float)halfWidth + outerDx30 - 0.0F;
      float outerRight15 = (float)halfWidth + outerDx15 - 0.0F;
      float outerTop75 = (float)(halfHeight + 0) - outerDy75;
      float outerTop60 = (float)(halfHeight + 0) - outerDy60;
      float outerTop45 = (float)(halfHeight + 0) - outerDy45;
      float outerTop30 = (float)(halfHeight + 0) - outerDy30;
      float outerTop15 = (float)(halfHeight + 0) - outerDy15;
      float outerBottom15 = (float)halfHeight + outerDy15 - 0.0F;
      float outerBottom30 = (float)halfHeight + outerDy30 - 0.0F;
      float outerBottom45 = (float)halfHeight + outerDy45 - 0.0F;
      float outerBottom60 = (float)halfHeight + outerDy60 - 0.0F;
      float outerBottom75 = (float)halfHeight + outerDy75 - 0.0F;
      // Inner radii of the star, controlled by the adjustment
      float innerRadiusX = (float)halfWidth * adj / 50000.0F;
      // With height 200 and the default 37500 this is 37500 * 100 / 50000 = 75; the operand order
      // differs from innerRadiusX but the result is the same.
      float innerRadiusY = adj * (float)halfHeight / 50000.0F;
      float innerDx1 = 99144.0F * innerRadiusX / 100000.0F;
      float innerDx2 = 92388.0F * innerRadiusX / 100000.0F;
      float innerDx3 = 79335.0F * innerRadiusX / 100000.0F;
      float innerDx4 = 60876.0F * innerRadiusX / 100000.0F;
      float innerDx5 = 38268.0F * innerRadiusX / 100000.0F;
      // Ratios fall from 99144 to 13053, so with a radius of 75, innerDx6 is 13053 * 75 / 100000,
      // about 9.79, and innerDx1 about 74.36.
      float innerDx6 = 13053.0F * innerRadiusX / 100000.0F;
      float innerDy1 = 99144.0F * innerRadiusY / 100000.0F;
      float innerDy2 = 92388.0F * innerRadiusY / 100000.0F;
      float innerDy3 = 79335.0F * innerRadiusY / 100000.0F;
      float innerDy4 = 60876.0F * innerRadiusY / 100000.0F;
      float innerDy5 = 38268.0F * innerRadiusY / 100000.0F;
      float innerDy6 = 13053.0F * innerRadiusY / 100000.0F;
      // Inner vertex k pairs dx index k with dy index 7 - k (innerLeft1 with innerTop6), so index
      // 1 sits beside the horizontal tips and index 6 beside the vertical ones.
      float innerLeft1 = (float)(halfWidth + 0) - innerDx1;
      float innerLeft2 = (float)(halfWidth + 0) - innerDx2;
      float innerLeft3 = (float)(halfWidth + 0) - innerDx3;
      float innerLeft4 = (float)(halfWidth + 0) - innerDx4;
      float innerLeft5 = (float)(halfWidth + 0) - innerDx5;
      float innerLeft6 = (float)(halfWidth + 0) - innerDx6;
      float innerRight6 = (float)halfWidth + innerDx6 - 0.0F;
      float innerRight5 = (float)halfWidth + innerDx5 - 0.0F;
      float innerRight4 = (float)halfWidth + innerDx4 - 0.0F;
      float innerRight3 = (float)halfWidth + innerDx3 - 0.0F;
      float innerRight2 = (float)halfWidth + innerDx2 - 0.0F;
      float innerRight1 = (float)halfWidth + innerDx1 - 0.0F;
      float innerTop1 = (float)(halfHeight + 0) - innerDy1;
      float innerTop2 = (float)(halfHeight + 0) - innerDy2;
      float innerTop3 = (float)(halfHeight + 0) - innerDy3;
      float innerTop4 = (float)(halfHeight + 0) - innerDy4;
      float innerTop5 = (float)(halfHeight + 0) - innerDy5;
      float innerTop6 = (float)(halfHeight + 0) - innerDy6;
      float innerBottom6 = (float)halfHeight + innerDy6 - 0.0F;
      float innerBottom5 = (float)halfHeight + innerDy5 - 0.0F;
      float innerBottom4 = (float)halfHeight + innerDy4 - 0.0F;
      float innerBottom3 = (float)halfHeight + innerDy3 - 0.0F;
      float innerBottom2 = (float)halfHeight + innerDy2 - 0.0F;
      float innerBottom1 = (float)halfHeight + innerDy1 - 0.0F;
      // The text box comes from the trig helpers at angle argument 2700000 on the inner radii,
      // giving a box centred inside the inner ring; its edges are truncated to int.
      float textDx = this.scaledCos(innerRadiusX, 2700000.0F);
      float textDy = this.scaledSin(innerRadiusY, 2700000.0F);
      this.textRect.set((int)((float)(0 + halfWidth) - textDx), (int)((float)(0 + halfHeight) - textDy), (int)((float)halfWidth + textDx - 0.0F), (int)((float)halfHeight + textDy - 0.0F));
      this.textRect.offset(this.rect.left, this.rect.top);
      // From the left tip the outline visits the top, right and bottom tips in turn, alternating
      // inner and outer vertices for 48 points.
      this.pathBuilder.moveTo(0.0F, (float)halfHeight);
      this.pathBuilder.lineTo(innerLeft1, innerTop6);
      this.pathBuilder.lineTo(outerLeft15, outerTop15);
      this.pathBuilder.lineTo(innerLeft2, innerTop5);
      this.pathBuilder.lineTo(outerLeft30, outerTop30);
      this.pathBuilder.lineTo(innerLeft3, innerTop4);
      this.pathBuilder.lineTo(outerLeft45, outerTop45);
      this.pathBuilder.lineTo(innerLeft4, innerTop3);
      this.pathBuilder.lineTo(outerLeft60, outerTop60);
      this.pathBuilder.lineTo(innerLeft5, innerTop2);
      this.pathBuilder.lineTo(outerLeft75, outerTop75);
      this.pathBuilder.lineTo(innerLeft6, innerTop1);
      // Top tip; the upper-right quarter reuses the same offsets in reverse order with Right in
      // place of Left.
      this.pathBuilder.lineTo((float)halfWidth, 0.0F);
      this.pathBuilder.lineTo(innerRight6, innerTop1);
      this.pathBuilder.lineTo(outerRight75, outerTop75);
      this.pathBuilder.lineTo(innerRight5, innerTop2);
      this.pathBuilder.lineTo(outerRight60, outerTop60);
      this.pathBuilder.lineTo(innerRight4, innerTop3);
      this.pathBuilder.lineTo(outerRight45, outerTop45);
      this.pathBuilder.lineTo(innerRight3, innerTop4);
      this.pathBuilder.lineTo(outerRight30, outerTop30);
      this.pathBuilder.lineTo(innerRight2, innerTop5);
      this.pathBuilder.lineTo(outerRight15, outerTop15);
      this.pathBuilder.lineTo(innerRight1, innerTop6);
      // Right tip; the lower half repeats the upper half's x values in mirrored order with Bottom
      // coordinates in place of Top.
      this.pathBuilder.lineTo((float)width, (float)halfHeight);
      this.pathBuilder.lineTo(innerRight1, innerBottom6);
      this.pathBuilder.lineTo(outerRight15, outerBottom15);
      this.pathBuilder.lineTo(innerRight2, innerBottom5);
      this.pathBuilder.lineTo(outerRight30, outerBottom30);
      this.pathBuilder.lineTo(innerRight3, innerBottom4);
      this.pathBuilder.lineTo(outerRight45, outerBottom45);
      this.pathBuilder.lineTo(innerRight4, innerBottom3);
      this.pathBuilder.lineTo(outerRight60, outerBottom60);
      this.pathBuilder.lineTo(innerRight5, innerBottom2);
      this.pathBuilder.lineTo(outerRight75, outerBottom75);
      this.pathBuilder.lineTo(innerRight6, innerBottom1);
      // Bottom tip at the full height rather than 2 * halfHeight, so an odd height still reaches
      // the rect's lower edge.
      this.pathBuilder.lineTo((float)halfWidth, (float)height);
      this.pathBuilder.lineTo(innerLeft6, innerBottom1);
      this.pathBuilder.lineTo(outerLeft75, outerBottom75);
      this.pathBuilder.lineTo(innerLeft5, innerBottom2);
      this.pathBuilder.lineTo(outerLeft60, outerBottom60);
      this.pathBuilder.lineTo(innerLeft4, innerBottom3);
      this.pathBuilder.lineTo(outerLeft45, outerBottom45);
      this.pathBuilder.lineTo(innerLeft3, innerBottom4);
      this.pathBuilder.lineTo(outerLeft30, outerBottom30);
      this.pathBuilder.lineTo(innerLeft2, innerBottom5);
      this.pathBuilder.lineTo(outerLeft15, outerBottom15);
      this.pathBuilder.lineTo(innerLeft1, innerBottom6);
      // close() joins the last inner vertex, (innerLeft1, innerBottom6), back to the left tip.
      this.pathBuilder.close();
      Path path = this.pathBuilder.build();
      // Shifted only after build so the vertex math above stays in local coordinates.
      path.offset((float)this.rect.left, (float)this.rect.top);
      this.paths[0] = path;
      // Slot 0 is marked as stroked; it is the only slot written, agreeing with getPathCount.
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
