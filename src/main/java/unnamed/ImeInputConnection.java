/*
 * Lets a soft keyboard edit an ImeTextBuffer. getEditable exposes the buffer's
 * SpannableStringBuilder, so IME insertions and deletions go straight into it and through its text
 * watcher. The other overrides act only while the buffer is composing: menu actions, the editor
 * action and selection changes adjust the selection, tell the buffer's callback where the cursor
 * is, and push text and selection to the IME through the ExtractedText and token stored by
 * getExtractedText. When not composing, editor actions fall to the base class and menu actions
 * report unhandled.
 */
package unnamed;

import android.app.Activity;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputMethodManager;

final class ImeInputConnection extends BaseInputConnection {

    /**
     * All state lives on the buffer; this connection keeps no text of its own, so each connection
     * made by createInputConnection edits the same text.
     */
    private ImeTextBuffer owner;

    ImeInputConnection(ImeTextBuffer target, View view) {

        // true makes this a full editor, so the IME may request extracted text and set selections.
        super(view, true);
        owner = target;
    }

    @Override
    public final boolean clearMetaKeyStates(int states) {

        final Editable content = getEditable();
        // With no editable there is nothing to clear, and false is returned.
        if (content == null) {
            return false;
        }
        boolean cleared = true;
        try {
            // The listener clears the given meta states on the buffer text; an AbstractMethodError
            // is swallowed and true is still returned.
            owner.keyListener.clearMetaKeyState(owner.view, content, states);
        } catch (AbstractMethodError e) {
            // ignored, the states still count as cleared
        }
        return cleared;
    }

    @Override
    public final Editable getEditable() {

        return owner.text;
    }

    @Override
    public final ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {

        // Each request replaces any earlier ExtractedText with a fresh one, and the request's
        // token is kept so later updates target this request.
        owner.extractedText = new ExtractedText();
        Editable content = getEditable();
        owner.extractedText.text = content;
        owner.extractedText.flags = ExtractedText.FLAG_SINGLE_LINE;
        // Either bound is -1 when the text carries no selection span.
        owner.extractedText.selectionStart = Selection.getSelectionStart(content);
        owner.extractedText.selectionEnd = Selection.getSelectionEnd(content);
        owner.extractedText.startOffset = 0;
        owner.extractedText.partialStartOffset = 0;
        // Here the range is bounded by the real text length; every later update uses
        // Integer.MAX_VALUE instead.
        owner.extractedText.partialEndOffset = content.length();
        // request must be non-null, or this throws NullPointerException.
        owner.extractedToken = request.token;
        return owner.extractedText;
    }

    @Override
    public final boolean performContextMenuAction(int id) {
        // Nothing is handled unless composing, which createInputConnection sets only in landscape
        // orientation.
        if (owner.composing) {
            ClipboardManager cm = (ClipboardManager)owner.view.getContext().getSystemService(
                    Activity.CLIPBOARD_SERVICE);

            int start = Selection.getSelectionStart(owner.text);
            int end = Selection.getSelectionEnd(owner.text);

            int selStart, selEnd;

            // Normalizes a backward selection so selStart <= selEnd; e.g. start 7, end 3 gives
            // selStart 3, selEnd 7.
            if (start < end) {
                selStart = start;
                selEnd = end;
            } else {
                selStart = end;
                selEnd = start;
            }

            switch (id) {
                case android.R.id.selectAll:

                    // Selects the whole text, then reports it to the callback and the IME with
                    // FLAG_SELECTING added.
                    Selection.setSelection(owner.text, 0, owner.text.length());
                    if (owner.composing && owner.extractedText != null) {
                        if (owner.callback != null) {
                            owner.callback.onCursorMoved(Selection.getSelectionEnd(owner.text));
                        }

                        final InputMethodManager imm = (InputMethodManager)owner.view.getContext()
                                .getSystemService(Activity.INPUT_METHOD_SERVICE);
                        owner.extractedText.text = owner.text;
                        owner.extractedText.selectionStart = Selection.getSelectionStart(owner.text);
                        owner.extractedText.selectionEnd = Selection.getSelectionEnd(owner.text);
                        owner.extractedText.partialStartOffset = 0;
                        // Offsets 0 through Integer.MAX_VALUE report the change as running to the
                        // end of the text.
                        owner.extractedText.partialEndOffset = Integer.MAX_VALUE;
                        owner.extractedText.flags = ExtractedText.FLAG_SELECTING
                                | ExtractedText.FLAG_SINGLE_LINE;
                        imm.updateExtractedText(owner.view, owner.extractedToken,
                                owner.extractedText);
                    }

                    return true;

                case android.R.id.cut:

                    // An empty selection cuts everything. The cursor is reported at the current
                    // length, the whole text goes to the clipboard, and the text is emptied; e.g.
                    // "abc" with the caret at 1 leaves "" and a clipboard of "abc".
                    if (start == end) {
                        if (owner.callback != null) {
                            owner.callback.onCursorMoved(owner.text.length());
                        }
                        cm.setText(owner.text.toString());
                        owner.text.delete(0, owner.text.length());
                    } else {
                        // Cut
                        cm.setText(owner.text.toString().substring(selStart, selEnd));
                        // The selection collapses to its end and the IME is updated before the
                        // deletion, so that update still shows the text before the cut.
                        Selection.setSelection(owner.text, selEnd, selEnd);
                        if (owner.composing && owner.extractedText != null) {
                            if (owner.callback != null) {
                                owner.callback.onCursorMoved(Selection.getSelectionEnd(owner.text));
                            }

                            final InputMethodManager imm = (InputMethodManager)owner.view
                                    .getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            owner.extractedText.text = owner.text;
                            owner.extractedText.selectionStart = Selection
                                    .getSelectionStart(owner.text);
                            owner.extractedText.selectionEnd = Selection.getSelectionEnd(owner.text);
                            owner.extractedText.partialStartOffset = 0;
                            owner.extractedText.partialEndOffset = Integer.MAX_VALUE;
                            owner.extractedText.flags = ExtractedText.FLAG_SINGLE_LINE;
                            imm.updateExtractedText(owner.view, owner.extractedToken,
                                    owner.extractedText);
                        }
                        // Deleting the normalized range fires ImeTextWatcher, which reports the
                        // removed count to the callback and refreshes extracted text again.
                        owner.text.delete(selStart, selEnd);
                    }

                    return true;

                case android.R.id.copy:

                    // Copy
                    Selection.setSelection(owner.text, selEnd, selEnd);
                    // Copying collapses the selection to its end too, but the text itself is never
                    // changed.
                    if (owner.composing && owner.extractedText != null) {
                        if (owner.callback != null) {
                            owner.callback.onCursorMoved(Selection.getSelectionEnd(owner.text));
                        }

                        final InputMethodManager imm = (InputMethodManager)owner.view.getContext()
                                .getSystemService(Activity.INPUT_METHOD_SERVICE);
                        owner.extractedText.text = owner.text;
                        owner.extractedText.selectionStart = Selection.getSelectionStart(owner.text);
                        owner.extractedText.selectionEnd = Selection.getSelectionEnd(owner.text);
                        owner.extractedText.partialStartOffset = 0;
                        owner.extractedText.partialEndOffset = Integer.MAX_VALUE;
                        owner.extractedText.flags = ExtractedText.FLAG_SINGLE_LINE;
                        imm.updateExtractedText(owner.view, owner.extractedToken,
                                owner.extractedText);
                    }
                    // As with cut, an empty selection copies the whole text.
                    if (selStart == selEnd) {
                        cm.setText(owner.text.toString());
                    } else {
                        cm.setText(owner.text.toString().subSequence(selStart, selEnd));
                    }

                    return true;

                case android.R.id.paste:

                    // A null clip leaves the text untouched, yet the action still counts as
                    // handled.
                    CharSequence clip = cm.getText();
                    if (clip != null) {
                        Selection.setSelection(owner.text, selEnd, selEnd);
                        // The clip replaces the normalized range. With an empty selection it is
                        // inserted at the caret; e.g. caret 2 in "abcd" with clip "XY" gives
                        // "abXYcd".
                        owner.text.replace(selStart, selEnd, clip);
                    }

                    return true;

                case android.R.id.switchInputMethod:
                    // Only opens the system input method picker; selection and callback are left
                    // alone.
                    final InputMethodManager oldImm = (InputMethodManager)owner.view.getContext()
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (oldImm != null) {
                        oldImm.showInputMethodPicker();
                    }
                    return true;

                // The selection is not changed here, only reported, and the update carries
                // FLAG_SELECTING.
                case android.R.id.startSelectingText:
                    // Handles start selection
                    if (owner.composing && owner.extractedText != null) {
                        if (owner.callback != null) {
                            owner.callback.onCursorMoved(Selection.getSelectionEnd(owner.text));
                        }

                        final InputMethodManager imm = (InputMethodManager)owner.view.getContext()
                                .getSystemService(Activity.INPUT_METHOD_SERVICE);
                        owner.extractedText.text = owner.text;
                        owner.extractedText.selectionStart = Selection.getSelectionStart(owner.text);
                        owner.extractedText.selectionEnd = Selection.getSelectionEnd(owner.text);
                        owner.extractedText.partialStartOffset = 0;
                        owner.extractedText.partialEndOffset = Integer.MAX_VALUE;
                        owner.extractedText.flags = ExtractedText.FLAG_SELECTING
                                | ExtractedText.FLAG_SINGLE_LINE;
                        imm.updateExtractedText(owner.view, owner.extractedToken,
                                owner.extractedText);
                    }

                    return true;

                // Collapses the selection to its end and reports it without FLAG_SELECTING.
                case android.R.id.stopSelectingText:
                    // Handles stop selection
                    Selection.setSelection(owner.text, selEnd, selEnd);
                    if (owner.composing && owner.extractedText != null) {
                        if (owner.callback != null) {
                            owner.callback.onCursorMoved(Selection.getSelectionEnd(owner.text));
                        }

                        final InputMethodManager imm = (InputMethodManager)owner.view.getContext()
                                .getSystemService(Activity.INPUT_METHOD_SERVICE);
                        owner.extractedText.text = owner.text;
                        owner.extractedText.selectionStart = Selection.getSelectionStart(owner.text);
                        owner.extractedText.selectionEnd = Selection.getSelectionEnd(owner.text);
                        owner.extractedText.partialStartOffset = 0;
                        owner.extractedText.partialEndOffset = Integer.MAX_VALUE;
                        owner.extractedText.flags = ExtractedText.FLAG_SINGLE_LINE;
                        imm.updateExtractedText(owner.view, owner.extractedToken,
                                owner.extractedText);
                    }

                    return true;

                default:
                    // Unknown ids fall through to return false.
                    break;
            }
        }
        // We don't handle the rest of the context menu actions here.
        return false;

    }

    @Override
    public final boolean performEditorAction(int editorAction) {

        // Every editor action is consumed while composing: the soft keyboard is hidden and the
        // base class never sees the action.
        if (owner.composing) {
            final InputMethodManager imm = (InputMethodManager)owner.view.getContext()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Hide soft keyboard
            imm.hideSoftInputFromWindow(owner.view.getWindowToken(), 0);
            // Collapses any range to its end before the IME is updated.
            int move = Selection.getSelectionEnd(owner.text);
            Selection.setSelection(owner.text, move, move);
            if (owner.composing && owner.extractedText != null) {
                if (owner.callback != null) {
                    owner.callback.onCursorMoved(Selection.getSelectionEnd(owner.text));
                }

                final InputMethodManager imm2 = (InputMethodManager)owner.view.getContext()
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                owner.extractedText.text = owner.text;
                owner.extractedText.selectionStart = Selection.getSelectionStart(owner.text);
                owner.extractedText.selectionEnd = Selection.getSelectionEnd(owner.text);
                owner.extractedText.partialStartOffset = 0;
                owner.extractedText.partialEndOffset = Integer.MAX_VALUE;
                owner.extractedText.flags = ExtractedText.FLAG_SINGLE_LINE;
                imm2.updateExtractedText(owner.view, owner.extractedToken, owner.extractedText);
            }
            return true;
        }
        // Outside composing, the base class handles the action.
        return super.performEditorAction(editorAction);
    }

    @Override
    public final boolean setSelection(int start, int end) {

        // A negative start is ignored but still reported as success, and the base class never sees
        // it.
        if (start < 0) {
            return true;
        }
        // The base class applies the selection to getEditable(), which is the buffer's text.
        super.setSelection(start, end);
        // Notifying application about changes through callback functions.
        // Extracted text needs to be sent only for composing view type
        if (owner.composing && start <= owner.text.length() && end <= owner.text.length()) {
            // A range pushes full extracted text with FLAG_SELECTING once extractedText exists,
            // while a caret only notifies the callback. E.g. with "hello", (1,4) reports cursor 4
            // to the callback and the IME, but (2,2) calls onCursorMoved(2) only.
            if (start != end) {
                if (owner.composing && owner.extractedText != null) {
                    if (owner.callback != null) {
                        owner.callback.onCursorMoved(Selection.getSelectionEnd(owner.text));
                    }

                    final InputMethodManager imm = (InputMethodManager)owner.view.getContext()
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    owner.extractedText.text = owner.text;
                    owner.extractedText.selectionStart = Selection.getSelectionStart(owner.text);
                    owner.extractedText.selectionEnd = Selection.getSelectionEnd(owner.text);
                    owner.extractedText.partialStartOffset = 0;
                    owner.extractedText.partialEndOffset = Integer.MAX_VALUE;
                    owner.extractedText.flags = ExtractedText.FLAG_SELECTING
                            | ExtractedText.FLAG_SINGLE_LINE;
                    imm.updateExtractedText(owner.view, owner.extractedToken, owner.extractedText);
                }
            } else {
                if (owner.callback != null) {
                    owner.callback.onCursorMoved(end);
                }

            }
        }

        // Returns true whatever the base call returned.
        return true;
    }
}
