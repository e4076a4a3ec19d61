/*
 * Plain mutable holder whose constructor allocates a six-element transform array and four-element
 * bbox array.
 */
package unnamed;

final class Type1CharState {
    double[] transform;
    double[] bbox;

    int penX;

    int penY;

    int llx;

    int lly;

    int urx;

    int ury;

    int mode;

    int depth;

    private Type1CharState() {
        transform = new double[6];
        bbox = new double[4];
    }

    Type1CharState(byte ignored) {
        this();
    }
}
