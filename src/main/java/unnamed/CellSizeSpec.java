/*
 * Reads the shared LayoutMetrics on every call and ignores the orientation argument. LayoutMetrics
 * uses it as linearSpec for its linear width and height. The main size is maxSize, or
 * Integer.MAX_VALUE unless maxSize is positive.
 */
package unnamed;

final class CellSizeSpec implements SizeSpec {

    private LayoutMetrics metrics;

    private CellSizeSpec(final LayoutMetrics metrics) {
        super();
        this.metrics = metrics;
    }

    CellSizeSpec(final LayoutMetrics metrics, final byte dummy) {
        this(metrics);
    }

    @Override
    public final int getMainSize(final int n) {
        return (this.metrics.maxSize > 0)
                ? this.metrics.maxSize
                : Integer.MAX_VALUE;
    }

    /**
     * Example: fixedSize 0, shortSide 1080, gap 0, density 3.0 and no padding give divisor 5 and a
     * result of 216. A positive fixedSize is returned with no padding subtracted.
     */
    @Override
    public final int getCrossSize(final int n) {
        // Without a fixed size, the free short side is split into 3, 4 or 5 parts depending on density
        return  (this.metrics.fixedSize > 0)
                ? this.metrics.fixedSize
                : (int) Math.ceil((float) (this.metrics.shortSide - this.metrics.gap)
                        / ((this.metrics.density <= 0.66f) ? 3 : (
                                        (this.metrics.density >= 2.0f) ? 5 : 4)))
                        - this.metrics.padding.top - this.metrics.padding.bottom;
    }

}
