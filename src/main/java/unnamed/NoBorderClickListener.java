/*
 * On click, clears the chooser view's borders, then calls the panel's style listener applyBorders,
 * which BorderController implements by zeroing every edge.
 */
package unnamed;

import android.view.View;

final class NoBorderClickListener implements View.OnClickListener {
    private BorderPanelView owner;

    NoBorderClickListener(BorderPanelView p) {
        owner = p;
    }

    @Override
    public final void onClick(View view) {
        BorderPanelView.getChooserView(owner).clearBorders();
        owner.styleListener.applyBorders();
    }
}
