/*
 * Pairs a blend mode name with its number. The name is interned, so it is identical to other
 * interned copies of the same string.
 */
package unnamed;

/**
 * A blend mode's name in an ExtGState (/BM) and the number the renderer knows it by.
 */
final class BlendMode {
    final String name;
    final int value;

    BlendMode(String name, int value) {
        this.name = name.intern();
        this.value = value;
    }
}
