/*
 * On click, marks the outer borders in the chooser view, then passes the spinner's style and the
 * button's color to the panel's adjustBorder listener.
 */
package unnamed;

import android.view.View;

final class OuterBorderClickListener implements View.OnClickListener {
    private BorderPanelView owner;

    OuterBorderClickListener(BorderPanelView p) {
        owner = p;
    }

    @Override
    public final void onClick(View view) {
        BorderPanelView.getChooserView(owner).selectOuterBorders();
        owner.offsetListener.adjustBorder(BorderPanelView.getBorderSpinner(owner).getSelectedStyle(), BorderPanelView.getColorButton(owner).getColor());
    }
}
