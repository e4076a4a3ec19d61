/*
 * Dismisses the file list's dropdown menu as soon as the user drags on the watched view, and
 * consumes only that move event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lormelio.mx.FileListActivity;

public final class DragTouchListener implements View.OnTouchListener
{
    private FileListActivity activity;

    public DragTouchListener(final FileListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        boolean result = false;
        // Any other action, or a menu that is missing or not showing, returns false so normal
        // touch handling continues.
        if (    event.getAction() == MotionEvent.ACTION_MOVE
                && FileListActivity.getDropdownMenu(activity) != null
                && FileListActivity.getDropdownMenu(activity).isShowing()) {
            FileListActivity.getDropdownMenu(activity).dismiss();
            result = true;
        }
        return result;
    }
}
