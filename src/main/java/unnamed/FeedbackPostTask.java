/*
 * Sends one feedback action as an HTTP GET on an AsyncTask background thread, using the URL prefix
 * and action code given by FeedbackDialog.sendFeedbackAction.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class FeedbackPostTask extends AsyncTask
{

	protected final Object doInBackground(Object[] params)
	{
		HttpClient httpClient = new DefaultHttpClient();

		String[] paramsArray = (String[]) params;
		// With fewer than two parameters, no request is made.
		if (paramsArray.length > 1)
		{
			String baseUrl = paramsArray[0];
			String result = paramsArray[1];
			// Example: a prefix ending in '&action=' followed by '3' requests action=3.
			HttpGet request = new HttpGet(baseUrl + result);
			try
			{
				HttpResponse response = httpClient.execute(request);
				response.getStatusLine().getStatusCode();
			}
			catch (IOException ioe)
			{
				// Network failures are only logged, so no error ever reaches the caller.
				AppLog.logErrorDetails(FeedbackDialog.TAG, "Network exception while connecting Ecom server!", ioe);
			}
		}
		return null;
	}

	private FeedbackPostTask()
	{
	}

	FeedbackPostTask(byte b)
	{
		this();
	}
}
