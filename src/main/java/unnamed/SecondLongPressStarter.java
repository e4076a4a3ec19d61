/*
 * A long-click listener that starts a background thread repeating right rotation while the
 * rotate-right button is held, and consumes the click.
 */
package unnamed;

import android.view.View;

final class SecondLongPressStarter implements View.OnLongClickListener
{
    final ResizeImageDialog owner;

    SecondLongPressStarter(ResizeImageDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        new Thread(new SecondLongPressTask(this)).start();
        return true;
    }
}
