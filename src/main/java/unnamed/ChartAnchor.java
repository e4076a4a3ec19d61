/*
 * Holds a chart's placement as four doubles plus its anchor and text records, and reports them as
 * float cell geometry. getLeft returns width, getWidth returns x, and getRegion returns anchorRef.
 */
package unnamed;

public final class ChartAnchor implements CellGeometry {
	public AreaFormatRecord anchorRef;
	public LineFormatRecord textRef;
	public double x;
	public double y;
	public double width;
	public double height;
	public ChartBuilder chart;

	@Override
	public final float getLeft() {
		return (float) this.width;
	}

	@Override
	public final SelectionRegions getRegion() {
		return this.anchorRef;
	}

	@Override
	public final float getHeight() {
		return (float) this.height;
	}

	@Override
	public final float getWidth() {
		return (float) this.x;
	}

	@Override
	public final float getTop() {
		return (float) this.y;
	}
}
