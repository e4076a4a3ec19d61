/*
 * A long-click listener that starts a background thread repeating left rotation while the
 * rotate-left button is held, and consumes the click.
 */
package unnamed;

import android.view.View;

final class LongPressRepeatStarter implements View.OnLongClickListener
{
    final ResizeImageDialog owner;

    LongPressRepeatStarter(ResizeImageDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        new Thread(new LongPressRepeatTask(this)).start();
        return true;
    }
}
