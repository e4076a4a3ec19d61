/*
 * Builds the dialog that offers an app update or upgrade from an UpdateWrapper. The wrapper's
 * processUpgrades flag picks upgrade or update data and sets the package-visible upgrade flag. The
 * button listeners read that flag and updateData. Upgrades and required updates get OK and Cancel.
 * Ordinary updates get check now, check later and check never. The dialog is only built here, and
 * callers show it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qo.android.updates.StartupUpdatesReceiver;
import com.qo.android.updates.UpdateWrapper;

public final class UpdateDialog {

  public Dialog dialog;

  boolean upgrade;

  UpdateWrapper.UpdateData updateData = null;

  public UpdateDialog(final Context context, boolean needToUpdate, UpdateWrapper wrapper) {
    super();
    upgrade = false;
    if (wrapper.processUpgrades) {
      updateData = wrapper.getUpgradeData();
      upgrade = true;
    } else {
      updateData = wrapper.getUpdateData();
      upgrade = false;
    }

    // Falls back to the app_name1 string when the data has no title. A null message leaves the
    // layout's own text in place.
    String title = updateData.title != null ? updateData.title : context.getString(ResourceIds.stringId("app_name1"));
    final StartupUpdatesReceiver receiver = StartupUpdatesReceiver.getInstance();

    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(ResourceIds.layoutId("dlg_update"), null);
    view.setMinimumWidth(280);
    if (updateData.message != null) {
      TextView messageView = (TextView) view.findViewById(ResourceIds.viewId("update_message"));
      messageView.setText(updateData.message);
    }

    // An upgrade alone is enough for the two-button form, even when needToUpdate is false.
    if (needToUpdate || upgrade) {

      dialog = new AlertDialogBuilder(context).setView(view).setTitle(title).setIcon(ResourceIds.drawableId("qo"))
          .setNegativeButton(android.R.string.cancel, new UpdateCancelListener(this))
          .setPositiveButton(android.R.string.ok, new UpdateOpenListener(this, context, receiver)).create();
    } else
    // for simple updates
    {
      dialog = new AlertDialogBuilder(context).setView(view).setTitle(title).setIcon(ResourceIds.drawableId("qo"))
          .setPositiveButton(ResourceIds.stringId("checknow"), new CheckNowListener(this, context, receiver))
          .setNegativeButton(ResourceIds.stringId("checknever"), new CheckNeverListener(this, context, receiver))
          .setNeutralButton(ResourceIds.stringId("checklater"), new CheckLaterListener(this, context, receiver)).create();
    }
  }
}
