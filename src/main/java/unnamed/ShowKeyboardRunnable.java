/*
 * For a NoteDialog, focuses its text input and then asks the input method manager, fetched as
 * "input_method" (Context.INPUT_METHOD_SERVICE), to show the soft keyboard for it.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
	private NoteDialog owner;

	ShowKeyboardRunnable(NoteDialog noteDialog) {
		this.owner = noteDialog;
	}

	@Override
	public final void run() {
		this.owner.input.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager)this.owner.getContext().getSystemService("input_method");
		inputMethodManager.showSoftInput(this.owner.input, 0);
	}
}
