package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RectangleShape extends TrigShapeGeometry {

	/**
	 * Shared builder; build() is expected to clear it before the next computePaths().
	 */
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
		// There are no adjustments, so every index is out of range.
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

		this.textRect.set(0, 0, width, height);
		// The path is built at the origin and offset afterwards, so textRect is offset the same
		// way.
		this.textRect.offset(this.rect.left, this.rect.top);

		this.pathBuilder.moveTo(0, 0);
		this.pathBuilder.lineTo(width, 0);
		this.pathBuilder.lineTo(width, height);
		this.pathBuilder.lineTo(0, height);
		this.pathBuilder.close();

		final Path p0=this.pathBuilder.build();
		p0.offset(this.rect.left, this.rect.top);

		this.paths[0]=p0;
		this.stroked[0]=true;
		this.pathModes[0]=0;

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
		// Must match the single path slot written in computePaths().
		return 1;
	}

}
