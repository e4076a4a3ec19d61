/*
 * Declares read access to a border's diagonal flag, weights, and its style and color codes.
 */
package unnamed;

public interface BorderStyle {

    boolean isDiagonal();

    int[] getWeights();

    short getStyle();

    short getColor();
}
