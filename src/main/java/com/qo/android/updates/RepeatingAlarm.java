package com.qo.android.updates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the repeating alarm scheduled by {@link StartupUpdatesReceiver} and starts
 * {@link NotifyingService}.
 * 
 */
public class RepeatingAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent wrapper = new Intent(context, NotifyingService.class);
		// This flag belongs to activities; it is set here on an intent used to start a service.
		wrapper.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startService(wrapper);
	}
}
