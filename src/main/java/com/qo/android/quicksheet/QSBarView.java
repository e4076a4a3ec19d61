/*
 * Formula-bar EditText that watches its own text: a change made while it holds the focus asks the
 * completion source to start completing. The edit buffer supplies the text that reset and cancel
 * put back, and highlighters are added as extra text listeners. Either reference may be left
 * unset, and the matching step is then skipped.
 */
package com.qo.android.quicksheet;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.CompletionSource;
import unnamed.FormulaHighlighter;
import unnamed.EditBuffer;

/**
 * The formula bar's text field. Typing into it while it has the focus starts the in-cell editor
 * through the completion source, so both show the same text.
 */
public class QSBarView extends EditText implements TextWatcher {
    private EditBuffer editBuffer;
    private CompletionSource completionSource;

    public QSBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself as its own TextWatcher, so onTextChanged sees typed and programmatic
        // changes alike.
        addTextChangedListener(this);
    }

    public final void setEditBuffer(EditBuffer editBuffer) {
        this.editBuffer = editBuffer;
    }

    /** Colours the formula's references as the text changes. */
    public final void setHighlighter(FormulaHighlighter highlighter) {
        // Each call adds another listener, so calling this twice makes the highlighter run twice
        // per change.
        addTextChangedListener(highlighter);
    }

    public final void setCompletionSource(CompletionSource source) {
        this.completionSource = source;
    }

    public final int getSelectionEndPosition() {
        return getSelectionEnd();
    }

    public final int getCursorPosition() {
        return getSelectionStart();
    }

    public final boolean isSelectionActive() {
        return hasSelection();
    }

    /** Collapses a selection to its end. */
    public final void dismissPopup() {
        // A selection from 2 to 5 leaves the cursor at 5.
        setSelection(getSelectionEnd());
    }

    /** Shows the text of the edit buffer again. */
    public final void reset() {
        // With no buffer set, the text is left as it is.
        if (this.editBuffer != null) {
            setText(this.editBuffer.text);
        }
    }

    /** Drops the typed text and the focus. */
    public final void cancel() {
        // reset runs before clearFocus, so its setText reaches onTextChanged while the focus is
        // still held.
        reset();
        clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus() && this.completionSource != null) {
            this.completionSource.startCompletion();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
