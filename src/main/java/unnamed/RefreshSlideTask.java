/*
 * Places the cursor of the slide view's active editor at the position stored in a text body
 * undoable, then redraws the view.
 */
package unnamed;

import com.qo.android.quickpoint.SlideView;

public final class RefreshSlideTask implements Runnable
{
	private final SlideView slideView;
	private TextBodyUndoable slideState;
	private UndoContext owner;

	public RefreshSlideTask(UndoContext panel, SlideView slideState, TextBodyUndoable layoutState)
	{
		this.owner = panel;
		this.slideView = slideState;
		// The constructor's slideState parameter is the view, and layoutState is the undoable.
		this.slideState = layoutState;
	}

	@Override
	public final void run()
	{
		ShapeTextEditor activeEditor = this.slideView.getActiveEditor();
		// An active selection is cancelled first, so the cursor lands as a plain caret at the
		// stored position.
		if (activeEditor.hasActiveSelection())
		{
			this.slideView.getActiveEditor().cancelSelection();
		}
		activeEditor.setCursor(this.slideState.position);
		this.slideView.invalidate();
	}
}
