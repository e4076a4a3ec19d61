/*
 * Receives input-method events for a TextCursorEditor and applies them to the document. Typed text
 * and deletions rebuild the cursor's paragraph through MVBaseEditor and replace it, then the
 * cursor, flags and page view are updated. Undo checkpoints are batched with a timestamp and a
 * character counter that both edit paths share. A one-shot pendingStyle chosen on deletion is
 * applied to the next insertion.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;

final class InputHandler implements ImeCallback {
    @Override
    public final boolean isComposing() {
        // Always reports composing, unlike NoOpInputListener.
        return true;
    }

    @Override
    public final void onClear() {
    }

    @Override
    public final void onCursorMoved(int i1) {
        // i1 becomes the new cursor offset in the same paragraph.
        session.cursor = new TextPosition(session.getCursor(), i1);
        session.setCursorSilently(session.cursor);
    }

    @Override
    public final void onCharDeleted(int i1) {
        session.pageControl.hidePasteToolbar();
        session.pageControl.hideFloatingToolbar();
        // Deletions clear the typed-character count, so typing after a delete starts a new count
        // toward the 15-character threshold.
        pendingCount = 0;

        // push an undo record at most every 15 seconds
        if (lastCommitTime == 0L || System.currentTimeMillis() - lastCommitTime > 15000L) {
            Quickword.getUndoStack().setSelection(session.getCursor());
            lastCommitTime = System.currentTimeMillis();
            pendingCount = 0;
        }

        XParagraph paragraph = PathNode.getParagraphAt(session.getCursor());
        int cursorPosition = session.getCursor().getCursorPos();
        // Chooses the style for the next insertion. Deleting the whole paragraph length keeps the
        // current or default style. A delete at the start, one reaching before offset 0, or one
        // removing a single space clears it. Otherwise the style at the cursor is used, or the
        // style just before it when the two are equal.
        if (i1 == paragraph.getTextLength()) {
            session.pendingStyle = session.getStyleOrDefault();
        } else if (cursorPosition <= 0 || cursorPosition - i1 < 0
                || paragraph.getText().subSequence(cursorPosition - i1, cursorPosition).equals(" ")) {
            session.pendingStyle = null;
        } else {
            FormatProperties cursorPosition1 = RunUtils.buildParagraphStyle(paragraph, cursorPosition);
            FormatProperties cursorPosition_previous = RunUtils.buildParagraphStyle(paragraph, cursorPosition - 1);
            if (!cursorPosition1.equals(cursorPosition_previous)) {
                session.pendingStyle = cursorPosition1;
            } else {
                session.pendingStyle = cursorPosition_previous;
            }
        }

        XParagraph cursorPosition2 = MVBaseEditor.removeChars(i1, cursorPosition, paragraph);
        // Example: with the cursor at 7 and i1 of 2, the checked range is offsets 5 to 7 and the
        // cursor ends at 5.
        TextPosition editor = new TextPosition(session.getCursor(), cursorPosition - i1);
        MVBaseEditor.replaceParagraph(session.getCursor(), cursorPosition2, editor);
        session.scheduleCursorBlink();
        session.modified = true;
        session.cursor = editor;
        session.composing = false;
        session.pageControl.scheduleToolbarUpdate();
        session.pageControl.showSelectionPopup();
        session.pageControl.postInvalidate();
        session.pageControl.hideScrollHandle();
        session.setCursorSilently(session.cursor);
    }

    @Override
    public final void onTextInserted(CharSequence charsequence) {
        if (!session.editing) {
            // The error is only logged, and the insert still goes ahead.
            AppLog.errorMessage("commit text into invisible editor");
        }
        int progressIndex = Quickword.getInstance().getProgressReporter().index;
        session.pageControl.hidePasteToolbar();
        session.pageControl.hideFloatingToolbar();

        Quickword.getInstance().onSaveFinished();

        if (session.pageControl.getBaseTabletToolbox() != null
                && session.pageControl.getBaseTabletToolbox().getVisibility() == View.VISIBLE) {
            session.pageControl.getBaseTabletToolbox().setVisibility(View.GONE);
        }

        // push an undo record every 15 seconds or after more than 15 typed characters
        pendingCount += charsequence.length();
        if (lastCommitTime == 0L ||
                System.currentTimeMillis() - lastCommitTime > 15000L
                || pendingCount > 15) {
            Quickword.getUndoStack().setSelection(session.getCursor());
            lastCommitTime = System.currentTimeMillis();
            pendingCount = 0;
        }

        XParagraph paragraph = PathNode.getParagraphAt(session.getCursor());
        int cursorPosition = session.getCursor().getCursorPos();

        XParagraph newParagraph;
        // A pending style is applied only to the inserted range [cursor, cursor + length) and is
        // then cleared, so it affects one insertion.
        if (session.pendingStyle != null) {
            Object aobj1[] = RunUtils
                    .splitRunsWithStyle(MVBaseEditor.insertTextContent(charsequence, cursorPosition, MVBaseEditor.getParagraphContent(paragraph)),
                            cursorPosition, cursorPosition + charsequence.length(), session.pendingStyle, session.getCurrentStyle());
            newParagraph = MVBaseEditor.buildParagraph((char[]) aobj1[0], (XCharacterRun[]) aobj1[1], paragraph);
            newParagraph.getProps().layoutOptions = null;
            session.pendingStyle = null;
        } else {
            newParagraph = MVBaseEditor.insertText(charsequence, cursorPosition, paragraph);
        }

        // Typing "abc" at offset 3 leaves the cursor at 6.
        TextPosition newCursorPosition = new TextPosition(session.getCursor(), cursorPosition + charsequence.length());
        MVBaseEditor.replaceParagraph(session.getCursor(), newParagraph, newCursorPosition);
        session.scheduleCursorBlink();
        session.modified = true;
        session.commitPendingChanges();
        session.cursor = newCursorPosition;
        session.composing = false;
        session.pageControl.scheduleToolbarUpdate();
        session.pageControl.showSelectionPopup();
        session.pageControl.postInvalidate();
        session.pageControl.hideScrollHandle();
        session.setCursorSilently(session.cursor);
    }

    @Override
    public final void onComposingEnd() {
        session.composing = false;
    }

    @Override
    public final void onRangeChanged(int j1, int k1) {
        // The range offsets are taken relative to the current cursor's paragraph.
        session.composing = true;
        session.selectionStart = new TextPosition(session.cursor, j1);
        session.selectionEnd = new TextPosition(session.cursor, k1);
    }

    private TextCursorEditor session;
    private int pendingCount;
    private long lastCommitTime;

    private InputHandler(TextCursorEditor session) {
        this.session = session;
        pendingCount = 0;
        lastCommitTime = 0L;
    }

    InputHandler(TextCursorEditor session, byte byte1) {
        this(session);
    }

    /**
     * Clearing lastCommitTime makes the next edit record an undo checkpoint.
     */
    public final void reset() {
        pendingCount = 0;
        lastCommitTime = 0L;
    }
}
