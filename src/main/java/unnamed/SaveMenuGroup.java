/*
 * Save menu whose save and save-as actions first close the menu, then pass the matching Quickpoint
 * menu id to the activity's options handler.
 */
package unnamed;

import com.qo.android.quickcommon.OfficeActivity;

public final class SaveMenuGroup extends BaseMenuDialog {
    public SaveMenuGroup(OfficeActivity activity, int activityContentView) {
        super(activity, activityContentView);
    }

    @Override
    protected final void save() {
        dismissMenu();
        activity.handleOptionsItem(ResourceIds.viewId("menu_quickpoint_save"));
    }

    @Override
    protected final void saveAs() {
        dismissMenu();
        activity.handleOptionsItem(ResourceIds.viewId("menu_quickpoint_save_as"));
    }
}
