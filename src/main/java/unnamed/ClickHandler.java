/*
 * Forwards each click to ResizeImageDialog.rotateRight on the dialog passed in at construction.
 */
package unnamed;

import android.view.View;

final class ClickHandler implements View.OnClickListener
{
    private ResizeImageDialog owner;

    ClickHandler(ResizeImageDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        ResizeImageDialog.rotateRight(owner);
    }
}
