/*
 * Fills a lookup table when the class loads. RUNNING's ordinal maps to 1 and FINISHED's to 2,
 * while every other status stays 0. If a constant is missing at run time, only its own slot is
 * left at 0.
 */
package unnamed;

import com.qo.android.quickcommon.AsyncTask;

/**
 * Maps AsyncTask.Status ordinals to switch case indices.
 */
public final class StatusSwitchMap
{
	public static final int[] $SwitchMap$com$qo$android$quickcommon$AsyncTask$Status = new int[AsyncTask.Status.values().length];

	static
	{
		try
		{
			$SwitchMap$com$qo$android$quickcommon$AsyncTask$Status[AsyncTask.Status.RUNNING.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$qo$android$quickcommon$AsyncTask$Status[AsyncTask.Status.FINISHED.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
