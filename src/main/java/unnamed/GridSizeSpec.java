/*
 * Computes main and cross sizes from the shared LayoutMetrics, using one formula when the
 * orientation argument is 1 and another for any other value. Each call rereads the metrics and,
 * where it subtracts them, the linear width or height taken from the CellSizeSpec.
 */
package unnamed;

final class GridSizeSpec implements SizeSpec {

    private LayoutMetrics metrics;

    private GridSizeSpec(final LayoutMetrics metrics) {
        super();
        this.metrics = metrics;
    }

    GridSizeSpec(final LayoutMetrics metrics, final byte dummy) {
        this(metrics);
    }

    /**
     * Example for 1: a shortSide of 1080 with left and right margins of 16 gives 1048.
     */
    @Override
    public final int getMainSize(final int n) {
        return (n == 1)
                ? (this.metrics.shortSide - this.metrics.margins.left - this.metrics.margins.right)
                : (this.metrics.longSide - this.metrics.margins.top
                       - this.metrics.margins.bottom - this.metrics.getLinearWidth()
                       - this.metrics.padding.left - this.metrics.padding.right);
    }

    /**
     * Unlike LinearSizeSpec, the branch for values other than 1 also subtracts leftPadding and
     * rightPadding from the short side.
     */
    @Override
    public final int getCrossSize(final int n) {
        return (n == 1)
                ? (this.metrics.longSide - this.metrics.gap - this.metrics.margins.top
                        - this.metrics.margins.bottom - this.metrics.getLinearHeight()
                        - this.metrics.padding.top - this.metrics.padding.bottom)
                : (this.metrics.shortSide - this.metrics.leftPadding
                       - this.metrics.rightPadding - this.metrics.margins.left
                       - this.metrics.margins.right);
    }

}
