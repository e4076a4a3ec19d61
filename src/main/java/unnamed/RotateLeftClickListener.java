/*
 * Click handler that lowers the angle by one degree, wrapping 0 to 359. It writes the new value
 * into the angle field and gives that field focus.
 */
package unnamed;

import android.view.View;

final class RotateLeftClickListener implements android.view.View.OnClickListener {
    private ResizeImageDialog owner;

    RotateLeftClickListener(ResizeImageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = owner.margins.marginLeft - 1;
        if(i < 0)
            i += 360;
        owner.angleEdit.setText(Integer.toString(i));
        owner.angleEdit.requestFocus();
    }
}
