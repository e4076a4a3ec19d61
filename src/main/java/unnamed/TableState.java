package unnamed;

/**
 * Plain holder grouping an int array with five int parameters, all set once by the constructor.
 */
final class TableState {
    int[] values;
    int count;
    int bits;
    int width;
    int height;
    int depth;


    TableState(int[] values, int count, int bits, int width, int height,
               int depth) {
        this.values = values;
        this.count = count;
        this.bits = bits;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }
}
