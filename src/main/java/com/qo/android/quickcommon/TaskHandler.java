package com.qo.android.quickcommon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;


public final class TaskHandler extends Handler
{
	// Results are always delivered on the main thread, whichever thread first needs the handler.
	TaskHandler()
	{
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message message)
	{
		// message.obj must be a TaskMessage for every what value.
		TaskMessage result = (TaskMessage) message.obj;
		switch (message.what)
		{
			// task result
			case 1:
				// There is only one result
				AsyncTask.finishTask(result.task, result.results[0]);
				break;

			// progress update
			case 2:
				AsyncTask.updateProgress();
				break;
				
			// task cancelled
			case 3:
				result.task.onCancelled();
				break;

			default:
				break;
		}
	}
}
