/*
 * Asks the RenderView given at construction to show its selection menu whenever the dialog is
 * dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.am.pdflib.app.RenderView;

public final class DismissListener3  implements DialogInterface.OnDismissListener
{
	/**
	 * Set once in the constructor; a null view is only noticed when a dismissal arrives.
	 */
	private RenderView renderView;
	public DismissListener3(RenderView rv)
	{
		renderView = rv;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) 
	{
		renderView.showSelectionMenu();
	}
}
