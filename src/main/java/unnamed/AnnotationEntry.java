/*
 * An immutable triple of object number, generation and byte offset, with a readable form for logs.
 */
package unnamed;

/**
 * One entry of the cross-reference section an incremental update appends: an object number,
 * its generation and the byte offset of the object in the file.
 */
public final class AnnotationEntry {

    public final int number;
    public final int generation;
    public final int offset;

    public AnnotationEntry(int number, int generation, int offset) {
        this.number = number;
        this.generation = generation;
        this.offset = offset;
    }

    @Override
    public String toString() {
        // Example: number 12, generation 0, offset 3456 prints as "12 0 @3456".
        return number + " " + generation + " @" + offset;
    }
}
