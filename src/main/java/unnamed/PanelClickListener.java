/*
 * Toggles Quickpoint's toolbox on each click of the view this listener is attached to.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;

public final class PanelClickListener implements View.OnClickListener
{
	private Quickpoint quickpoint;

	private PanelClickListener(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	public PanelClickListener(Quickpoint quickpoint, byte marker)
	{
		this(quickpoint);
	}

	@Override
	public final void onClick(View headerView)
	{
		// The clicked view is not read, and every click toggles, so two clicks return the toolbox
		// to its earlier state.
		Quickpoint.getToolbox(this.quickpoint).toggle();
	}
}
