/*
 * Immutable pair of an index and a float offset.
 */
package unnamed;

final class IndexOffset {
    public final int index;
    public final float offset;

    public IndexOffset(int i, float f) {
        this.index = i;
        this.offset = f;
    }
}
