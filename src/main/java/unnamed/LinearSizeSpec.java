/*
 * Computes main and cross sizes from the shared LayoutMetrics, using one formula when the
 * orientation argument is 1 and another otherwise. The metrics are reread on every call.
 */
package unnamed;

final class LinearSizeSpec implements SizeSpec {

    private LayoutMetrics metrics;

    private LinearSizeSpec(final LayoutMetrics metrics) {
        super();
        this.metrics = metrics;
    }

    LinearSizeSpec(final LayoutMetrics metrics, final byte dummy) {
        this(metrics);
    }

    /**
     * For values other than 1, the long side loses its top and bottom margins, the linear width,
     * and the left and right padding.
     */
    @Override
    public final int getMainSize(final int n) {
        return (n == 1)
                ? (this.metrics.shortSide - this.metrics.margins.left - this.metrics.margins.right)
                : (this.metrics.longSide - this.metrics.margins.top - this.metrics.margins.bottom
                        - this.metrics.getLinearWidth() - this.metrics.padding.left - this.metrics.padding.right);

    }

    /**
     * Example for 1: longSide 1920, gap 0, zero margins, a linear height of 216 and no padding
     * give 1704.
     */
    @Override
    public final int getCrossSize(final int n) {
        return (n == 1)
                ? (this.metrics.longSide - this.metrics.gap - this.metrics.margins.top - this.metrics.margins.bottom - this.metrics.getLinearHeight()
                        - this.metrics.padding.top - this.metrics.padding.bottom + 0)
                : (this.metrics.shortSide - this.metrics.margins.left - this.metrics.margins.right + 0);
    }

}
