/*
 * Holds a single final pattern object. clone returns a new Shadow that shares the same pattern
 * object.
 */
package unnamed;

/**
 * The pattern a pattern colour space paints with (set with scn); the renderer does not paint
 * patterns, it keeps the one chosen for the graphics state.
 */
final class Shadow implements Cloneable {
    final Object pattern;

    Shadow(Object pattern) {
        this.pattern = pattern;
    }

    @Override
    public Object clone() {
        return new Shadow(pattern);
    }
}
