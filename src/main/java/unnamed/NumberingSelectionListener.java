/*
 * Contract for an item that can be selected or deselected by id, and bound to an index, an id and
 * a tab-change listener.
 */
package unnamed;

public abstract interface NumberingSelectionListener
{
    public abstract void notifyChanged();
    
    public abstract boolean isSelected();
    
    public abstract void bindSelection(int index, int id, TabChangeListener listener);

    public abstract void onDeselect(int id);
    public abstract void onSelect(int id);
}
