/*
 * Reads the object id from the first four bytes of the client data body.
 */
package unnamed;

/**
 * The reference of an embedded object's shape to its object (type 3009, in its client data): the
 * object's id, which orders it among the slide's objects.
 */
public final class OEShapeAtomRecord extends EscherClientData {

    public int getIndex() {
        // A body shorter than four bytes gives 0.
        return body.length >= 4 ? readInt(0) : 0;
    }
}
