/*
 * Plain mutable pair of integer x and y coordinates.
 */
package unnamed;

final class Type1Point {
    int pointX;

    int pointY;

    private Type1Point() {
    }

    Type1Point(byte ignored) {
        this();
    }
}
