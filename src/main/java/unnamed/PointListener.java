package unnamed;

/**
 * Receives each new point chosen through the selection layer.
 */
public interface PointListener {
    /**
     * Called when the selected point changes.
     *
     * @param range the new point
     */
    void onPointChanged(CellRange range);
}
