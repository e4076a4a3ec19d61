/*
 * Reads the shared LayoutMetrics on every call and ignores the orientation argument. The main size
 * is maxSize, or Integer.MAX_VALUE unless maxSize is positive.
 */
package unnamed;

final class SingleSizeSpec implements SizeSpec {

    private LayoutMetrics metrics;

    private SingleSizeSpec(final LayoutMetrics metrics) {
        super();
        this.metrics = metrics;
    }

    SingleSizeSpec(final LayoutMetrics metrics, final byte dummy) {
        this(metrics);
    }

    @Override
    public final int getMainSize(final int n) {
        return (this.metrics.maxSize > 0)
                ? this.metrics.maxSize
                : Integer.MAX_VALUE;
    }

    /**
     * Example: fixedSize 0, shortSide 1080, gap 0, density 1.0 and no padding give divisor 3 and
     * 360; a density of 0.5 gives divisor 2 and 540.
     */
    @Override
    public final int getCrossSize(final int n) {
        // Without a fixed size, the free short side is split into 2, 3 or 4 parts depending on density
        return (this.metrics.fixedSize > 0)
                ? this.metrics.fixedSize
                : (int) Math.ceil((float) (this.metrics.shortSide - this.metrics.gap)
                        / ((this.metrics.density <= 0.66f) ? 2 : (
                                        (this.metrics.density >= 2.0f) ? 4 : 3)))
                        - this.metrics.padding.top - this.metrics.padding.bottom;
    }
}
