/*
 * Adapter over the swatch view's colors array. It builds one SwatchColorViewItem per position,
 * gives it that colour, and stores it at its position, so later getView calls return the same item
 * and ignore convertView. notifyDataSetChanged empties the store, so the next getView rebuilds
 * each item from the current colours.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.SwatchColorPickerView;
import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.SwatchColorViewItem;

import java.util.ArrayList;

public final class SwatchPickerAdapter extends BaseAdapter {
    private SwatchColorPickerView colorView;
    private Context context;
    private ArrayList cachedViews;

    public SwatchPickerAdapter(SwatchColorPickerView swatchColorPickerView, Context context) {
        cachedViews = new ArrayList();
        colorView = swatchColorPickerView;
        this.context = context;
    }

    /**
     * Returns only views already built: a position past the list, or a slot not yet built, gives
     * null. A negative position is not guarded here, and ArrayList.get throws.
     */
    public final View getCachedView(int position) {
        if (position >= cachedViews.size()) {
            return null;
        }
        return (View) cachedViews.get(position);
    }

    @Override
    public final int getCount() {
        // Count tracks the colours array, so the store may hold fewer entries than getCount
        // reports.
        return colorView.colors.length;
    }

    @Override
    public final Object getItem(int position) {
        // The item is the cached view itself, or null if getView has not built it yet.
        return getCachedView(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position < 0) {
            return null;
        }
        // New views are stored at their own position; slots below it that are not built yet stay
        // null.
        if (position >= cachedViews.size() || cachedViews.get(position) == null) {
            // Built only when the slot is empty. The colour is set through onSwatchSelected before
            // the item is stored.
            SwatchColorViewItem swatchColorViewItem = new SwatchColorViewItem(context, -1,
                    ResourceIds.drawableId("sm_tbox_color_picker_cell"), ResourceIds.drawableId("sm_tbox_color_picker_cell_mask"));
            swatchColorViewItem.onSwatchSelected(colorView.colors[position]);
            swatchColorViewItem.refreshDrawableState();
            // With 2 stored entries and position 5 asked for, slots 2 to 5 are added as null, then
            // slot 5 is replaced by the new item.
            while (cachedViews.size() <= position) {
                cachedViews.add(null);
            }
            cachedViews.set(position, swatchColorViewItem);
        }
        return (View) cachedViews.get(position);
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Clearing drops every built item, so views made for old colours are never handed out
        // again.
        cachedViews.clear();
    }
}
