/*
 * Handles OK in the upgrade or required-update dialog. It opens the data's URL with a VIEW intent,
 * stores the current time as the last check and saves the receiver's preferences. It then clears
 * the notification and closes the dialog, the same steps CheckNowListener takes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.qo.android.updates.StartupUpdatesReceiver;

import java.util.Date;

final class UpdateOpenListener implements DialogInterface.OnClickListener {

  private UpdateDialog owner;

  private Context context;

  private StartupUpdatesReceiver receiver;

  UpdateOpenListener(UpdateDialog owner, Context context, StartupUpdatesReceiver receiver) {
    super();
    this.owner = owner;
    this.context = context;
    this.receiver = receiver;

  }

  public final void onClick(DialogInterface dialog, int which) {
    UpdateDialog self = owner;
    Context ctx = context;
    String url = owner.updateData.url;

    StartupUpdatesReceiver recv = receiver;
    String updateVersion = owner.updateData.version;

    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));

    // If no activity can show the URL, this throws before any time, notification or dialog state
    // changes.
    ctx.startActivity(intent);

    recv.setUpdateTime(new Date().getTime());
    recv.savePreferences(ctx);

    StartupUpdatesReceiver.cancelNotification(ctx, self.upgrade);
    self.dialog.dismiss();
  }
}
