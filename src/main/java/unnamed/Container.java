/*
 * Holds only a reference to its first TextRow, which starts out null.
 */
package unnamed;

/**
 * Text in the reading view's layout: rows of glyph boxes.
 */
final class Container {
    TextRow firstRow;
}
