/*
 * Runs a subclass's doInBackground on a shared thread pool. execute checks the status, marks the
 * task RUNNING, calls onPreExecute on the caller's thread, hands the arguments to the worker and
 * queues the future. finishTask delivers the result to onPostExecute and only then sets FINISHED.
 * The status field alone keeps a task from being executed twice.
 */
package com.qo.android.quickcommon;

import android.os.Handler;

import unnamed.StatusSwitchMap;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs doInBackground on a pool thread and hands its result to onPostExecute on the main thread
 * (TaskCallable, TaskFuture, TaskHandler). A task runs once.
 */
public abstract class AsyncTask
{
	public enum Status
	{
		PENDING, RUNNING, FINISHED
	}

	/**
	 * With an unbounded LinkedBlockingQueue, ThreadPoolExecutor never grows past its five core
	 * threads; further tasks wait in the queue rather than adding threads.
	 */
	private static final Executor EXECUTOR = new ThreadPoolExecutor(5, 128, 10, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	/**
	 * Created on first use by getHandler and shared by every task.
	 */
	private static Handler handler;

	private final TaskCallable worker;
	private final TaskFuture future;
	/**
	 * Volatile, so getStatus sees the latest state from any thread, including the RUNNING or
	 * FINISHED set on another thread.
	 */
	private volatile Status status = Status.PENDING;

	public AsyncTask()
	{
		worker = new TaskCallable(this);
		future = new TaskFuture(this, worker);
	}

	protected abstract Object doInBackground();

	protected void onPreExecute()
	{
	}

	protected void onPostExecute(Object result)
	{
	}

	protected void onCancelled()
	{
	}

	public final Status getStatus()
	{
		return status;
	}

	public void cancel()
	{
		requestCancel();
	}

	/**
	 * Cancels the pending work; onCancelled follows on the main thread instead of onPostExecute.
	 */
	protected final boolean requestCancel()
	{
		// Passing false leaves a doInBackground that is already running uninterrupted. The call
		// returns false when the work has already finished or been cancelled.
		return future.cancel(false);
	}

	public final AsyncTask execute(Object... params)
	{
		// The status goes through StatusSwitchMap: mapped value 1 throws the "already running"
		// error, 2 the "already executed" error, and anything else goes on.
		switch (StatusSwitchMap.$SwitchMap$com$qo$android$quickcommon$AsyncTask$Status[status.ordinal()])
		{
			case 1:
				throw new IllegalStateException("Cannot execute task: the task is already running.");
			case 2:
				throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
			default:
				break;
		}
		// RUNNING is set before onPreExecute, so a second execute from inside onPreExecute already
		// fails.
		status = Status.RUNNING;
		onPreExecute();
		// The arguments are stored before the future is queued, so the pool thread that runs the
		// worker sees them.
		worker.args = params;
		EXECUTOR.execute(future);
		return this;
	}

	static synchronized Handler getHandler()
	{
		if (handler == null)
		{
			handler = new TaskHandler();
		}
		return handler;
	}

	static void finishTask(AsyncTask task, Object result)
	{
		// Status stays RUNNING while onPostExecute runs and becomes FINISHED only after it
		// returns.
		task.onPostExecute(result);
		task.status = Status.FINISHED;
	}

	/**
	 * Progress messages carry nothing that a task here reports.
	 */
	static void updateProgress()
	{
	}
}
