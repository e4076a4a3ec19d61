/*
 * The first three lookups pick a subtable by index i, up to count(); glyphIndexByName takes no
 * subtable.
 */
package unnamed;

/**
 * The character maps of a font program: count subtables, each with its platform and encoding,
 * mapping character codes to glyph indexes.
 */
interface FontProgramReader {
    int count();

    int getPlatformId(int i);

    int getEncodingId(int i);

    int glyphIndex(int i, int code);

    int glyphIndexByName(String name);
}
