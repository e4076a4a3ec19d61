/*
 * Handles the button that accepts an ordinary update. It opens the offer's URL with a VIEW intent,
 * stores the current time as the last check, saves the receiver's preferences, clears the
 * notification and closes the owning dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.qo.android.updates.StartupUpdatesReceiver;

import java.util.Date;

final class CheckNowListener implements DialogInterface.OnClickListener {

  private UpdateDialog owner;

  private Context context;

  private StartupUpdatesReceiver receiver;

  CheckNowListener(UpdateDialog owner, Context context, StartupUpdatesReceiver receiver) {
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

    // startActivity comes first. If no activity can view the URL, it throws
    // ActivityNotFoundException and the time, notification and dialog stay unchanged.
    ctx.startActivity(intent);

    recv.setUpdateTime(new Date().getTime());
    recv.savePreferences(ctx);

    StartupUpdatesReceiver.cancelNotification(ctx, self.upgrade);
    self.dialog.dismiss();
  }
}
