package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class EditorTextWatcher implements TextWatcher {
	final EditorState editor;
	private char lastChar;
	private boolean autoCompletePending;

	EditorTextWatcher(EditorState editorState) {
		this.lastChar = '\u0000';
		this.editor = editorState;
		this.autoCompletePending = false;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		editor.editText.setSelection((editor.cursorPosition + 1) / 2);
		if (editor.pendingScroll > 0 && editor.dirty
				&& this.autoCompletePending) {
			editor.editText.postDelayed(new DelayedRefreshTask(this), 500L);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start,
			int replaceLen, int newlLen) {
		String s = charSequence.subSequence(start, start + newlLen).toString();
		EditorState state = editor;
		FreeTextAnnotation freeTextAnnotation = editor.model;
		StringBuffer buffer = new StringBuffer(freeTextAnnotation.contents);
		buffer.replace(start, start + replaceLen, s);
		freeTextAnnotation.setContents(buffer.toString());
		freeTextAnnotation.autoSize = true;
		freeTextAnnotation.rebuildElements();
		freeTextAnnotation.autoSize = false;
		freeTextAnnotation.setDirty(true);
		int n = 2 * (s.length() + start) - 1;
		if (n == -1) {
			n = 0;
		}

		state.cursorPosition = n;
		editor.forceInvalidate = true;
		editor.host.resetSelection();
		editor.refresh();
		editor.host.view.invalidate();
		char c;
		if (newlLen > 0) {
			c = charSequence.charAt(start);
		} else {
			c = '\u0000';
		}

		state = editor;
		// Pending when a single non-space character was typed right after a space
		boolean pending;
		if (state.dirty && state.pendingScroll > 0 && replaceLen == 0
				&& newlLen == 1 && c != 32 && lastChar == 32) {
			pending = true;
		} else {
			pending = false;
		}

		this.autoCompletePending = pending;
		this.lastChar = c;
	}
}
