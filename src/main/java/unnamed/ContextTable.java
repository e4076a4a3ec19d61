/*
 * Two parallel arrays of equal size, indexed by context number.
 */
package unnamed;

/**
 * The probability states of the contexts of an MQ (arithmetic) decoder: per context, an index
 * into the state table and the more probable symbol.
 */
final class ContextTable {
    final int[] index;
    final int[] mps;

    /**
     * Every context starts at index 0 with mps 0, the same state reset gives.
     */
    ContextTable(int size) {
        index = new int[size];
        mps = new int[size];
    }

    /** Every context back to state 0. */
    final void reset() {
        java.util.Arrays.fill(index, 0);
        java.util.Arrays.fill(mps, 0);
    }

    final void set(int context, int state) {
        index[context] = state;
        // Setting a state also resets that context's more probable symbol to 0.
        mps[context] = 0;
    }
}
