/*
 * Holds the text behind a custom view's IME session: a SpannableStringBuilder carrying an
 * ImeTextWatcher span, the view, a TextKeyListener for hardware keys, and the ExtractedText and
 * token that ImeInputConnection fills in. createInputConnection sets up EditorInfo and sets the
 * composing flag from orientation. setText swaps the buffer, reattaches the watcher and restarts
 * input. Edits reach the optional ImeCallback through the watcher.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

public final class ImeTextBuffer {

    /**
     * Replaced wholesale by setText, so a reference held from before that call points at a
     * detached buffer.
     */
    public SpannableStringBuilder text;

    public ImeCallback callback;

    /**
     * True only if the last connection was created in landscape; it gates every extracted-text
     * update.
     */
    boolean composing = false;

    View view;

    /**
     * Created by ImeInputConnection.getExtractedText, so it stays null, and updates stay off,
     * until the IME first asks for extracted text.
     */
    ExtractedText extractedText;

    int extractedToken;

    TextKeyListener keyListener;

    private final TextWatcher textWatcher = new ImeTextWatcher(this);

    /**
     * Set only in the constructor, so CAP_SENTENCES is always added to the input type.
     */
    private boolean showSoftKeyboard;

    public ImeTextBuffer(View rootView) {

        text = new SpannableStringBuilder("");
        // A zero-length INCLUSIVE_INCLUSIVE span on empty text grows with each insertion, so the
        // watcher sees every edit.
        text.setSpan(textWatcher, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view = rootView;
        showSoftKeyboard = true;
        // Auto-text is off, and sentences are capitalized for hardware key input.
        keyListener = TextKeyListener.getInstance(false, TextKeyListener.Capitalize.SENTENCES);
    }

    public final InputConnection createInputConnection(EditorInfo outAttrs) {

        outAttrs.inputType = EditorInfo.TYPE_CLASS_TEXT;
        if (showSoftKeyboard) {
            outAttrs.inputType |= EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES;
        }
        // Landscape turns composing on and any other orientation turns it off, changing how the
        // new connection behaves.
        if (view.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            composing = true;
        } else {
            composing = false;
        }
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        // With a callback present, the IME is asked not to show its full-screen extract UI.
        if (callback != null) {
            outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        }

        outAttrs.initialSelStart = 0;
        outAttrs.initialSelEnd = 0;
        InputConnection inputConnection = new ImeInputConnection(this, view);
        return inputConnection;
    }

    final void updateExtractedText() {
        if (composing && extractedText != null) {
            InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            extractedText.text = text;
            extractedText.selectionStart = Selection.getSelectionStart(text);
            extractedText.selectionEnd = Selection.getSelectionEnd(text);
            extractedText.partialStartOffset = 0;
            extractedText.partialEndOffset = Integer.MAX_VALUE;
            imm.updateExtractedText(view, extractedToken, extractedText);
        }
    }

    public final void setSelectionText(int cursor) {
        // Rebuilding from the plain string drops every span, including composing underlines and
        // the old selection, before the cursor is placed.
        setText(new SpannableStringBuilder(text.toString()), cursor);
    }

    public final void setText(SpannableStringBuilder val, int cursor) {
        text = val;
        // The watcher span must cover the new text, or edits would not reach the callback.
        text.setSpan(textWatcher, 0, val.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // cursor must lie within 0 to length; Selection throws IndexOutOfBoundsException
        // otherwise.
        Selection.setSelection(text, cursor, cursor);

        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // Restarting input makes the IME discard its state and query the new text.
        imm.restartInput(view);
        updateExtractedText();
    }

    /**
     * Hardware keys edit text directly, so the watcher still reports the change to the callback.
     */
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        return keyListener.onKeyDown(view, text, keyCode, event);
    }

    public final boolean onKeyUp(int keyCode, KeyEvent event) {

        return keyListener.onKeyUp(view, text, keyCode, event);
    }
}
