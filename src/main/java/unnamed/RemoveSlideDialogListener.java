/*
 * Dialog click listener for one slide position. It first moves Quickpoint's current index off that
 * slide when needed, then runs model runnables on the index mapped from that position, and finally
 * marks the document modified.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickpoint.Quickpoint;

public final class RemoveSlideDialogListener implements DialogInterface.OnClickListener
{
	private Quickpoint quickpoint;
	private int slideIndex;

	public RemoveSlideDialogListener(Quickpoint quickpoint, int slideIndex)
	{
		this.quickpoint = quickpoint;
		this.slideIndex = slideIndex;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		int indexToRemove = this.slideIndex;
		int selectIndex = -1;

		if (Quickpoint.getModel(this.quickpoint).getVisibleCount() == 1)
		{
			// With a single visible slide, the current index is set to 0.
			selectIndex = 0;
			this.quickpoint.setCurrentIndex(0);
		}
		else if (indexToRemove >= Quickpoint.getModel(this.quickpoint).getVisibleCount() - 1)
		{
			// If the slide is the last visible one, the slide before it becomes current: removing
			// position 4 of 5 selects 3.
			selectIndex = indexToRemove - 1;
			this.quickpoint.setCurrentIndex(selectIndex);
		}

		PresentationModel pptModel = Quickpoint.getModel(this.quickpoint);

		// With one visible slide, an AddSlideRunnable runs before the SelectSlideRunnable below.
		if (pptModel.getVisibleCount() == 1)
		{
			int sharedIndex = pptModel.visibleIndices[indexToRemove];
			new AddSlideRunnable(pptModel, sharedIndex).run();
		}

		// visibleIndices turns the visible position into the index that is passed to the model
		// runnables.
		int sharedIndex = pptModel.visibleIndices[indexToRemove];
		new SelectSlideRunnable(pptModel, sharedIndex).run();

		// Runs after either branch above, or after neither.
		this.quickpoint.setModified(true);
		AppLog.verbose("TESTPOINT: Slide removed");
	}
}
