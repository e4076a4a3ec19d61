/*
 * Callbacks fired when a row is inserted or removed, each with three ints.
 */
package unnamed;

public interface ColumnListener
{
    void onRowInserted(int axisColor, int tier2, int tier3);
    void onRowRemoved(int axisColor, int tier2, int tier3);
}
