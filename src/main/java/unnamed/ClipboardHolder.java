/*
 * Creates one Clipboard2 along with the holder and hands out that same instance on every
 * getClipboard call.
 */
package unnamed;

/**
 * Holds the sheet clipboard for ClipboardManager2.
 */
public final class ClipboardHolder {
    private Clipboard2 clipboard = new Clipboard2();

    public final Clipboard2 getClipboard() {
        return clipboard;
    }
}
