/*
 * Computes a fixed shape with no adjustments: a left-pointing triangle centred in the box and
 * sized from its smaller side. Each of its four paths is built from the local origin with the
 * shared pathBuilder, then offset by rect.left and rect.top. The text area is the whole box.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class TriangleArrowShape extends TrigShapeGeometry {

	private PathBuilder pathBuilder=new PathBuilder();

	/**
	 * get number of shape adjustments
	 * 
	 * @return number of shape adjustments
	 */
	@Override
	public final int getAdjustmentCount() {
		return 0;
	}

	/**
	 * get default value for an adjustment
	 */
	@Override
	protected final int getDefaultAdjust(int index) {
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	/**
	 * compute paths and anchors
	 */
	@Override
	protected final void computePaths() {
		final int height=this.rect.height();
		final int width=this.rect.width();
		final int min=Math.min(width, height);

		final int hFour=height/2;
		final int wFour=width/2;
		// halfSize is computed in int and truncated before it becomes float. With a 100 by 100 box
		// it is 37, so the apex is at (13, 50) and the base runs from (87, 13) to (87, 87).
		final float halfSize=min*3/8;
		final float y1=hFour+0-halfSize;
		final float y2=hFour+halfSize-0;
		final float t1x3=wFour+0-halfSize;
		final float x2=halfSize+wFour-0;

		this.textRect.set(0, 0, width, height);
		this.textRect.offset(this.rect.left, this.rect.top);

		this.pathBuilder.moveTo(0, 0);
		this.pathBuilder.lineTo(width, 0);
		this.pathBuilder.lineTo(width, height);
		this.pathBuilder.lineTo(0, height);
		this.pathBuilder.close();
		// The triangle's apex is at (t1x3, hFour) on the left, and its base is the vertical at x2
		// on the right.
		this.pathBuilder.moveTo(t1x3, hFour);
		this.pathBuilder.lineTo(x2, y1);
		this.pathBuilder.lineTo(x2, y2);
		this.pathBuilder.close();

		final Path p0=this.pathBuilder.build();
		p0.offset(this.rect.left, this.rect.top);

		// Path 0 holds box and triangle together; paths 1 and 2 repeat the triangle with other
		// modes; path 3 is the stroked box.
		this.paths[0]=p0;
		this.stroked[0]=false;
		this.pathModes[0]=0;

		this.pathBuilder.moveTo(t1x3, hFour);
		this.pathBuilder.lineTo(x2, y1);
		this.pathBuilder.lineTo(x2, y2);
		this.pathBuilder.close();

		final Path p1=this.pathBuilder.build();
		p1.offset(this.rect.left, this.rect.top);

		this.paths[1]=p1;
		this.stroked[1]=false;
		this.pathModes[1]=3;

		this.pathBuilder.moveTo(t1x3, hFour);
		this.pathBuilder.lineTo(x2, y1);
		this.pathBuilder.lineTo(x2, y2);
		this.pathBuilder.close();

		final Path p2=this.pathBuilder.build();
		p2.offset(this.rect.left, this.rect.top);

		this.paths[2]=p2;
		this.stroked[2]=true;
		this.pathModes[2]=-1;

		this.pathBuilder.moveTo(0, 0);
		this.pathBuilder.lineTo(width, 0);
		this.pathBuilder.lineTo(width, height);
		this.pathBuilder.lineTo(0, height);
		this.pathBuilder.close();

		final Path p3=this.pathBuilder.build();
		p3.offset(this.rect.left, this.rect.top);

		this.paths[3]=p3;
		this.stroked[3]=true;
		this.pathModes[3]=-1;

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
		return 4;
	}

}
