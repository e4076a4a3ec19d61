/*
 * Holds fourteen program slots that nothing here fills, so getFontProgram returns null for 0 to 13
 * and throws outside that range.
 */
package unnamed;

/**
 * The built-in programs of the 14 standard fonts, by font number. None is shipped: the standard
 * fonts are drawn with the system's sans, serif and monospace faces, so every entry is empty.
 */
final class FontCache {
    private final FontProgram[] programs = new FontProgram[14];

    final FontProgram getFontProgram(int i) {
        return programs[i];
    }
}
