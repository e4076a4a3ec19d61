/*
 * On click, sends the number-format menu item's id to the sheet view's quicksheet onMenuAction,
 * only when the toolbox has a controller.
 */
package unnamed;

import android.view.View;

final class NumberFormatClickListener implements View.OnClickListener {
    private CellFormatToolboxView owner;

    NumberFormatClickListener(CellFormatToolboxView p) {
        owner = p;
    }

    @Override
    public final void onClick(View view) {
        if(owner.controller != null)
            owner.controller.sheetView.getQuicksheet().onMenuAction(ResourceIds.viewId("menu_quicksheet_number_format"));
    }
}
