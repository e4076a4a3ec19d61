/*
 * Callbacks fired when a column is inserted or removed, each with three ints.
 */
package unnamed;

public interface RowListener
{
    void onColumnInserted(int tier1, int tier2, int tier3);
    void onColumnRemoved(int axisColor, int tier2, int tier3);
}
