/*
 * Switches an expandable grid between modes 0 and 1 on each click; grids that are not expandable
 * ignore the click.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.mbrowser.GridControlExtDnD;
import com.lormelio.mx.mbrowser.MbHomeActivity;

public final class GridToggleClickListener implements View.OnClickListener {

    private MbHomeActivity activity;
    private GridControlExtDnD dnd;

    public GridToggleClickListener(MbHomeActivity activity, GridControlExtDnD dnd) {
        this.activity = activity;
        this.dnd = dnd;
    }

    public final void onClick(View view) {

        if (this.dnd.isExpandable()) {

            // Any applied mode other than 0 maps to 0, e.g. 1 gives 0, 2 gives 0, and 0 gives 1.
            this.dnd.setMode(this.dnd.getAppliedMode() == 0 ? 1 : 0);
        }
    }
}
