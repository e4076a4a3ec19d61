/*
 * ArrayAdapter over FontListItem rows that highlights one selected position. Each getView records
 * the row's position and attaches a fresh FontItemClickListener, which reads that position to
 * report and select its row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.qo.android.quickcommon.toolbox.FontListItem;

public final class FontListAdapter extends ArrayAdapter {
    /**
     * -1 matches no row position, so no row is highlighted until one is selected.
     */
    private int              selectedPosition = -1;
    FontSelectListener selectionListener;
    int          lastPosition;


    public FontListAdapter(final Context context,
                           final int textViewResourceId, final Object[] objects) {
        super(context, textViewResourceId, objects);
    }


    public final void setSelectedPosition(final int pos)
    {
        this.selectedPosition = pos;
        // Rebinding all rows moves the highlight to the new position.
        notifyDataSetChanged();
    }

    public final void setSelectionListener(FontSelectListener selectionListener) {
        this.selectionListener = selectionListener;
    }


    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        // The item layout resource must produce a FontListItem, or this cast fails.
        final FontListItem item = (FontListItem) super.getView(position, convertView, parent);
        // Must be set before the FontItemClickListener below is created, because its constructor
        // reads it.
        this.lastPosition = position;
        if (this.selectedPosition == position)
        {
            item.setBackgroundResource(ResourceIds.drawableId("list_selector"));
        }
        else
        {
            // Both branches set the background, because a recycled view would otherwise keep the
            // highlight from its earlier row.
            item.setBackgroundColor(Color.TRANSPARENT);
        }
        item.setOnClickListener(new FontItemClickListener(this));
        return item;
    }
}
