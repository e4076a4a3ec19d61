/*
 * Runnable that puts the cursor at the page control's start position, restarts cursor blinking and
 * records that position on the undo stack. It then refreshes the input method, the toolbars and
 * the favorites pin, and finishes with onSaveFinished.
 */
package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

public final class PageControlUpdateTask implements Runnable {

	private PageControl control;

	public PageControlUpdateTask(PageControl control) {
		this.control = control;
	}

	@Override
	public final void run() {
		final TextPosition newPos = control.getStartPosition();
		PageControl.getSelectionManagerOf(control).setCursor(newPos);

		PageControl.getSelectionManagerOf(control).scheduleCursorBlink();
		Quickword.getUndoStack().setSelection(newPos);

		// The input method is shown only while the app is not paused.
		if (!control.quickword.isPaused()) {
			control.showInputMethod();
		}

		control.togglePasteToolbar();
		Quickword.pinToFavorites();
		control.updateToolbarVisibility();
		control.scheduleToolbarUpdate();
		control.quickword.onSaveFinished();
	}
}
