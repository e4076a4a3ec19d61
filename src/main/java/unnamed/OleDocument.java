/*
 * Wraps a root OleEntry and looks up streams among its direct children by name. Nested storages
 * are never searched.
 */
package unnamed;

import java.io.FileNotFoundException;

/** An OLE2 compound file as read: its root storage and the streams in it. */
public final class OleDocument {

    public final OleEntry root;

    public OleDocument(OleEntry root) {
        this.root = root;
    }

    /** The stream of the root storage with the name. */
    public OleEntry findStream(String name) throws FileNotFoundException {
        OleEntry entry = root.getChild(name);
        // A missing name and a storage of that name both throw FileNotFoundException, so the
        // result is always a stream.
        if (entry == null || entry.isStorage()) {
            throw new FileNotFoundException("no stream " + name);
        }
        return entry;
    }

    public DataStream openStream(String name) throws FileNotFoundException {
        // Each call wraps a new DataStream around the same entry.
        return new DataStream(findStream(name));
    }

    /** The property set stream of the name (such as "\005SummaryInformation"). */
    public Object getPropertySet(String name) throws FileNotFoundException {
        // Returns the stream entry itself, looked up like any other stream.
        return findStream(name);
    }
}
