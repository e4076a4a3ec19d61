/*
 * Callbacks for changes to a list of ToolbarItems: reset, size change, item added or removed, and
 * a flag change at an index.
 */
package unnamed;

public interface ListUpdateListener
{

    void onReset();

    void onSizeChanged(int previousSize, int newSize);

    void onItemAdded(int index, ToolbarItem item);

    void onItemRemoved(ToolbarItem item);

    void onFlagChanged(int index, boolean newFlagValue);
}
