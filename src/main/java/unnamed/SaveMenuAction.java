package unnamed;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * Triggers the save menu action of the spreadsheet.
 */
public final class SaveMenuAction extends SaveBeforeSendDialog
{

    /**
     * Creates the save action for the given activity
     * @param activity reference
     */
    public SaveMenuAction(OfficeActivity activity)
    {
        super(activity);
    }

    @Override
    protected final void onSave()
    {
        // Saving goes through the activity's options-item handling, with the menu id looked up by
        // its resource name.
        activity.handleOptionsItem(ResourceIds.viewId("menu_quicksheet_save"));
    }
}
