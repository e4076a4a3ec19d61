/*
 * On click, closes the toolbox if it is shown; otherwise it opens the insert slide dialog for the
 * current index, passing it the clicked view.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;

public final class ToggleSlideClickListener implements View.OnClickListener
{
	private Quickpoint quickpoint;

	private ToggleSlideClickListener(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	public ToggleSlideClickListener(Quickpoint quickpoint, byte marker)
	{
		this(quickpoint);
	}

	@Override
	public final void onClick(View picker)
	{
		if (Quickpoint.isToolboxShown(this.quickpoint))
		{
			// Only closes here, so opening the insert dialog takes a further click once the
			// toolbox is hidden.
			this.quickpoint.closeToolbox(false);
		}
		else
		{
			this.quickpoint.showInsertSlideDialog(Quickpoint.getCurrentIndex(this.quickpoint), picker);
		}
	}
}
