/*
 * Plain record of four integer extents and an index starting at -1.
 */
package unnamed;

final class Type1Hint {
    int start;

    int width;

    int end;

    int height;

    int index = -1;

    Type1Hint() {
    }
}
