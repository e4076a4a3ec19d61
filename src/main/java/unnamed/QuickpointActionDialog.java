package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.quickpoint.Quickpoint;

/**
 * Slide deletion dialog that refreshes the slideshow overlay and marks it modified when it closes.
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
		// Marked modified after the refresh, whether or not the dialog was confirmed.
		this.quickpoint.setModified(true);
	}
}
