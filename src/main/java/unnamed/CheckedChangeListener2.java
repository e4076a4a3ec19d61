/*
 * Copies each checked-state change of one row's checkbox into the shared list model's selection
 * for that row's position.
 */
package unnamed;

import android.widget.CompoundButton;

final class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener
{
    private FileListAdapter adapter;
    private final int position;

    CheckedChangeListener2(final FileListAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean wasChecked)
    {
        // The adapter detaches this listener while it sets the box itself, so only user toggles
        // arrive here.
        adapter.model.setSelected(position, wasChecked);
    }
}
