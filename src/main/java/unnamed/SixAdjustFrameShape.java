/*
 * Computes a framed box with a line figure set by six adjustment values, read in pairs as a y then
 * an x coordinate and scaled by the box side over 100000. Each path is built from the local origin
 * with the shared pathBuilder and then offset by rect.left and rect.top. It yields three stroked
 * paths: the box outline, a vertical line at x1 and an open polyline through three points. The
 * text area is the whole box.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * A six-adjust frame
 */
public final class SixAdjustFrameShape extends TrigShapeGeometry {

	private PathBuilder pathBuilder=new PathBuilder();

	/**
	 * get number of shape adjustments
	 * 
	 * @return number of shape adjustments
	 */
	@Override
	public final int getAdjustmentCount() {
		return 6;
	}

	/**
	 * get default value for an adjustment
	 */
	@Override
	protected final int getDefaultAdjust(int index) {
		// Even indices give y values and odd ones give x values, in units of 1/100000; an index
		// outside 0 to 5 throws with the index as the message.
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
				return 112500;
			case 5:
				return -46667;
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
		// Example with a 300 by 200 box: y1 = 37.5, x1 about -25, y2 = 37.5, x2 about -50, y3 =
		// 225 and x3 about -140.
		final float y1=adj0*height/100000;
		final float x1=adj1*width/100000;
		final float y2=adj2*height/100000;
		final float x2=adj3*width/100000;
		final float y3=adj4*height/100000;
		final float x3=adj5*width/100000;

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
		// The box outline is stroked here, while the six-adjust bracket leaves it unstroked; the
		// rest of the geometry is the same.
		this.stroked[0]=true;
		this.pathModes[0]=0;

		this.pathBuilder.moveTo(x1, 0);
		this.pathBuilder.close();
		this.pathBuilder.lineTo(x1, height);

		final Path p1=this.pathBuilder.build();
		p1.offset(this.rect.left, this.rect.top);

		this.paths[1]=p1;
		this.stroked[1]=true;
		this.pathModes[1]=-1;

		this.pathBuilder.moveTo(x1, y1);
		this.pathBuilder.lineTo(x2, y2);
		this.pathBuilder.lineTo(x3, y3);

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
