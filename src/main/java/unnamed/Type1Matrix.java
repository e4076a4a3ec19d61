/*
 * Holds a six-element double matrix, allocated on construction, and a count.
 */
package unnamed;

final class Type1Matrix {
    double[] matrix;

    int count;

    private Type1Matrix() {
        matrix = new double[6];
    }

    Type1Matrix(byte ignored) {
        this();
    }
}
