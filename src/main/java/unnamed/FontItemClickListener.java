/*
 * Click handler for one font row. It passes the row's position to the adapter's selection
 * listener, if one is set, and then marks that row as selected.
 */
package unnamed;

import android.view.View;

/**
 * triggered when user clicks a font
 */
final class FontItemClickListener implements View.OnClickListener {
    private FontListAdapter adapter;
    private int       position;

    FontItemClickListener(FontListAdapter adapter) {
        super();
        this.adapter = adapter;
        // FontListAdapter.getView sets lastPosition just before it creates this listener, so the
        // captured value is the row being bound.
        this.position = this.adapter.lastPosition;
    }

    @Override
    public final void onClick(final View v) {
        if (this.adapter.selectionListener != null) {
            this.adapter.selectionListener.onSelected(this.position);
        }
        this.adapter.setSelectedPosition(this.position);
    }
}
