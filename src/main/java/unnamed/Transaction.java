/*
 * Holds one undoable step: its content updates, the selection before and after it, and the
 * position where redo leaves the cursor. Each object gets the next value of a counter shared
 * across the class.
 */
package unnamed;

import com.qo.android.quickword.editors.MVBaseEditor;

final class Transaction {
    /**
     * Starts at 0 and rises by one per construction, so ids follow creation order.
     */
    private static int nextId;
    private final int transactionId;
    MVBaseEditor.ContentUpdate[] updates;
    TextPosition selectionBefore;
    TextPosition selectionAfter;
    TextPosition finalSelection;
    
    Transaction(final TextPosition selectionBefore, final TextPosition selectionAfter, final MVBaseEditor.ContentUpdate[] updates, final TextPosition finalSelection) {
        this.transactionId = Transaction.nextId++;
        this.updates = updates;
        this.selectionBefore = selectionBefore;
        this.selectionAfter = selectionAfter;
        this.finalSelection = finalSelection;
    }
    
    public final int getId() {
        return this.transactionId;
    }
    
    static {
        Transaction.nextId = 0;
    }
}
