package unnamed;

import android.widget.AdapterView;

/**
 * Callbacks for selection, key and drag events of an {@link android.widget.AdapterView}.
 */
public interface AdapterEventListener {
    /**
     * The adapter view and position of the selected item.
     */
    public abstract void onItemSelected(AdapterView adapterView, int position);

    public abstract void onNothingSelected();

    public abstract boolean onDragMoved(int x, int y);

    public abstract boolean onItemLongClick(AdapterView adapterView, int position, int x, int y);

    /**
     * Receives drag state during drags.
     */
    public abstract boolean onDrag(AdapterView adapterView, int position, DragState dragState);
}
