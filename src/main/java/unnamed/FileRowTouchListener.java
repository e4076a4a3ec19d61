/*
 * Gives each file row a touch area that toggles its selection in the adapter's model when the
 * press lands near the row's checkbox.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

final class FileRowTouchListener implements View.OnTouchListener
{
    private FileListAdapter adapter;
    private View row;
    private int position;

    FileRowTouchListener(final FileListAdapter adapter, final View row, final int position)
    {
        this.adapter = adapter;
        this.row = row;
        this.position = position;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event)
    {
        // Rows without a checkbox, such as directories in files-only mode, never toggle and leave
        // the touch unhandled.
        final CheckBox cb = (CheckBox) row.findViewById(ResourceIds.viewId("file_marked"));
        boolean result = false;
        if (cb != null)
        {
            // A press on or just left of the checkbox toggles the row's selection.
            if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() > (cb.getLeft() - 20))
            {
                // Example: with the checkbox's left edge at 300, a press at x 285 is past 280 and
                // toggles the row.
                adapter.model.toggleSelection(position);
                result = true;
            }
        }
        return result;
    }
}
