/*
 * Forwards a dialog button press to an optional ResultReceiver, along with a bundle that PathOps
 * builds from the button index. It then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ResultReceiver;

public final class ResultDialogListener implements android.content.DialogInterface.OnClickListener
{

	private Context context;

	private ResultReceiver receiver;

	public ResultDialogListener(Context context, ResultReceiver receiver)
	{
		this.context = context;
		this.receiver = receiver;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// The bundle is built even when no receiver is set.
		Bundle resultData = PathOps.createResultBundle(this.context, which);
		if (this.receiver != null)
		{
			int resultCode = -1;
			// Indexes 0, 1 and 2 pass through unchanged. Any other value, including the negative
			// DialogInterface button constants, is sent as -1.
			switch (which)
			{
				case 0:
					resultCode = 0;
					break;

				case 1:
					resultCode = 1;
					break;

				case 2:
					resultCode = 2;
					break;
			}
			this.receiver.send(resultCode, resultData);
		}
		// The dialog is dismissed whether or not a receiver is set.
		dialogInterface.dismiss();
	}
}
