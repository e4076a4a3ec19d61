/*
 * Draws a 16-point star that fills the bounds rect, alternating 16 outer tips with 16 inner
 * vertices pulled toward the centre by the single adjustment. Vertex offsets come from fixed
 * ratios out of 100000, the outer ones in int arithmetic and the inner ones in float; the trig
 * helpers are used only for the text box. Points are built relative to the rect's top-left corner
 * and shifted by rect.left and rect.top at the end, and the closed path fills slot 0.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Starburst16 extends TrigShapeGeometry {
    private PathBuilder pathBuilder;

    public Starburst16() {
            this.pathBuilder = new PathBuilder();
        }

    @Override
    public final int getAdjustmentCount() {
            return 1;
        }

    @Override
    protected final int getDefaultAdjust(int index) {
            // Index 0 defaults to 37500, three quarters of the 0..50000 range computePaths clamps
            // to; other indexes throw with the index as the message.
            switch(index) {
                case 0:
                    return 37500;
                default:
                    throw new IndexOutOfBoundsException(Integer.toString(index));
                    }
            }

    @Override
    protected final void computePaths() {
            int h = this.rect.height();
            int w = this.rect.width();
        Math.min(w, h);
            // hr and wr truncate: height 99 gives hr 49, so the bottom tip at 99 lies one unit
            // farther from the centre than the top tip at 0.
            int hr = h / 2;
            int wr = w / 2;
            float f = this.clamp(0.0F, this.adjustments[0], 50000.0F);
            // Outer vertex offsets use integer arithmetic
            float outerDx1 = (float)(92388 * wr / 100000);
            // With wr 100 this is 7071100 / 100000 = 70, the fraction dropped; the product 92388 *
            // wr stays within int range only while wr is at most 23244.
            float outerDx2 = (float)(70711 * wr / 100000);
            float outerDx3 = (float)(38268 * wr / 100000);
            float outerDy1 = (float)(92388 * hr / 100000);
            float outerDy2 = (float)(70711 * hr / 100000);
            float outerDy3 = (float)(38268 * hr / 100000);
            // Outer vertex k pairs dx index k with dy index 4 - k (outerLeft1 with outerTop3), so
            // the falling ratios step from beside the horizontal tips toward the vertical ones.
            float outerLeft1 = (float) (0 + wr) - outerDx1;
        float outerLeft2 = (float) (0 + wr) - outerDx2;
        float outerLeft3 = (float) (0 + wr) - outerDx3;
        float outerRight3 = (float) (wr + 0) + outerDx3 - 0.0F;
        float outerRight2 = (float) (wr + 0) + outerDx2 - 0.0F;
        float outerRight1 = (float) (wr + 0) + outerDx1 - 0.0F;
        float outerTop1 = (float) (0 + hr) - outerDy1;
        float outerTop2 = (float) (0 + hr) - outerDy2;
        float outerTop3 = (float) (0 + hr) - outerDy3;
        float outerBottom3 = (float) (hr + 0) + outerDy3 - 0.0F;
        float outerBottom2 = (float) (hr + 0) + outerDy2 - 0.0F;
        float outerBottom1 = (float) (hr + 0) + outerDy1 - 0.0F;
            // At adjustment 0 both inner radii are 0 and every inner vertex lands on (wr, hr); at
            // 50000 they equal wr and hr.
            float innerRadiusX = (float)wr * f / 50000.0F;
            float innerRadiusY = (float)hr * f / 50000.0F;
            // With wr 100 and the default 37500, innerRadiusX is 75 and this gives 98079 * 75 /
            // 100000, about 73.56, with the fraction kept.
            float innerDx1 = 98079.0F * innerRadiusX / 100000.0F;
            float innerDx2 = 83147.0F * innerRadiusX / 100000.0F;
            float innerDx3 = 55557.0F * innerRadiusX / 100000.0F;
            float innerDx4 = 19509.0F * innerRadiusX / 100000.0F;
            float innerDy1 = 98079.0F * innerRadiusY / 100000.0F;
            float innerDy2 = 83147.0F * innerRadiusY / 100000.0F;
            float innerDy3 = 55557.0F * innerRadiusY / 100000.0F;
            float innerDy4 = 19509.0F * innerRadiusY / 100000.0F;
            // Inner vertex k pairs dx index k with dy index 5 - k (innerLeft1 with innerTop4), the
            // same mirroring the outer points use.
            float innerLeft1 = (float)(0 + wr) - innerDx1;
            float innerLeft2 = (float)(0 + wr) - innerDx2;
            float innerLeft3 = (float)(0 + wr) - innerDx3;
            float innerLeft4 = (float)(0 + wr) - innerDx4;
            float innerRight4 = (float)(wr + 0) + innerDx4 - 0.0F;
            float innerRight3 = (float)(wr + 0) + innerDx3 - 0.0F;
            float innerRight2 = (float)(wr + 0) + innerDx2 - 0.0F;
            float innerRight1 = (float)(wr + 0) + innerDx1 - 0.0F;
            float innerTop1 = (float)(0 + hr) - innerDy1;
            float innerTop2 = (float)(0 + hr) - innerDy2;
            float innerTop3 = (float)(0 + hr) - innerDy3;
            float innerTop4 = (float)(0 + hr) - innerDy4;
            float innerBottom4 = (float)(hr + 0) + innerDy4 - 0.0F;
            float innerBottom3 = (float)(hr + 0) + innerDy3 - 0.0F;
            float innerBottom2 = (float)(hr + 0) + innerDy2 - 0.0F;
            float innerBottom1 = (float)(hr + 0) + innerDy1 - 0.0F;
            float textDx = this.scaledCos(innerRadiusX, 2700000.0F);
            float textDy = this.scaledSin(innerRadiusY, 2700000.0F);
            // The box comes from the trig helpers at angle argument 2700000 on the inner radii and
            // is centred inside the inner ring; each edge is truncated to int before the offset.
            this.textRect.set((int)((float)(0 + wr) - textDx), (int)((float)(0 + hr) - textDy), (int)((float)(wr + 0) + textDx - 0.0F), (int)((float)(hr + 0) + textDy - 0.0F));
            this.textRect.offset(this.rect.left, this.rect.top);
            // From the left tip the outline passes the top, right and bottom tips, alternating
            // outer and inner vertices for 32 points; close() joins the last inner vertex back to
            // the left tip.
            this.pathBuilder.moveTo(0.0F, (float)hr);
            this.pathBuilder.lineTo(innerLeft1, innerTop4);
            this.pathBuilder.lineTo(outerLeft1, outerTop3);
            this.pathBuilder.lineTo(innerLeft2, innerTop3);
            this.pathBuilder.lineTo(outerLeft2, outerTop2);
            this.pathBuilder.lineTo(innerLeft3, innerTop2);
            this.pathBuilder.lineTo(outerLeft3, outerTop1);
            this.pathBuilder.lineTo(innerLeft4, innerTop1);
            this.pathBuilder.lineTo((float)wr, 0.0F);
            this.pathBuilder.lineTo(innerRight4, innerTop1);
            this.pathBuilder.lineTo(outerRight3, outerTop1);
            this.pathBuilder.lineTo(innerRight3, innerTop2);
            this.pathBuilder.lineTo(outerRight2, outerTop2);
            this.pathBuilder.lineTo(innerRight2, innerTop3);
            this.pathBuilder.lineTo(outerRight1, outerTop3);
            this.pathBuilder.lineTo(innerRight1, innerTop4);
            // Right tip; the lower half walks the right-side x values back in the opposite order,
            // using Bottom instead of Top coordinates.
            this.pathBuilder.lineTo((float)w, (float)hr);
            this.pathBuilder.lineTo(innerRight1, innerBottom4);
            this.pathBuilder.lineTo(outerRight1, outerBottom3);
            this.pathBuilder.lineTo(innerRight2, innerBottom3);
            this.pathBuilder.lineTo(outerRight2, outerBottom2);
            this.pathBuilder.lineTo(innerRight3, innerBottom2);
            this.pathBuilder.lineTo(outerRight3, outerBottom1);
            this.pathBuilder.lineTo(innerRight4, innerBottom1);
            this.pathBuilder.lineTo((float)wr, (float)h);
            this.pathBuilder.lineTo(innerLeft4, innerBottom1);
            this.pathBuilder.lineTo(outerLeft3, outerBottom1);
            this.pathBuilder.lineTo(innerLeft3, innerBottom2);
            this.pathBuilder.lineTo(outerLeft2, outerBottom2);
            this.pathBuilder.lineTo(innerLeft2, innerBottom3);
            this.pathBuilder.lineTo(outerLeft1, outerBottom3);
            this.pathBuilder.lineTo(innerLeft1, innerBottom4);
            this.pathBuilder.close();
            Path path = this.pathBuilder.build();
            path.offset((float)this.rect.left, (float)this.rect.top);
            this.paths[0] = path;
            // Slot 0 is the only one written, agreeing with getPathCount returning 1.
            this.stroked[0] = true;
            this.pathModes[0] = 0;
        }

    @Override
    protected final boolean usesAnchor() {
            return false;
        }

    @Override
    public final int getPathCount() {
            return 1;
        }
}
