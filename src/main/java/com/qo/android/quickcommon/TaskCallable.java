/*
 * Serves as the Callable body for a task's future, lowering the running thread to background
 * priority before calling the task's doInBackground.
 */
package com.qo.android.quickcommon;

import android.os.Process;

import unnamed.ArgsCallable;


public final class TaskCallable extends ArgsCallable
{
	private AsyncTask task;
	
	public TaskCallable(AsyncTask task)
	{
		this.task = task;
	}

	/**
	 * @see java.util.concurrent.Callable#call()
	 */
	@Override
	public final Object call()
	{
		Process.setThreadPriority (Process.THREAD_PRIORITY_BACKGROUND);
		return task.doInBackground();
	}
}
