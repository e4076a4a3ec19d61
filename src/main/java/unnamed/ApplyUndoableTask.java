/*
 * Selects, through the undo context's Quickpoint, the slide whose index the stored undoable
 * carries.
 */
package unnamed;

import com.qo.android.quickpoint.undo.common.Undoable;

public final class ApplyUndoableTask implements Runnable
{
	private UndoContext owner;
	private Undoable undable;

	public ApplyUndoableTask(UndoContext panel, Undoable undo)
	{
		this.owner = panel;
		this.undable = undo;
	}

	@Override
	public final void run()
	{
		// slideIndex is read from the undoable when the task runs, not when it is built.
		this.owner.quickpoint.onSlideSelected(this.undable.slideIndex);
	}
}
