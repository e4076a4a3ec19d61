/*
 * Interface for driving a numbering picker from outside. It covers querying the count and enabled
 * state; setting the level, style, owner and indices; adding or removing color-change layers;
 * moving or clearing the selection; expanding or collapsing; and committing or refreshing. It
 * declares no required call order.
 */
package unnamed;

public abstract interface NumberingPickerController
{
    public abstract int getCount();

    public abstract boolean isEnabled();

    public abstract void setLevel(int level);

    public abstract void setStyle(ColorSideListener style);
    
    public abstract void setLayer(ColorChangeListener ccl);
    
    public abstract void removeLayer(ColorChangeListener ccl);
    
    public abstract void setOwner(ColorSide owner);

    public abstract void commit();

    public abstract void refresh();

    public abstract ColorSide getOwner();

    public abstract void setIndices(int[] indices);

    public abstract void setIndex(int[] indices, int level);

    public abstract void clearSelection();

    public abstract void selectNext();

    public abstract void selectPrevious();

    public abstract void expand();

    public abstract void collapse();

    public abstract void equalizeTabWeights();

    public abstract void notifyShowListeners();

    public abstract void hideContent();
}
