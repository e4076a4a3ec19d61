/*
 * A save-before-send variant whose save step sends the activity the options-item command looked up
 * as menu_quickword_save.
 */
package unnamed;

import com.qo.android.quickcommon.OfficeActivity;

public final class SaveMenuItem2 extends SaveBeforeSendDialog
{
    public SaveMenuItem2(OfficeActivity officeActivity)
    {
        super(officeActivity);
    }

    @Override
    protected final void onSave()
    {
        activity.handleOptionsItem(ResourceIds.viewId("menu_quickword_save"));
    }
}
