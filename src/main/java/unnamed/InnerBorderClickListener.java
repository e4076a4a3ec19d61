/*
 * On click, marks the inner borders in the chooser view, then passes the spinner's style and the
 * button's color to the panel's adjustLineBorder listener.
 */
package unnamed;

import android.view.View;

final class InnerBorderClickListener implements View.OnClickListener {
    private BorderPanelView owner;

    InnerBorderClickListener(BorderPanelView p) {
        owner = p;
    }

    @Override
    public final void onClick(View view) {
        BorderPanelView.getChooserView(owner).selectInnerBorders();
        owner.borderListener.adjustLineBorder(BorderPanelView.getBorderSpinner(owner).getSelectedStyle(), BorderPanelView.getColorButton(owner).getColor());
    }
}
