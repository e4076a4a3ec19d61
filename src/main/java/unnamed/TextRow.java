/*
 * Chains rows of text, each holding the head of its own chain of glyph boxes.
 */
package unnamed;

/**
 * One row of text in the reading view: its glyph boxes, linked, and the next row.
 */
final class TextRow {
    GlyphBox firstBox;
    TextRow next;
}
