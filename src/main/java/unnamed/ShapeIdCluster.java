/*
 * Records a drawing id and a running count of used shape ids, which increment raises by one per
 * call.
 */
package unnamed;

/** A run of 1024 shape ids given to one drawing, and how many of them are used. */
public final class ShapeIdCluster {

    public int drawingId;
    public int slotIndex;

    public ShapeIdCluster(int drawingId, int numShapesUsed) {
        this.drawingId = drawingId;
        this.slotIndex = numShapesUsed;
    }

    public void increment() {
        slotIndex++;
    }
}
