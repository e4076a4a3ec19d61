/*
 * Draws a 32-point star that fills the bounds rect, alternating 32 outer tips with 32 inner
 * vertices pulled toward the centre by the single adjustment. Outer offsets are fixed ratios out
 * of 100000 in int arithmetic, except the middle pair from scaledCos and scaledSin; inner offsets
 * are ratios applied in float. Points are built relative to the rect's top-left corner, and the
 * finished path and text box are shifted by rect.left and rect.top; the one closed path fills slot
 * 0, matching getPathCount.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Starburst32 extends TrigShapeGeometry {
   /**
    * Created once and reused by each computePaths call.
    */
   private PathBuilder pathBuilder;

   public Starburst32() {
      this.pathBuilder = new PathBuilder();
   }

   @Override
   public final int getAdjustmentCount() {
      return 1;
   }

   @Override
   protected final int getDefaultAdjust(int index) {
      // Index 0 defaults to 37500 within the 0..50000 clamp range; any other index throws with the
      // index as the message.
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
      // Halves truncate: height 201 gives halfHeight 100, while the bottom tip is still drawn at
      // 201.
      int halfHeight = height / 2;
      int halfWidth = width / 2;
      // Held to 0..50000; 0 puts every inner vertex on the centre and 50000 makes the inner radii
      // equal halfWidth and halfHeight.
      float adj = this.clamp(0.0F, this.adjustments[0], 50000.0F);
      // Outer vertex offsets use integer arithmetic
      float outerDx1 = (float)(98079 * halfWidth / 100000);
      // With halfWidth 100, 92388 * 100 / 100000 is 92, the fraction dropped; 98079 * halfWidth
      // stays within int range only while halfWidth is at most 21895.
      float outerDx2 = (float)(92388 * halfWidth / 100000);
      float outerDx3 = (float)(83147 * halfWidth / 100000);
      // The middle offset uses scaledCos with angle argument 2700000 instead of a fixed ratio and
      // does not go through int division.
      float outerDx4 = this.scaledCos((float)halfWidth, 2700000.0F);
      float outerDx5 = (float)(55557 * halfWidth / 100000);
      float outerDx6 = (float)(38268 * halfWidth / 100000);
      // Same formula with the operands swapped; halfWidth 100 gives 1950900 / 100000 = 19.
      float outerDx7 = (float)(halfWidth * 19509 / 100000);
      float outerDy1 = (float)(98079 * halfHeight / 100000);
      float outerDy2 = (float)(92388 * halfHeight / 100000);
      float outerDy3 = (float)(83147 * halfHeight / 100000);
      float outerDy4 = this.scaledSin((float)halfHeight, 2700000.0F);
      float outerDy5 = (float)(55557 * halfHeight / 100000);
      float outerDy6 = (float)(38268 * halfHeight / 100000);
      float outerDy7 = (float)(halfHeight * 19509 / 100000);
      // Outer vertex k pairs dx index k with dy index 8 - k (outerLeft1 with outerTop7, outerLeft4
      // with outerTop4), stepping from beside the horizontal tips to beside the vertical ones.
      float outerLeft1 = (float)(0 + halfWidth) - outerDx1;
      float outerLeft2 = (float)(0 + halfWidth) - outerDx2;
      float outerLeft3 = (float)(0 + halfWidth) - outerDx3;
      float outerLeft4 = (float)(0 + halfWidth) - outerDx4;
      float outerLeft5 = (float)(0 + halfWidth) - outerDx5;
      float outerLeft6 = (float)(0 + halfWidth) - outerDx6;
      float outerLeft7 = (float)(0 + halfWidth) - outerDx7;
      // Right and bottom coordinates add the same offsets that the left and top ones subtract,
      // mirroring each point across the centre.
      float outerRight7 = (float)(halfWidth + 0) + outerDx7 - 0.0F;
      float outerRight6 = (float)(halfWidth + 0) + outerDx6 - 0.0F;
      float outerRight5 = (float)(halfWidth + 0) + outerDx5 - 0.0F;
      float outerRight4 = (float)(halfWidth + 0) + outerDx4 - 0.0F;
      float outerRight3 = (float)(halfWidth + 0) + outerDx3 - 0.0F;
      float outerRight2 = (float)(halfWidth + 0) + outerDx2 - 0.0F;
      float outerRight1 = (float)(halfWidth + 0) + outerDx1 - 0.0F;
      float outerTop1 = (float)(0 + halfHeight) - outerDy1;
      float outerTop2 = (float)(0 + halfHeight) - outerDy2;
      float outerTop3 = (float)(0 + halfHeight) - outerDy3;
      float outerTop4 = (float)(0 + halfHeight) - outerDy4;
      float outerTop5 = (float)(0 + halfHeight) - outerDy5;
      float outerTop6 = (float)(0 + halfHeight) - outerDy6;
      float outerTop7 = (float)(0 + halfHeight) - outerDy7;
      float outerBottom7 = (float)(halfHeight + 0) + outerDy7 - 0.0F;
      float outerBottom6 = (float)(halfHeight + 0) + outerDy6 - 0.0F;
      float outerBottom5 = (float)(halfHeight + 0) + outerDy5 - 0.0F;
      float outerBottom4 = (float)(halfHeight + 0) + outerDy4 - 0.0F;
      float outerBottom3 = (float)(halfHeight + 0) + outerDy3 - 0.0F;
      float outerBottom2 = (float)(halfHeight + 0) + outerDy2 - 0.0F;
      float outerBottom1 = (float)(halfHeight + 0) + outerDy1 - 0.0F;
      // Inner radii of the star, controlled by the adjustment
      float innerRadiusX = (float)halfWidth * adj / 50000.0F;
      // With halfHeight 100 and the default 37500 this is 37500 * 100 / 50000 = 75, equal to
      // innerRadiusX for a square rect.
      float innerRadiusY = adj * (float)halfHeight / 50000.0F;
      float innerDx1 = 99518.0F * innerRadiusX / 100000.0F;
      float innerDx2 = 95694.0F * innerRadiusX / 100000.0F;
      float innerDx3 = 88192.0F * innerRadiusX / 100000.0F;
      float innerDx4 = 77301.0F * innerRadiusX / 100000.0F;
      float innerDx5 = 63439.0F * innerRadiusX / 100000.0F;
      float innerDx6 = 47140.0F * innerRadiusX / 100000.0F;
      float innerDx7 = 29028.0F * innerRadiusX / 100000.0F;
      // Ratios fall from 99518 to 9802; for a radius of 75, innerDx1 is about 74.64 and innerDx8
      // about 7.35.
      float innerDx8 = 9802.0F * innerRadiusX / 100000.0F;
      float innerDy1 = 99518.0F * innerRadiusY / 100000.0F;
      float innerDy2 = 95694.0F * innerRadiusY / 100000.0F;
      float innerDy3 = 88192.0F * innerRadiusY / 100000.0F;
      float innerDy4 = 77301.0F * innerRadiusY / 100000.0F;
      float innerDy5 = 63439.0F * innerRadiusY / 100000.0F;
      float innerDy6 = 47140.0F * innerRadiusY / 100000.0F;
      float innerDy7 = 29028.0F * innerRadiusY / 100000.0F;
      float innerDy8 = 9802.0F * innerRadiusY / 100000.0F;
      // Inner vertex k pairs dx index k with dy index 9 - k (innerLeft1 with innerTop8), so index
      // 1 lies beside the horizontal tips.
      float innerLeft1 = (float)(0 + halfWidth) - innerDx1;
      float innerLeft2 = (float)(0 + halfWidth) - innerDx2;
      float innerLeft3 = (float)(0 + halfWidth) - innerDx3;
      float innerLeft4 = (float)(0 + halfWidth) - innerDx4;
      float innerLeft5 = (float)(0 + halfWidth) - innerDx5;
      float innerLeft6 = (float)(0 + halfWidth) - innerDx6;
      float innerLeft7 = (float)(0 + halfWidth) - innerDx7;
      float innerLeft8 = (float)(0 + halfWidth) - innerDx8;
      float innerRight8 = (float)(halfWidth + 0) + innerDx8 - 0.0F;
      float innerRight7 = (float)(halfWidth + 0) + innerDx7 - 0.0F;
      float innerRight6 = (float)(halfWidth + 0) + innerDx6 - 0.0F;
      float innerRight5 = (float)(halfWidth + 0) + innerDx5 - 0.0F;
      float innerRight4 = (float)(halfWidth + 0) + innerDx4 - 0.0F;
      float innerRight3 = (float)(halfWidth + 0) + innerDx3 - 0.0F;
      float innerRight2 = (float)(halfWidth + 0) + innerDx2 - 0.0F;
      float innerRight1 = (float)(halfWidth + 0) + innerDx1 - 0.0F;
      float innerTop1 = (float)(0 + halfHeight) - innerDy1;
      float innerTop2 = (float)(0 + halfHeight) - innerDy2;
      float innerTop3 = (float)(0 + halfHeight) - innerDy3;
      float innerTop4 = (float)(0 + halfHeight) - innerDy4;
      float innerTop5 = (float)(0 + halfHeight) - innerDy5;
      float innerTop6 = (float)(0 + halfHeight) - innerDy6;
      float innerTop7 = (float)(0 + halfHeight) - innerDy7;
      float innerTop8 = (float)(0 + halfHeight) - innerDy8;
      float innerBottom8 = (float)(halfHeight + 0) + innerDy8 - 0.0F;
      float innerBottom7 = (float)(halfHeight + 0) + innerDy7 - 0.0F;
      float innerBottom6 = (float)(halfHeight + 0) + innerDy6 - 0.0F;
      float innerBottom5 = (float)(halfHeight + 0) + innerDy5 - 0.0F;
      float innerBottom4 = (float)(halfHeight + 0) + innerDy4 - 0.0F;
      float innerBottom3 = (float)(halfHeight + 0) + innerDy3 - 0.0F;
      float innerBottom2 = (float)(halfHeight + 0) + innerDy2 - 0.0F;
      float innerBottom1 = (float)(halfHeight + 0) + innerDy1 - 0.0F;
      // The text box uses the trig helpers at angle argument 2700000 on the inner radii, as the
      // other starbursts here do, so it stays inside the inner ring.
      float textDx = this.scaledCos(innerRadiusX, 2700000.0F);
      float textDy = this.scaledSin(innerRadiusY, 2700000.0F);
      // Each edge is truncated to int before the box is moved by the rect's top-left corner.
      this.textRect.set((int)((float)(0 + halfWidth) - textDx), (int)((float)(0 + halfHeight) - textDy), (int)((float)halfWidth + textDx - 0.0F), (int)((float)halfHeight + textDy - 0.0F));
      this.textRect.offset(this.rect.left, this.rect.top);
      // From the left tip the outline runs to the top, right and bottom tips in turn, alternating
      // inner and outer vertices for 64 points.
      this.pathBuilder.moveTo(0.0F, (float)halfHeight);
      this.pathBuilder.lineTo(innerLeft1, innerTop8);
      this.pathBuilder.lineTo(outerLeft1, outerTop7);
      this.pathBuilder.lineTo(innerLeft2, innerTop7);
      this.pathBuilder.lineTo(outerLeft2, outerTop6);
      this.pathBuilder.lineTo(innerLeft3, innerTop6);
      this.pathBuilder.lineTo(outerLeft3, outerTop5);
      this.pathBuilder.lineTo(innerLeft4, innerTop5);
      this.pathBuilder.lineTo(outerLeft4, outerTop4);
      this.pathBuilder.lineTo(innerLeft5, innerTop4);
      this.pathBuilder.lineTo(outerLeft5, outerTop3);
      this.pathBuilder.lineTo(innerLeft6, innerTop3);
      this.pathBuilder.lineTo(outerLeft6, outerTop2);
      this.pathBuilder.lineTo(innerLeft7, innerTop2);
      this.pathBuilder.lineTo(outerLeft7, outerTop1);
      this.pathBuilder.lineTo(innerLeft8, innerTop1);
      // Top tip; the upper-right quarter walks the same offset indexes in reverse with Right in
      // place of Left.
      this.pathBuilder.lineTo((float)halfWidth, 0.0F);
      this.pathBuilder.lineTo(innerRight8, innerTop1);
      this.pathBuilder.lineTo(outerRight7, outerTop1);
      this.pathBuilder.lineTo(innerRight7, innerTop2);
      this.pathBuilder.lineTo(outerRight6, outerTop2);
      this.pathBuilder.lineTo(innerRight6, innerTop3);
      this.pathBuilder.lineTo(outerRight5, outerTop3);
      this.pathBuilder.lineTo(innerRight5, innerTop4);
      this.pathBuilder.lineTo(outerRight4, outerTop4);
      this.pathBuilder.lineTo(innerRight4, innerTop5);
      this.pathBuilder.lineTo(outerRight3, outerTop5);
      this.pathBuilder.lineTo(innerRight3, innerTop6);
      this.pathBuilder.lineTo(outerRight2, outerTop6);
      this.pathBuilder.lineTo(innerRight2, innerTop7);
      this.pathBuilder.lineTo(outerRight1, outerTop7);
      this.pathBuilder.lineTo(innerRight1, innerTop8);
      // Right tip; below it the x values of the upper-right quarter repeat in mirrored order with
      // Bottom coordinates.
      this.pathBuilder.lineTo((float)width, (float)halfHeight);
      this.pathBuilder.lineTo(innerRight1, innerBottom8);
      this.pathBuilder.lineTo(outerRight1, outerBottom7);
      this.pathBuilder.lineTo(innerRight2, innerBottom7);
      this.pathBuilder.lineTo(outerRight2, outerBottom6);
      this.pathBuilder.lineTo(innerRight3, innerBottom6);
      this.pathBuilder.lineTo(outerRight3, outerBottom5);
      this.pathBuilder.lineTo(innerRight4, innerBottom5);
      this.pathBuilder.lineTo(outerRight4, outerBottom4);
      this.pathBuilder.lineTo(innerRight5, innerBottom4);
      this.pathBuilder.lineTo(outerRight5, outerBottom3);
      this.pathBuilder.lineTo(innerRight6, innerBottom3);
      this.pathBuilder.lineTo(outerRight6, outerBottom2);
      this.pathBuilder.lineTo(innerRight7, innerBottom2);
      this.pathBuilder.lineTo(outerRight7, outerBottom1);
      this.pathBuilder.lineTo(innerRight8, innerBottom1);
      // Bottom tip at the full height, so an odd height still reaches the rect's lower edge.
      this.pathBuilder.lineTo((float)halfWidth, (float)height);
      this.pathBuilder.lineTo(innerLeft8, innerBottom1);
      this.pathBuilder.lineTo(outerLeft7, outerBottom1);
      this.pathBuilder.lineTo(innerLeft7, innerBottom2);
      this.pathBuilder.lineTo(outerLeft6, outerBottom2);
      this.pathBuilder.lineTo(innerLeft6, innerBottom3);
      this.pathBuilder.lineTo(outerLeft5, outerBottom3);
      this.pathBuilder.lineTo(innerLeft5, innerBottom4);
      this.pathBuilder.lineTo(outerLeft4, outerBottom4);
      this.pathBuilder.lineTo(innerLeft4, innerBottom5);
      this.pathBuilder.lineTo(outerLeft3, outerBottom5);
      this.pathBuilder.lineTo(innerLeft3, innerBottom6);
      this.pathBuilder.lineTo(outerLeft2, outerBottom6);
      this.pathBuilder.lineTo(innerLeft2, innerBottom7);
      this.pathBuilder.lineTo(outerLeft1, outerBottom7);
      this.pathBuilder.lineTo(innerLeft1, innerBottom8);
      // close() joins (innerLeft1, innerBottom8) back to the left tip at (0, halfHeight).
      this.pathBuilder.close();
      Path path = this.pathBuilder.build();
      // Applied only after build so all the vertex math above stays in local coordinates.
      path.offset((float)this.rect.left, (float)this.rect.top);
      this.paths[0] = path;
      // Marked as stroked; slot 0 is the only slot this method writes.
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
