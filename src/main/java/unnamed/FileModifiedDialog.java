/*
 * Menu dialog shown for a modified file. Its save and save-as choices close the menu, then hand
 * the matching quicksheet menu item id to the activity's options handler, so the activity's own
 * save paths do the work.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.ListView;

import com.qo.android.quickcommon.OfficeActivity;

public final class FileModifiedDialog extends BaseMenuDialog
{
  public FileModifiedDialog(OfficeActivity paramActivity, int paramInt)
  {
    super(paramActivity, paramInt);
  }

  @Override
  protected final void save()
  {
    // The menu is dismissed before the activity handles the item.
    dismissMenu();
    this.activity. handleOptionsItem(ResourceIds.viewId("menu_quicksheet_save"));
  }

  @Override
  protected final void saveAs()
  {
    dismissMenu();
    this.activity. handleOptionsItem(ResourceIds.viewId("menu_quicksheet_save_as"));
  }

  @Override
  public final void show()
  {
    // Does nothing until the base class has created the dialog. The cast requires that dialog to
    // be an AlertDialog.
    if (this.dialog != null)
    {
      AlertDialog localAlertDialog = (AlertDialog)this.dialog;
      ListView localListView = localAlertDialog.getListView();
      localListView.setFocusable(false);
      localListView.setFocusableInTouchMode(false);
      localListView.invalidateViews();
      localAlertDialog.show();

      AppLog.verbose("TESTPOINT: File modified dialog appeared");
    }
  }
}
