/*
 * Handles the button that postpones an update. It stores the current time as the last update check
 * on the shared receiver and saves the receiver's preferences. It then clears the update or
 * upgrade notification and closes the owning dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.updates.StartupUpdatesReceiver;

import java.util.Date;

final class CheckLaterListener implements DialogInterface.OnClickListener {

  private UpdateDialog owner;

  private Context context;

  private StartupUpdatesReceiver receiver;

  CheckLaterListener(UpdateDialog owner, Context context, StartupUpdatesReceiver receiver) {
    super();
    this.owner = owner;
    this.context = context;
    this.receiver = receiver;

  }

  public final void onClick(DialogInterface dialog, int which) {
    UpdateDialog self = owner;
    Context ctx = context;

    StartupUpdatesReceiver recv = receiver;

    receiver.setUpdateTime(new Date().getTime());
    recv.savePreferences(ctx);

    StartupUpdatesReceiver.cancelNotification(ctx, self.upgrade);
    self.dialog.dismiss();
  }
}
