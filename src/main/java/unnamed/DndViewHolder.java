package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormelio.mx.mbrowser.GridControlExtDnD;
import com.lormelio.mx.mbrowser.MbHomeActivity;

/**
 * View holder for a single draggable item.
 */
public final class DndViewHolder {
    /**
     * Activity containing the grid shown by this holder.
     */
    public final MbHomeActivity activity;
    /**
     * Grid holding this item.
     */
    public final GridControlExtDnD dnd;
    /**
     * Text view for this item.
     */
    public final TextView text;
    /**
     * Icon for this view holder
     */
    public final ImageView icon;
    /**
     * The view containing all the scrollable items.
     */
    public final View rootView;

    /**
     * Constructs a view holder with the given grid, views and root.
     *
     * @param gridControl grid containing this item.
     * @param text        view for caption.
     * @param icon        icon for use with this item.
     * @param rootView    root of all scrollable items.
     */
    public DndViewHolder(MbHomeActivity activity, GridControlExtDnD gridControl, TextView text, ImageView icon, View rootView) {
        // All fields are final; the holder is fixed to one grid item's views for its lifetime.
        this.activity = activity;
        this.dnd = gridControl;
        this.text = text;
        this.icon = icon;
        this.rootView = rootView;
    }
}
