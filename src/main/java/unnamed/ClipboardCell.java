/*
 * Wraps one field of pasted text exactly as given, possibly empty; readFromClipboard builds one
 * per tab-separated field.
 */
package unnamed;

/**
 * One cell of text that came from the system clipboard (a tab-separated field of a line).
 */
public final class ClipboardCell {
    public String text;

    public ClipboardCell(String text) {
        this.text = text;
    }
}
