/*
 * Draws a bevelled square in a 21600-unit space scaled onto rect. The shapes are an outer frame,
 * an inner square inset by the single adjustment, four lines joining each outer corner to its
 * inner corner, and a closed three-point mark. Every coordinate derives from inset and its mirror,
 * opposite = 21600 - inset. textRect is set to the inner square in pixels.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class OneAdjustSevenPathGeometry extends AngleShapeGeometry {
	@Override
	public int getPathCount() {
		return 7;
	}

	@Override
	public int getAdjustmentCount() {
		return 1;
	}

	@Override
	protected boolean allowsHalfTurn() {
		return false;
	}

	@Override
	protected int getDefaultAdjust(int id) {
		if (id == 0) {
			// The default inset is 1350, giving an inner square from 1350 to 20250 on both axes.
			return 1350;
		}
		throw new IndexOutOfBoundsException(Integer.toString(id));
	}

	@Override
	protected void computePaths() {
		PointF temp = new PointF();
		float[] pt = new float[6];
		Matrix transform = new Matrix();

		// Shape coordinates use a 21600 x 21600 space mapped onto rect.
		float scalingX = rect.width() / 21600.0f;
		float scalingY = rect.height() / 21600.0f;
		float offsetX = rect.left;
		float offsetY = rect.top;
		transform.preScale(scalingX, scalingY);
		transform.postTranslate(offsetX, offsetY);
		// The inner square runs from inset to opposite. At inset 10800, opposite equals inset and
		// the square collapses to the centre point.
		float inset = adjustments[0];
		float opposite = 21600 - inset;
		// markFar + markNear always equals 21600, so the mark is mirrored about the centre. With
		// inset 1350: opposite 20250, markFar 20250 + 8100 - 10800 = 17550, markNear 10800 + 1350
		// - 8100 = 4050.
		float markFar = opposite + 8100 - 10800;
		float markNear = 10800 + inset - 8100;

		Path path0 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[0] = true;
		pt[0] = 0.0f;
		pt[1] = 0.0f;
		PathOps.moveTo(path0, temp, pt);
		pt[0] = 0.0f;
		pt[1] = 21600.0f;
		PathOps.lineTo(path0, temp, pt, 2);
		pt[0] = 21600.0f;
		pt[1] = 0.0f;
		PathOps.relativeLineTo(path0, temp, pt);
		pt[0] = 21600.0f;
		pt[1] = 0.0f;
		PathOps.lineTo(path0, temp, pt, 2);
		path0.close();

		path0.transform(transform);
		paths[0] = path0;
		pathModes[0] = 0;

		Path path1 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[1] = true;
		pt[0] = inset;
		pt[1] = inset;
		PathOps.moveTo(path1, temp, pt);
		pathModes[1] = -1;
		// With the move point, these three pairs give the inner square's corners: (inset,inset),
		// (inset,opposite), (opposite,opposite) and (opposite,inset).
		pt[0] = inset;
		pt[1] = opposite;
		pt[2] = opposite;
		pt[3] = opposite;
		pt[4] = opposite;
		pt[5] = inset;
		PathOps.lineTo(path1, temp, pt, 6);
		path1.close();

		path1.transform(transform);
		paths[1] = path1;
		pathModes[1] = 0;

		// Paths 2 to 5 each join one outer corner to the inner corner nearest it, for example
		// (0,0) to (inset,inset).
		Path path2 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[2] = true;
		pt[0] = 0.0f;
		pt[1] = 0.0f;
		PathOps.moveTo(path2, temp, pt);
		pathModes[2] = -1;
		pt[0] = inset;
		pt[1] = inset;
		PathOps.lineTo(path2, temp, pt, 2);

		path2.transform(transform);
		paths[2] = path2;
		pathModes[2] = 0;

		Path path3 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[3] = true;
		pt[0] = 0.0f;
		pt[1] = 21600.0f;
		PathOps.moveTo(path3, temp, pt);
		pathModes[3] = -1;
		pt[0] = inset;
		pt[1] = opposite;
		PathOps.lineTo(path3, temp, pt, 2);

		path3.transform(transform);
		paths[3] = path3;
		pathModes[3] = 0;

		Path path4 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[4] = true;
		pt[0] = 21600.0f;
		pt[1] = 21600.0f;
		PathOps.moveTo(path4, temp, pt);
		pathModes[4] = -1;
		pt[0] = opposite;
		pt[1] = opposite;
		PathOps.lineTo(path4, temp, pt, 2);

		path4.transform(transform);
		paths[4] = path4;
		pathModes[4] = 0;

		Path path5 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[5] = true;
		pt[0] = 21600.0f;
		pt[1] = 0.0f;
		PathOps.moveTo(path5, temp, pt);
		pathModes[5] = -1;
		pt[0] = opposite;
		pt[1] = inset;
		PathOps.lineTo(path5, temp, pt, 2);

		path5.transform(transform);
		paths[5] = path5;
		pathModes[5] = 0;

		Path path6 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[6] = true;
		// With the defaults, the mark's points are (17550, 4050), (4050, 10800) and (17550,
		// 17550).
		pt[0] = markFar;
		pt[1] = markNear;
		PathOps.moveTo(path6, temp, pt);
		pt[0] = markNear;
		pt[1] = 10800.0f;
		pt[2] = markFar;
		pt[3] = markFar;
		PathOps.lineTo(path6, temp, pt, 4);
		path6.close();

		path6.transform(transform);
		paths[6] = path6;
		pathModes[6] = 3;

		// This applies the same scale and offset as the transform by hand, then truncates to int.
		// For example, with rect at 0 and width 216, inset 1350 gives 13.5, which becomes 13, and
		// opposite gives 202.5, which becomes 202.
		textRect.set((int) (offsetX + inset * scalingX),
				(int) (offsetY + inset * scalingY), (int) (offsetX + opposite
						* scalingX), (int) (offsetY + opposite * scalingY));
	}
}
