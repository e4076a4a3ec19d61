/*
 * Wraps a task's worker callable and, once it completes, hands the outcome to the main-thread
 * handler. Message 1 carries the result and message 3 marks cancellation. A failure inside the
 * worker is rethrown instead of being posted.
 */
package com.qo.android.quickcommon;


import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class TaskFuture extends FutureTask
{	
	private AsyncTask task;	
	
	public TaskFuture(AsyncTask task, Callable worker)
	{
		super(worker);
		this.task = task;	
	}
	
	/**
	 * @see java.util.concurrent.FutureTask#done()
	 */
	@Override
	protected final void done()
	{
		Object result = null;
		try
		{
			// A single result is passed as the varargs argument, so TaskHandler reads it back as
			// results[0].
			result = get ();
		}
		catch (InterruptedException e)
		{
			// posted below with a null result
		}
		catch (ExecutionException e)
		{
			final Throwable cause = e.getCause();
			// Wrapping the worker's failure means no message is posted, so the task never reaches
			// finishTask.
			throw new RuntimeException ("An error occured while executing doInBackground()", cause);
		}
		catch (CancellationException e)
		{
			// message 3: task cancelled
			AsyncTask.getHandler().obtainMessage (3,
					new TaskMessage (task, (Object[])null)).sendToTarget();
			// Returning here stops a cancelled task from also posting a result message.
			return;
		}
		catch (Throwable t)
		{
			throw new RuntimeException("An error occured while executing doInBackground()", t);
		}

		// message 1: task result
		AsyncTask.getHandler().obtainMessage (1,
				new TaskMessage (task, result)).sendToTarget();
	}
}
