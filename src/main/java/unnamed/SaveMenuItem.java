/*
 * Save-before-send dialog whose save action passes the Quickpoint save menu id to the activity's
 * options handler.
 */
package unnamed;

import com.qo.android.quickcommon.OfficeActivity;

public final class SaveMenuItem extends SaveBeforeSendDialog {
    public SaveMenuItem(OfficeActivity context) {
        super(context);
    }

    @Override
    protected final void onSave() {
        activity.handleOptionsItem(ResourceIds.viewId("menu_quickpoint_save"));
    }
}
