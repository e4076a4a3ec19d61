/*
 * Alert dialog that is also its own Runnable. postShow and postHide store a progress value and
 * post the dialog to a view's queue, and run shows the dialog with that value, or dismisses it
 * when the value is zero.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public final class QuickpointProgressDialog extends AlertDialog implements Runnable
{
	private View contentView;
	private TextView progressText;
	/**
	 * volatile because the value is written by the posting caller and read later in run.
	 */
	private volatile int progress;

	public QuickpointProgressDialog(Context context)
	{
		super(context);
		contentView = LayoutInflater.from(context).inflate(ResourceIds.layoutId("quickpoint_progress"), null);
		this.setView(contentView);
		progressText = (TextView) contentView.findViewById(ResourceIds.viewId("progress_text"));
	}

	public final void postHide(View context)
	{
		this.progress = 0;
		context.post(this);
	}

	public final void postShow(View context, int progress)
	{
		this.progress = progress;
		// Showing waits 800 ms while hiding is posted at once, so a postHide within that window
		// sets progress to 0 and the delayed run dismisses instead of showing.
		context.postDelayed(this, 800);
	}

	@Override
	public final void run()
	{
		int percent = this.progress;
		// Zero is the hide signal, so a progress of 0 always dismisses the dialog.
		if (percent != 0)
		{
			progressText.setText(percent);
			this.show();
		}
		else
		{
			this.dismiss();
		}
	}
}
