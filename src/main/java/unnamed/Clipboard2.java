/*
 * Keeps what a sheet copy produced and decides what a later paste writes. copy stores the cell
 * rows, turns them into tab- and newline-separated text, puts that text on the system clipboard
 * and remembers it in copiedText. readFromClipboard compares the system clipboard's text with
 * copiedText. Equal text means the own copy is still current; other text is parsed into
 * ClipboardCell rows, switches pasteState to 1 and drops the copied cells. clear resets the copy
 * state but keeps copiedText, and every system clipboard access is skipped when no application
 * context is available.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.qo.android.quicksheet.Quicksheet;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet clipboard: the cells copied inside the sheet screen with their range, sheet and
 * selection mode, and the row or column formats of a whole-row or whole-column copy. A copy is also
 * put on the system clipboard as tab-separated text; when the system clipboard later holds other
 * text, that text is what a paste writes (pasteState 1) instead of the copied cells (pasteState 0).
 */
public final class Clipboard2 {
    /**
     * Set by callers; dropped by readFromClipboard when other text takes over, and by clear.
     */
    public CellRange range;
    /** The sheet the cells were copied from. */
    public int copyFlag = -1;
    /** The selection mode at the copy. */
    public int copyCount;
    /** 0: paste the copied cells; 1: paste the text rows read from the system clipboard. */
    public int pasteState;
    /**
     * Filled only by readFromClipboard, with one inner list per line and one ClipboardCell per
     * tab-separated field; copy sets it back to null.
     */
    public List<List<ClipboardCell>> pastedRows;
    /** Row formats of a whole-row copy. */
    public List<CellStyle> pendingRows;
    /** Column formats of a whole-column copy. */
    public List<CellStyle> spareRows;
    /**
     * The rows given to copy, kept as the same list object; null after readFromClipboard or clear.
     */
    public List<List<FormulaCell>> copiedRows;
    /** The text this clipboard put on the system clipboard at its last copy. */
    private String copiedText;

    /**
     * Returns the stored list itself, so changes made through it change the clipboard's copy.
     */
    public final List<List<FormulaCell>> getCopiedRows() {
        return copiedRows;
    }

    /** Keeps the copied cells and puts their text on the system clipboard. */
    public final void copy(List<List<FormulaCell>> rows) {
        copiedRows = rows;
        // A new copy replaces any text taken from the system clipboard, so the next paste writes
        // these cells.
        pastedRows = null;
        pasteState = 0;
        // Example: rows [[a, b], [c]] give "a\tb\nc". Tabs go between fields and newlines between
        // rows, with none at the end.
        StringBuilder text = new StringBuilder();
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (i > 0) {
                    text.append('\n');
                }
                List<FormulaCell> row = rows.get(i);
                for (int j = 0; j < row.size(); j++) {
                    if (j > 0) {
                        text.append('\t');
                    }
                    FormulaCell cell = row.get(j);
                    // A null cell, or a cell without formatted text, leaves an empty field so
                    // later columns keep their positions.
                    if (cell != null && cell.getFormattedText() != null) {
                        text.append(cell.getFormattedText());
                    }
                }
            }
        }
        // Remembered so readFromClipboard can tell this text apart from text placed on the system
        // clipboard afterwards.
        copiedText = text.toString();
        ClipboardManager clipboard = systemClipboard();
        if (clipboard != null) {
            // With no application context nothing reaches the system clipboard, but copiedText is
            // still set.
            clipboard.setPrimaryClip(ClipData.newPlainText("cells", copiedText));
        }
    }

    /**
     * Takes the system clipboard's text as the rows to paste when it is not the text of this
     * clipboard's own copy; the copied cells and their range are dropped then.
     */
    public final void readFromClipboard() {
        String text = readClipboardText();
        // Equal text means the system clipboard still holds this clipboard's own copy, so the
        // copied cells stay the paste source; missing or empty text changes nothing.
        if (text == null || text.length() == 0 || text.equals(copiedText)) {
            return;
        }
        List<List<ClipboardCell>> rows = new ArrayList<List<ClipboardCell>>();
        // The -1 limit keeps empty trailing fields and lines, and \r?\n accepts both LF and CRLF
        // line ends.
        for (String line : text.split("\r?\n", -1)) {
            List<ClipboardCell> cells = new ArrayList<ClipboardCell>();
            for (String field : line.split("\t", -1)) {
                cells.add(new ClipboardCell(field));
            }
            rows.add(cells);
        }
        // a final line break ends the last line; it starts no empty row
        if (rows.size() > 1 && text.endsWith("\n")) {
            // Example: "1\t2\n3\n" splits into three lines with the last one empty, and dropping
            // it leaves rows [[1, 2], [3]]. Text that is only "\n" keeps one row holding one empty
            // cell.
            rows.remove(rows.size() - 1);
        }
        pastedRows = rows;
        pasteState = 1;
        range = null;
        copiedRows = null;
        pendingRows = null;
        spareRows = null;
        // Recording the taken text makes a later call with unchanged system text return early
        // instead of parsing it again.
        copiedText = text;
    }

    /** The text on the system clipboard, null when it holds none. */
    public final String readClipboardText() {
        ClipboardManager clipboard = systemClipboard();
        // Null when there is no clipboard service, no clip, or a clip with no items.
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return null;
        }
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
        // The first item may carry no text, for example a URI item, and that also gives null.
        return text != null ? text.toString() : null;
    }

    /**
     * Resets to nothing copied and sets copyFlag back to -1. copiedText and copyCount are left as
     * they are, so system text equal to the last copy is still not taken as a paste.
     */
    public final void clear() {
        range = null;
        copyFlag = -1;
        pasteState = 0;
        pastedRows = null;
        pendingRows = null;
        spareRows = null;
        copiedRows = null;
    }

    private static ClipboardManager systemClipboard() {
        // A null context gives null, and every caller checks for that.
        Context context = Quicksheet.getAppContext();
        return context != null ? (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE) : null;
    }
}
