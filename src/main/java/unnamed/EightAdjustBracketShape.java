/*
 * Computes the geometry of a box with a line figure set by eight adjustment values, read in pairs
 * as a y then an x coordinate. computePaths scales each value by the box height or width over
 * 100000. It builds each path from the local origin with the shared pathBuilder, then shifts it by
 * rect.left and rect.top so the output is in absolute coordinates. Path 0 is the unstroked box,
 * path 1 a stroked vertical line at x1, and path 2 a stroked open polyline through four points;
 * the text area is the whole box.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * An eight-adjust bracket shape
 */
public final class EightAdjustBracketShape extends TrigShapeGeometry {

	private PathBuilder pathBuilder=new PathBuilder();

	/**
	 * get number of shape adjustments
	 * 
	 * @return number of shape adjustments
	 */
	@Override
	public final int getAdjustmentCount() {
		return 8;
	}

	/**
	 * get default value for an adjustment
	 */
	@Override
	protected final int getDefaultAdjust(int index) {
		// Even indices give y values and odd ones give x values, both in units of 1/100000 of the
		// box side, so a negative value or one over 100000 puts a point outside the box. Any index
		// outside 0 to 7 throws, with the index as the message.
		switch (index) {
			case 0:
				return 18750;
			case 1:
				return -8333;
			case 2:
				return 18750;
			case 3:
				return -16667;
			case 4:
				return 100000;
			case 5:
				return -16667;
			case 6:
				return 112963;
			case 7:
				return -8333;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	/**
	 * compute paths and anchors
	 */
	@Override
	protected final void computePaths() {
		final int height=this.rect.height();
		final int width=this.rect.width();
		final int min=Math.min(width, height);

		final float adj0=this.adjustments[0];
		final float adj1=this.adjustments[1];
		final float adj2=this.adjustments[2];
		final float adj3=this.adjustments[3];
		final float adj4=this.adjustments[4];
		final float adj5=this.adjustments[5];
		final float adj6=this.adjustments[6];
		final float adj7=this.adjustments[7];
		// The product is taken in float, so a large adjustment times a side length cannot overflow
		// int. Example: adj0 = 18750 with height 200 gives y1 = 37.5, and adj1 = -8333 with width
		// 300 gives x1 of about -25, left of the box.
		final float y1=adj0*height/100000;
		final float x1=adj1*width/100000;
		final float y2=adj2*height/100000;
		final float x2=adj3*width/100000;
		final float y3=adj4*height/100000;
		final float x3=adj5*width/100000;
		final float y4=adj6*height/100000;
		final float x4=adj7*width/100000;

		this.textRect.set(0, 0, width, height);
		this.textRect.offset(this.rect.left, this.rect.top);

		this.pathBuilder.moveTo(0, 0);
		this.pathBuilder.lineTo(width, 0);
		this.pathBuilder.lineTo(width, height);
		this.pathBuilder.lineTo(0, height);
		this.pathBuilder.close();

		final Path p0=this.pathBuilder.build();
		p0.offset(this.rect.left, this.rect.top);

		this.paths[0]=p0;
		// The outer box is not stroked, which separates this from the eight-adjust frame.
		this.stroked[0]=false;
		this.pathModes[0]=0;

		// Path 1 runs down the vertical x = x1 from the top edge to (x1, height), so with the
		// default negative adj1 it lies outside the box on the left.
		this.pathBuilder.moveTo(x1, 0);
		this.pathBuilder.close();
		this.pathBuilder.lineTo(x1, height);

		final Path p1=this.pathBuilder.build();
		p1.offset(this.rect.left, this.rect.top);

		this.paths[1]=p1;
		this.stroked[1]=true;
		this.pathModes[1]=-1;

		// The polyline is left open and ends at (x4, y4); the default adj6 of 112963 puts y4 at
		// about 1.13 times the height, below the box.
		this.pathBuilder.moveTo(x1, y1);
		this.pathBuilder.lineTo(x2, y2);
		this.pathBuilder.lineTo(x3, y3);
		this.pathBuilder.lineTo(x4, y4);

		final Path p2=this.pathBuilder.build();
		p2.offset(this.rect.left, this.rect.top);

		this.paths[2]=p2;
		this.stroked[2]=true;
		this.pathModes[2]=-1;

	}

	@Override
	protected final boolean usesAnchor() {
		return false;
	}

	/**
	 * get number of drawing paths
	 * 
	 * @return number of drawing paths
	 */
	@Override
	public final int getPathCount() {
		return 3;
	}

}
