/*
 * Declares whether a colour entry is defined, plus its index and colour arrays.
 */
package unnamed;

public interface ColorEntry2 {
    boolean isDefined();
    short[] getIndexes();
    short[] getColors();
}
