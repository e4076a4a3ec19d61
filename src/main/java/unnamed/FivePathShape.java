/*
 * Computes a fixed shape with no adjustments: a rectangle with its top-right corner folded,
 * centred in the box and sized from its smaller side. Path 0 holds the box and the folded outline
 * without a stroke. Path 1 is the outline cut in to the fold's inner corner, and path 2 is the
 * fold triangle. Path 3 is the stroked outline with the crease, and path 4 is the stroked box.
 * Each path is built from the local origin by the shared pathBuilder, then offset by rect.left and
 * rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class FivePathShape extends TrigShapeGeometry {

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
		// The sizes are computed in int before they become float, so they are truncated. With a
		// 100 by 100 box: halfSize 300/8 = 37, halfWidth 900/32 = 28 and fold 300/16 = 18, giving
		// y1 13, y2 87, x1 22, x2 78, x3 60 and y3 31.
		final float halfSize=min*3/8;
		final float y1=hFour+0-halfSize;
		final float y2=hFour+halfSize-0;
		final float halfWidth=min*9/32;
		final float x1=wFour+0-halfWidth;
		final float x2=wFour+halfWidth-0;
		// size of the folded corner
		final float fold=min*3/16;
		final float x3=0+x2-fold;
		final float y3=fold+y1-0;

		this.textRect.set(0, 0, width, height);
		this.textRect.offset(this.rect.left, this.rect.top);

		this.pathBuilder.moveTo(0, 0);
		this.pathBuilder.lineTo(width, 0);
		this.pathBuilder.lineTo(width, height);
		this.pathBuilder.lineTo(0, height);
		this.pathBuilder.close();
		// This second contour is the outline with its top-right corner cut diagonally from (x3,
		// y1) to (x2, y3).
		this.pathBuilder.moveTo(x1, y1);
		this.pathBuilder.lineTo(x3, y1);
		this.pathBuilder.lineTo(x2, y3);
		this.pathBuilder.lineTo(x2, y2);
		this.pathBuilder.lineTo(x1, y2);
		this.pathBuilder.close();

		final Path p0=this.pathBuilder.build();
		p0.offset(this.rect.left, this.rect.top);

		this.paths[0]=p0;
		this.stroked[0]=false;
		this.pathModes[0]=0;

		this.pathBuilder.moveTo(x1, y1);
		this.pathBuilder.lineTo(x3, y1);
		// The trace turns in to (x3, y3) instead of cutting the diagonal, so this outline leaves
		// out the fold triangle that path 2 covers.
		this.pathBuilder.lineTo(x3, y3);
		this.pathBuilder.lineTo(x2, y3);
		this.pathBuilder.lineTo(x2, y2);
		this.pathBuilder.lineTo(x1, y2);
		this.pathBuilder.close();

		final Path p1=this.pathBuilder.build();
		p1.offset(this.rect.left, this.rect.top);

		this.paths[1]=p1;
		this.stroked[1]=false;
		this.pathModes[1]=4;

		this.pathBuilder.moveTo(x3, y1);
		this.pathBuilder.lineTo(x3, y3);
		this.pathBuilder.lineTo(x2, y3);
		this.pathBuilder.close();

		final Path p2=this.pathBuilder.build();
		p2.offset(this.rect.left, this.rect.top);

		this.paths[2]=p2;
		this.stroked[2]=false;
		this.pathModes[2]=3;

		this.pathBuilder.moveTo(x1, y1);
		this.pathBuilder.lineTo(x3, y1);
		this.pathBuilder.lineTo(x2, y3);
		this.pathBuilder.lineTo(x2, y2);
		this.pathBuilder.lineTo(x1, y2);
		this.pathBuilder.close();
		// The open crease from (x2, y3) through (x3, y3) to (x3, y1) follows the closed outline in
		// the same path, so both are stroked together.
		this.pathBuilder.moveTo(x2, y3);
		this.pathBuilder.lineTo(x3, y3);
		this.pathBuilder.lineTo(x3, y1);

		final Path p3=this.pathBuilder.build();
		p3.offset(this.rect.left, this.rect.top);

		this.paths[3]=p3;
		this.stroked[3]=true;
		this.pathModes[3]=-1;

		this.pathBuilder.moveTo(0, 0);
		this.pathBuilder.lineTo(width, 0);
		this.pathBuilder.lineTo(width, height);
		this.pathBuilder.lineTo(0, height);
		this.pathBuilder.close();

		final Path p4=this.pathBuilder.build();
		p4.offset(this.rect.left, this.rect.top);

		this.paths[4]=p4;
		this.stroked[4]=true;
		this.pathModes[4]=-1;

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
		return 5;
	}

}
