/*
 * Builds an OleDocument from the buffer once, in the constructor. openStream then serves a named
 * stream of the root storage as a ByteArrayInputStream over that entry's data, and getRoot gives
 * the root storage for walking its streams and storages.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads the streams of an OLE2 compound file held in a buffer: the whole file read into memory,
 * or, for a large document, mapped from the file that {@code store} reads.
 */
public final class PropertySetReader {

    private final OleDocument file;

    public PropertySetReader(ByteBuffer buffer, TempFileStore store) throws IOException {
        this.file = new OleFileBuilder(buffer).build();
    }

    /** The stream of the root storage with this name, or null when there is none. */
    public InputStream openStream(String name) {
        OleEntry entry = file.root.getChild(name);
        // A storage has no stream data, so a name that finds a storage gives null, just as a
        // missing name does.
        return entry == null || entry.isStorage() ? null : new ByteArrayInputStream(entry.data);
    }

    /** The entries of the root storage: streams and storages. */
    public OleEntry getRoot() {
        return file.root;
    }
}
