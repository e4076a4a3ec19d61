/*
 * Handles the button that declines an update. It records the offered version on the shared
 * receiver, then closes the owning dialog without opening any link or touching the notification.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.updates.StartupUpdatesReceiver;

final class CheckNeverListener implements DialogInterface.OnClickListener {

  private UpdateDialog owner;

  private Context context;

  private StartupUpdatesReceiver receiver;

  CheckNeverListener(UpdateDialog owner, Context context, StartupUpdatesReceiver receiver) {
    super();
    this.owner = owner;
    this.context = context;
    this.receiver = receiver;

  }

  public final void onClick(DialogInterface dialog, int which) {
    UpdateDialog self = owner;
    Context ctx = context;

    StartupUpdatesReceiver recv = receiver;
    String updateVersion = owner.updateData.version;

    // The upgrade flag was set in the UpdateDialog constructor from the wrapper's processUpgrades
    // flag, so it picks which version the receiver records.
    if (self.upgrade) {
      recv.setNeedUpgradeVersion(updateVersion, ctx);
    } else {
      recv.setNeedUpdateVersion(updateVersion, ctx);
    }

    self.dialog.dismiss();
  }

}
