/*
 * Builds one closed band between two ellipses that share the box centre. The outer edge sweeps
 * from angle s to angle os, a line steps inward, and the inner edge sweeps back. computePaths
 * derives every guide in box-local coordinates from three adjustments: start angle, end angle and
 * thickness. It then offsets both the text rectangle and the path by rect.left and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class BlockArcShape extends TrigShapeGeometry {
	private PathBuilder pathBuilder = new PathBuilder();

	
	@Override
	public final int getAdjustmentCount() {
		return 3;
	}
	
	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			return 10800000;
		case 1:
			return 0;
		case 2:
			return 25000;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected final boolean usesAnchor() {
		return false;
	}
	
	@Override
	protected final void computePaths() {
		final int h = (int)rect.height(), w = (int)rect.width();
		final int wh = Math.min(w, h);
		final int a = h/2;
		final int b = w/2;
		
		final float adj1 = adjustments[0];
		final float adj2 = adjustments[1];
		final float adj3 = adjustments[2];
		
		final float s = clamp(0, adj1, 21600000);
		final float os = clamp(0, adj2, 21600000);
		final float ir = clamp(0, adj3, 50000);
		
		// sweep angle, wrapped to a positive value
		float swAng = 0f + os - s;
		// A sweep of zero or less gets 21600000 added, so equal start and end angles give a full
		// ring rather than nothing; with the defaults, 0 - 10800000 = -10800000 becomes 10800000.
		if (!(swAng > 0)) {
			swAng = 21600000 + swAng - 0f;
		}
		// Negated so that the inner arc runs back from os toward s and closes the band.
		final float is_swAng = 0f - swAng;

		// compute guides, starting with x and y points
		// outer ellipse
		final float ixOut0 = scaledSin(b, s);
		final float iyOut0 = scaledCos(a, s);
		final float ixOut1 = scaledSin(b, os);
		final float iyOut1 = scaledCos(a, os);
		final float ox1 = cosOfRatio(b, iyOut0, ixOut0);
		final float oy1 = sinOfRatio(a, iyOut0, ixOut0);
		final float ox2 = cosOfRatio(b, iyOut1, ixOut1);
		final float oy2 = sinOfRatio(a, iyOut1, ixOut1);
		final float outO1x = 0f + ox1 + b;
		final float outO1y = 0f + oy1 + a;
		final float outO2x = 0f + ox2 + b;
		final float outO2y = 0f + oy2 + a;
		
		// The thickness comes from the shorter side: at w=200, h=100 and the default 25000, ww =
		// 100*25000/100000 = 25, so the inner radii are a1 = 25 and b1 = 75.
		final float ww = wh * ir / 100000f;
		final float a1 = a - ww + 0;
		final float b1 = b - ww + 0;
		
		// inner ellipse
		final float temp0 = scaledSin(b1, os);
		final float temp1 = scaledCos(a1, os);
		final float temp2 = scaledSin(b1, s);
		final float temp3 = scaledCos(a1, s);
		
		final float temp4 = cosOfRatio(b1, temp1, temp0);
		final float temp5 = sinOfRatio(a1, temp1, temp0);
		final float temp6 = cosOfRatio(b1, temp3, temp2);
		final float temp7 = sinOfRatio(a1, temp3, temp2);
		final float inO1x = 0f + temp4 + b;
		final float inO1y = 0f + temp5 + a;
		final float inO2x = 0f + temp6 + b;
		final float inO2y = 0f + temp7 + a;
		
		// text bounds: the full extent where the sweep crosses an axis, else the arc end points
		final float maxX = Math.max(Math.max(outO1x, inO1x), Math.max(outO2x, inO2x));
		// Each test asks whether the sweep from s passes an axis angle, lifted by 21600000 when
		// that angle is not ahead of s; with the defaults only the top test passes (_rt2 =
		// 10800000 - 5400000 > 0), so rt becomes 0.
		float _rr = 0f + swAng - (21600000 - s);
		float rr = _rr > 0 ? 1f*w : maxX;
		float _rb1 = 5400000 - s;
		_rb1 = (_rb1 > 0) ? _rb1 : (27000000 - s);
		float _rb2 = 0f + swAng - (_rb1);
		final float maxY = Math.max(Math.max(outO1y, inO1y), Math.max(outO2y, inO2y));
		float rb = _rb2 > 0 ? 1f*h : maxY;
		float _rl1 = 10800000 - s;
		_rl1 = _rl1 > 0 ? _rl1 : (32400000 - s);
		float _rl2 = 0f + swAng - (_rl1);
		final float minX = Math.min(Math.min(outO1x, inO1x), Math.min(outO2x, inO2x));
		float rl = _rl2 > 0 ? 0f : minX;
		float _rt1 = 16200000 - s;
		_rt1 = _rt1 > 0 ? _rt1 : (37800000 - s);
		float _rt2 = 0f + swAng - (_rt1);
		final float minY = Math.min(Math.min(outO1y, inO1y), Math.min(outO2y, inO2y));
		float rt = _rt2 > 0 ? 0f : minY;
		
		// set Path
		textRect.set((int)rl, (int)rt, (int)rr, (int)rb);
		textRect.offset(rect.left, rect.top);
		// The pen starts at the outer point for s, where the outer arc begins, then drops to the
		// inner point for os before the reverse arc.
		pathBuilder.moveTo(outO1x, outO1y);
		pathBuilder.arcTo(b, a, s, swAng);
		pathBuilder.lineTo(inO1x, inO1y);
		pathBuilder.arcTo(b1, a1, os, is_swAng);
		pathBuilder.close();
		
		final Path p = pathBuilder.build();
		p.offset(rect.left, rect.top);
		paths[0] = p;
		stroked[0] = true;
		pathModes[0] = 0;
	}

	@Override
	public final int getPathCount() {
		return 1;
	}
}
