/*
 * Text watcher attached as a span on ImeTextBuffer's text that turns each edit into ImeCallback
 * calls and refreshes the IME's extracted text. While the callback reports composing, it also
 * reports the last underline span as the composing range.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;

final class ImeTextWatcher implements TextWatcher {

    private ImeTextBuffer owner;

    ImeTextWatcher(ImeTextBuffer target) {

        owner = target;
    }

    @Override
    public final void afterTextChanged(Editable s) {

        if (owner.callback != null && owner.callback.isComposing()) {

            UnderlineSpan[] spans = s.getSpans(0, s.length(), UnderlineSpan.class);

            // No underline span, or an empty one, ends composing instead of reporting a range.
            if (spans == null || spans.length == 0) {
                owner.callback.onComposingEnd();
                return;
            }

            // Takes the last UnderlineSpan returned as the composing range.
            int start = s.getSpanStart(spans[spans.length - 1]);
            int end = s.getSpanEnd(spans[spans.length - 1]);
            if (start >= end) {
                owner.callback.onComposingEnd();
                return;
            }

            owner.callback.onRangeChanged(start, end);

        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // not required
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        if (owner.callback != null) {

            // A net shrink calls onClear first; e.g. replacing 3 chars with 1 gives count - before
            // = -2.
            if (count - before < 0) {
                owner.callback.onClear();
            }

            if (before > 0) {
                // Reports the cursor at the end of the replaced range, then the removed count;
                // e.g. start 2, before 3 gives onCursorMoved(5), then onCharDeleted(3).
                owner.callback.onCursorMoved(start + before);
                owner.callback.onCharDeleted(before);
            }

            if (count > 0) {
                // The inserted text occupies start to start + count in the new text.
                CharSequence newtext = s.subSequence(start, start + count);
                owner.callback.onTextInserted(newtext);
            }

            owner.updateExtractedText();
        }
    }

}
