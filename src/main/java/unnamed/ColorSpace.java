/*
 * Holds the colour space number read from the box and a Params object created with it, so params
 * is never null.
 */
package unnamed;

/**
 * The enumerated colour space of a JP2 colour specification box, with the parameters of CIE Lab.
 */
final class ColorSpace {
    int id;
    final Params params = new Params();

    /** The Lab range and offset values and the illuminant. */
    static final class Params {
        int valueA;
        int valueB;
        int valueC;
        int valueD;
        int valueE;
        int valueF;
        int valueG;
    }
}
