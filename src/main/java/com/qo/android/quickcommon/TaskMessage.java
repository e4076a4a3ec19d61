/*
 * Pairs a task with the values the main-thread handler delivers to it.
 */
package com.qo.android.quickcommon;


public final class TaskMessage
{
	final AsyncTask task;
	final Object[]    results;

	TaskMessage(AsyncTask task, Object... results)
	{
		this.task = task;
		this.results = results;
	}
}
