/*
 * Keeps a linear undo and redo history. addUpdate collects updates in an open list until
 * setSelectionRange, setSelection or undo commits them as one Transaction. transactionIndex points
 * at the last applied transaction, -1 when none. undo replays a transaction backwards with old
 * content and redo replays the next one forwards with new content; both run between layout
 * beginEdit and endEdit, then move the cursor. Recording after an undo drops the redo tail, and
 * each update appended as a new entry posts every listener's refresh task.
 */
package unnamed;

import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;
import com.qo.android.quickword.editors.MVBaseEditor.ContentUpdate;
import com.qo.android.quickword.editors.MVBaseEditor.ContentUpdate.CUType;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XTable;

public final class UndoManager2 {
    /**
     * Typed empty array for toArray, so the listener snapshot comes back as RefreshRequest[].
     */
    private static RefreshRequest[] EMPTY_LISTENERS;
    /**
     * Selection stored by setSelectionRange and given to the next transaction committed.
     */
    private TextPosition startSelection;
    private TextPosition endSelection;
    /**
     * Null when no transaction is open. It is created in addUpdate, whose first update is always
     * appended, so it is never empty while non-null.
     */
    private List openUpdates;
    private List transactions;
    private int transactionIndex;
    private ArrayList listeners;

    /**
     * Because the open list is never empty, the last update exists and its end becomes the
     * transaction's redo cursor position. The new transaction becomes current, and openUpdates
     * goes back to null.
     */
    private void commitOpenUpdates() {
        if (openUpdates != null) {
            MVBaseEditor.ContentUpdate[] array = (MVBaseEditor.ContentUpdate[]) openUpdates.toArray(new MVBaseEditor.ContentUpdate[0]);
            Transaction value = new Transaction(startSelection, endSelection, array, array[array.length - 1].end);
            transactions.add(value);
            transactionIndex = transactions.size() - 1;
            openUpdates = null;
        }
    }

    /**
     * Iterates over a snapshot of the listeners. Removing the task before posting it keeps at most
     * one pending run per task, so bursts of updates cause one refresh.
     */
    private void notifyListeners() {
        RefreshRequest[] array = (RefreshRequest[]) listeners.toArray(EMPTY_LISTENERS);
        for (int i = 0; i < array.length; ++i) {
            final RefreshRequest refreshRequest = array[i];
            Quickword.getPageControlOf(refreshRequest.quickword).removeCallbacks(refreshRequest.refreshTask);
            Quickword.getPageControlOf(refreshRequest.quickword).post(refreshRequest.refreshTask);
        }
    }

    // -2 while only an uncommitted transaction exists, -1 when there is none
    public final int getCurrentTransactionId() {
        return (this.transactionIndex != -1) ? ((Transaction) this.transactions.get(this.transactionIndex)).getId() : ((this.openUpdates != null) ? -2 : -1);
    }

    /**
     * Any open updates are committed first, so the edit still in progress is the one undone. It
     * throws IllegalStateException when nothing is committed.
     */
    public final void undo() {
        if (this.openUpdates != null) {
            this.commitOpenUpdates();
        }
        if (this.transactionIndex == -1) {
            throw new IllegalStateException("Couldn't be performed. Nothing to undo. transactionIdx: " + this.transactionIndex);
        }
        Quickword.getInstance().getPageControl().getFormatController().endSelection();
        Quickword.getInstance().getPageControl().commitEdit();
        Quickword.getInstance().getPageControl().getTouchListenerRegistry().reset();
        Quickword.getInstance().getPageControl().getLayout().beginEdit();
        Transaction transaction = (Transaction) this.transactions.get(this.transactionIndex);
        // Updates are reversed last-first so each one meets the document state that its own change
        // produced.
        for (int i = transaction.updates.length - 1; i >= 0; --i) {
            MVBaseEditor.ContentUpdate update = transaction.updates[i];
            switch (update.type) {
                case NUMBERING: {
                    MVBaseEditor.setNumbering(update.oldNumbering, update.numId);
                    break;
                }
                case PARAGRAPH: {
                    if (update.newContent == null) {
                        MVBaseEditor.insertParagraphContent(update.start, (XParagraph) update.oldContent);
                        // Content fields are stored so that undo applies oldContent. The paragraph
                        // case with no old content re-inserts what oldContent holds.
                        break;
                    }
                    // No old content means the paragraph was inserted, so undo deletes it; with
                    // both sides present the old paragraph replaces the current one.
                    if (update.oldContent == null) {
                        MVBaseEditor.deleteParagraph(update.start);
                        break;
                    }
                    MVBaseEditor.replaceParagraphContent(update.start, (XParagraph) update.oldContent);
                    break;
                }
                case INSERT_TABLE: {
                    if (update.newContent == null) {
                        MVBaseEditor.insertTableContent(update.start, (XTable) update.oldContent);
                        break;
                    }
                    if (update.oldContent == null) {
                        MVBaseEditor.removeTable(update.end);
                        break;
                    }
                    MVBaseEditor.replaceTable(update.start, (XTable) update.oldContent);
                    break;
                }
                case DELETE_TABLE: {
                    // The removed table is inserted again at the update's end position.
                    MVBaseEditor.insertTableContent(update.end, (XTable) update.oldContent);
                    break;
                }
                default: {
                    // Every other type reverses itself through its own undo().
                    update.undo();
                    break;
                }
            }
        }
        // Moved back only after the replay loop finishes.
        --this.transactionIndex;
        Quickword.getInstance().getPageControl().getLayout().endEdit();
        if (transaction.selectionBefore != null) {
            Quickword.getInstance().getPageControl().getSelectionManager().setCursor(transaction.selectionBefore);
        }
        // With an end selection the range from selectionBefore to selectionAfter is selected after
        // hiding the paste toolbar.
        if (transaction.selectionAfter != null) {
            Quickword.getInstance().getPageControl().hidePasteToolbar();
            Quickword.getInstance().getPageControl().getFormatController().setSelection(transaction.selectionBefore, transaction.selectionAfter);
        }
        if (transaction.selectionBefore != null) {
            Quickword.getInstance().getPageControl().updateCursor(transaction.selectionBefore);
        }
    }

    public final void addListener(final RefreshRequest refreshRequest) {
        this.listeners.add(refreshRequest);
    }

    public final void setSelection(final TextPosition textPosition) {
        this.setSelectionRange(textPosition, null);
    }

    /**
     * Committing first ends the current transaction, so updates added after this call start a new
     * one with this selection.
     */
    public final void setSelectionRange(TextPosition startSelection, TextPosition endSelection) {
        if (this.openUpdates != null) {
            this.commitOpenUpdates();
        }
        this.startSelection = startSelection;
        this.endSelection = endSelection;
    }

    public final void addUpdate(final MVBaseEditor.ContentUpdate update) {
        if (this.openUpdates == null) {
            this.openUpdates = new ArrayList();
        }
        // Fold the update into the previous one where possible instead of recording it separately
        boolean append = true;
        if (this.openUpdates.size() > 0) {
            final MVBaseEditor.ContentUpdate last = (MVBaseEditor.ContentUpdate) this.openUpdates.get(this.openUpdates.size() - 1);
            // Two replacements at the same start merge, unless the last is INSERT_TABLE: the last
            // update keeps its oldContent and takes the new end and content, so repeated edits to
            // one paragraph undo in one step.
            if (update.newContent != null && update.oldContent != null) {
                if (last.newContent != null && last.oldContent != null && last.type != MVBaseEditor.ContentUpdate.CUType.INSERT_TABLE) {
                    if (TextPosition.POSITION_COMPARATOR.compare(new TextPosition(last.start, 0), new TextPosition(update.start, 0)) == 0) {
                        append = false;
                        last.end = update.end;
                        last.newContent = update.newContent;
                    }
                } else if (last.newContent != null && last.type == MVBaseEditor.ContentUpdate.CUType.INSERT_TABLE && update.type == MVBaseEditor.ContentUpdate.CUType.INSERT_TABLE && TextPosition.POSITION_COMPARATOR.compare(new TextPosition(last.end, 0), new TextPosition(update.start, 0)) == 0) {
                    append = false;
                    last.newContent = update.newContent;
                }
            } else if (last.type == MVBaseEditor.ContentUpdate.CUType.INSERT_TABLE && update.type == MVBaseEditor.ContentUpdate.CUType.EDIT_TABLE && PathNode.isSamePathPrefix(last.end, update.getPosition())) {
                append = false;
            }
        }
        if (append) {
            this.openUpdates.add(update);
        }
        // Once an update is recorded after undo, transactions past the index are dropped. Example:
        // 5 transactions at index 2 keeps entries 0..2.
        if (this.transactionIndex < this.transactions.size() - 1) {
            this.transactions = this.transactions.subList(0, this.transactionIndex + 1);
        }
        // Merged or skipped updates do not notify listeners.
        if (append) {
            this.notifyListeners();
        }
    }

    public final boolean canUndo() {
        // Open updates count as undoable because undo commits them before replaying.
        return this.transactionIndex >= 0 || (this.openUpdates != null && this.openUpdates.size() > 0);
    }

    /**
     * Throws IllegalStateException while updates are open and IllegalArgumentException when no
     * transaction follows the index. Otherwise it reapplies the next transaction's new content in
     * recorded order and moves the cursor to its final selection.
     */
    public final void redo() {
        if (this.openUpdates != null) {
            throw new IllegalStateException("There are opened transaction. updates: " + this.openUpdates.size() + ", transactionIdx: " + this.transactionIndex);
        }
        if (this.transactionIndex >= this.transactions.size() - 1) {
            throw new IllegalArgumentException("Couldn't be performed. Nothing to redo. transactionIdx: " + this.transactionIndex);
        }
        Quickword.getInstance().getPageControl().getFormatController().endSelection();
        Quickword.getInstance().getPageControl().commitEdit();
        Quickword.getInstance().getPageControl().getTouchListenerRegistry().reset();
        Quickword.getInstance().getPageControl().getLayout().beginEdit();
        final Transaction transaction = (Transaction) this.transactions.get(this.transactionIndex + 1);
        for (int i = 0; i < transaction.updates.length; ++i) {
            final MVBaseEditor.ContentUpdate update = transaction.updates[i];
            switch (update.type) {
                case NUMBERING: {
                    MVBaseEditor.setNumbering(update.newNumbering, update.numId);
                    break;
                }
                case PARAGRAPH: {
                    if (update.newContent == null) {
                        MVBaseEditor.deleteParagraph(update.start);
                        break;
                    }
                    if (update.oldContent == null) {
                        MVBaseEditor.insertParagraphContent(update.start, (XParagraph) update.newContent);
                        break;
                    }
                    MVBaseEditor.replaceParagraphContent(update.start, (XParagraph) update.newContent);
                    break;
                }
                case INSERT_TABLE: {
                    if (update.newContent == null) {
                        MVBaseEditor.removeTable(update.start);
                        break;
                    }
                    if (update.oldContent == null) {
                        MVBaseEditor.insertTableContent(update.start, (XTable) update.newContent);
                        break;
                    }
                    MVBaseEditor.replaceTable(update.start, (XTable) update.newContent);
                    break;
                }
                case DELETE_TABLE: {
                    MVBaseEditor.removeTable(update.start);
                    break;
                }
                default: {
                    update.redo();
                    break;
                }
            }
        }
        ++this.transactionIndex;
        Quickword.getInstance().getPageControl().getLayout().endEdit();
        TextPosition textPosition = transaction.finalSelection;
        // Inside a table, place the cursor in the table's first row
        if (textPosition.isNested()) {
            textPosition = PathNode.findFirstParagraph(PathNode.getParentTable(textPosition, Quickword.getInstance().getDocumentReader()), textPosition, 0);
        }
        Quickword.getInstance().getPageControl().getSelectionManager().setCursor(textPosition);
        Quickword.getInstance().getPageControl().updateCursor(textPosition);
    }

    public final boolean canRedo() {
        // True when any committed transaction lies after the current index.
        return this.transactionIndex < this.transactions.size() - 1;
    }

    static {
        UndoManager2.EMPTY_LISTENERS = new RefreshRequest[0];
    }

    /**
     * Starts with an empty history at index -1 and no open transaction.
     */
    public UndoManager2() {
        this.transactions = new ArrayList();
        this.transactionIndex = -1;
        this.listeners = new ArrayList();
    }
}
