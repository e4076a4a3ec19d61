/*
 * Value type for a PDF object number and generation. Two refs are equal when both match, so an
 * ObjectRef can serve as a hash key.
 */
package unnamed;

/**
 * An indirect reference "n g R" to a numbered object of a PDF file.
 */
public final class ObjectRef {
    /**
     * Both fields are mutable yet take part in equals and hashCode, so they must not change while
     * the ref is a key in a hash map or set.
     */
    public int number;
    public short generation;

    public ObjectRef(int number, int generation) {
        this.number = number;
        // The int is narrowed to a short, so generations above 32767 wrap around.
        this.generation = (short) generation;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ObjectRef && ((ObjectRef) other).number == number
                && ((ObjectRef) other).generation == generation;
    }

    @Override
    public int hashCode() {
        // Example: 12 0 R hashes to 12 * 31 + 0 = 372.
        return number * 31 + generation;
    }

    @Override
    public String toString() {
        return number + " " + generation + " R";
    }
}
