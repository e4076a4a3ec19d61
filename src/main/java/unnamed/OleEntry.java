/*
 * A node of the compound file's tree. Whether it is a stream or a storage is fixed by the
 * constructor: null data makes a storage with an empty, modifiable child list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A stream, or a storage holding further entries, of an OLE2 compound file. */
public final class OleEntry {

    public final String name;
    /** The stream's bytes; null for a storage. */
    public byte[] data;
    /** The entries of a storage; null for a stream. */
    public List<OleEntry> children;
    /**
     * Sixteen zero bytes until a read copies the directory entry's class id. The writer copies all
     * 16 bytes back out.
     */
    public byte[] classId = new byte[16];

    public OleEntry(String name, byte[] data) {
        this.name = name;
        this.data = data;
        if (data == null) {
            children = new ArrayList<OleEntry>();
        }
    }

    public boolean isStorage() {
        return children != null;
    }

    /** The child of this storage with the name, compared as the format does, ignoring case; or null. */
    public OleEntry getChild(String childName) {
        // A stream always returns null. When two children's names differ only in case, the first
        // one in list order is returned.
        if (children != null) {
            for (OleEntry child : children) {
                if (child.name.equalsIgnoreCase(childName)) {
                    return child;
                }
            }
        }
        return null;
    }
}
