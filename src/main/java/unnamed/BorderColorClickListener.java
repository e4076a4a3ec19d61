/*
 * On a color-button click, notifies the panel's NumberingPickerController's show listeners and
 * hands it the current ColorSide and the button's color; nothing happens without a controller.
 */
package unnamed;

import android.view.View;

final class BorderColorClickListener implements View.OnClickListener {
    private BorderPanelView owner;

    BorderColorClickListener(BorderPanelView p) {
        owner = p;
    }

    @Override
    public final void onClick(View view) {
        if(owner.callback != null) {
            owner.callback.setOwner(owner.state);
            owner.callback.notifyShowListeners();
            owner.callback.setLevel(BorderPanelView.getColorButton(owner).getColor());
        }
    }
}
