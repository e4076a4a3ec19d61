/*
 * Handles messages for Quickpoint. Each message goes first to Quickpoint.handleMessage, and only
 * the messages it does not consume are dispatched here by their what code. The cases show error,
 * out-of-memory or unsupported-format dialogs, show toasts, finish the activity, or stamp times on
 * Quickpoint's shared autosaver.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickpoint.Quickpoint;

public final class QuickpointMessageHandler extends Handler
{
	private Quickpoint quickpoint;
	private OfficeActivity activity;

	public QuickpointMessageHandler(Quickpoint quickpoint, OfficeActivity activity)
	{
		this.quickpoint = quickpoint;
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		// A true result means Quickpoint has consumed the message, so none of the cases below run.
		if (this.quickpoint.handleMessage(msg))
		{
			return;
		}
		Autosaver autosaver;
		switch (msg.what)
		{
			case 3:
				// The view state is cleared only when one exists; otherwise the message is
				// ignored.
				if (this.quickpoint.getViewState() != null)
				{
					this.quickpoint.getViewState().setPressed(false);
				}
				break;
			case 14:
				this.quickpoint.finish();
				return;
			case 15:
				// Feedback counters are reset before the error dialog opens; codes 16 and 98 do
				// the same before their dialogs.
				FeedbackDialog.resetCounters(this.quickpoint);
				this.quickpoint.showErrorDialog();
				return;
			case 16:
				FeedbackDialog.resetCounters(this.quickpoint);
				this.quickpoint.showOomDialog();
				return;
			case 29:
				autosaver = this.quickpoint.autosaver;
				// Stamps lastSaveEnd with wall-clock milliseconds; code 99 stamps lastSaveStart in
				// the same way.
				autosaver.lastSaveEnd = System.currentTimeMillis();
				break;
			case 35:
				// arg1 is used as a string resource id, while code 55 shows msg.obj directly as
				// the text.
				ToastUtils.makeToast(this.quickpoint, this.quickpoint.getString(msg.arg1), Toast.LENGTH_SHORT)
						.show();
				autosaver = this.quickpoint.autosaver;
				return;
			case 36:
				this.quickpoint.showUnsupportedFormat();
				return;
			case 53:
				UpdateDialogHelper.showNotSupported(this.activity);
				return;
			case 55:
				ToastUtils.makeToast(this.quickpoint, (String) msg.obj, Toast.LENGTH_SHORT).show();
				autosaver = this.quickpoint.autosaver;
				return;
			case 98:
				FeedbackDialog.resetCounters(this.quickpoint);
				this.quickpoint.showErrorDialog();
				return;
			case 99:
				autosaver = this.quickpoint.autosaver;
				autosaver.lastSaveStart = System.currentTimeMillis();
				// Also cancels the autosaver's task, so autosaveTask must be non-null when this
				// code arrives.
				autosaver.autosaveTask.cancel();
				return;

			// Codes not listed here are ignored.
			default:
				return;
		}
		autosaver = this.quickpoint.autosaver;
	}
}
