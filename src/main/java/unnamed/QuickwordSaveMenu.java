/*
 * Save menu for Quickword. Both actions close the menu, then pass the matching save or save-as
 * item to the activity's options handler.
 */
package unnamed;

import com.qo.android.quickcommon.OfficeActivity;

public final class QuickwordSaveMenu extends BaseMenuDialog {
    public QuickwordSaveMenu(OfficeActivity officeActivity, int i) {
        super(officeActivity, i);
    }

    @Override
    protected final void save() {
        dismissMenu();
        activity.handleOptionsItem(ResourceIds.viewId("menu_quickword_save"));
    }

    @Override
    protected final void saveAs() {
        dismissMenu();
        activity.handleOptionsItem(ResourceIds.viewId("menu_quickword_save_as"));
    }
}
