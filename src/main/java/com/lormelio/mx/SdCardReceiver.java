/*
 * Relays storage media broadcasts to registered UriListener objects: a mount calls onStart2 with
 * the intent's data URI, and an unmount, eject or bad removal calls onFinish with it; any other
 * action is ignored.
 */
package com.lormelio.mx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.UriListener;

public class SdCardReceiver extends BroadcastReceiver
{
  private static final String logTag = SdCardReceiver.class.getSimpleName();
  private ArrayList listeners = new ArrayList();

  /**
   * Duplicates are skipped, so a listener registered twice is still told of each event once.
   */
  public final void addListener(UriListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public final void removeListener(UriListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    AppLog.infoWithTag(logTag, "SD event received: " + intent.toString());
    Uri uri = intent.getData();
    // The count is read before the 500 ms pause, so only listeners present at that moment are
    // notified.
    final int count = listeners.size();
    try {
      Thread.sleep(500);
    } catch (InterruptedException ex) {
      AppLog.errorMessage("InterruptedException occured during sleep.");
    }
    if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {      
      for (int i = 0; i < count; i++) {
        ((UriListener) listeners.get(i)).onStart2(uri);
      }
    }
    else if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED) || intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)
        || intent.getAction().equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
      for (int i = 0; i < count; i++) {
        ((UriListener) listeners.get(i)).onFinish(uri);
      }
    }
  }

}
