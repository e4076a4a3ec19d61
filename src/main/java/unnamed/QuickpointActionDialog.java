package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.quickpoint.Quickpoint;

/**
 * Slide deletion dialog that refreshes the menu's states when it closes.
 */
public final class QuickpointActionDialog extends DeleteSlideDialog
{
	private Quickpoint quickpoint;

	public QuickpointActionDialog(Quickpoint qp, Context context,
			DialogInterface.OnClickListener listener, int slideIndex)
	{
		super(context, listener, slideIndex);
		this.quickpoint = qp;
	}

	@Override
	public final void onDismissed()
	{
		this.quickpoint.isEnabled();
		Quickpoint.getActionMode(this.quickpoint).refresh();
		// Re-applied whether or not the dialog was confirmed.
		Quickpoint.getActionMode(this.quickpoint).applyMenuMode(true);
	}
}
