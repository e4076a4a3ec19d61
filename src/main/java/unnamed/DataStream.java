/*
 * Exposes an OleEntry's data array as an in-memory input stream read from its start.
 */
package unnamed;

import java.io.ByteArrayInputStream;

/** Reads the bytes of a stream of an OLE2 compound file. */
public final class DataStream extends ByteArrayInputStream {

    public DataStream(OleEntry entry) {
        super(entry.data);
    }
}
