/*
 * One shared instance builds two lookups when created: glyph name to Unicode from GlyphNameTable,
 * and glyph name to MacRoman code from StandardEncodings. lookupCode and codeFor query them, while
 * getMapper, hasSymbolic and hasIdentity give fixed answers.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Glyph names and the characters they stand for (from the glyph name table), with the switches
 * for reading fonts whose glyph names are unknown.
 */
final class FontRegistry {
    static final FontRegistry instance = new FontRegistry();

    private final Hashtable unicodeByName = new Hashtable(GlyphNameTable.glyphEntries.length * 2);
    private final Hashtable macCodeByName = new Hashtable(512);

    private FontRegistry() {
        for (int i = 0; i < GlyphNameTable.glyphEntries.length; i++) {
            GlyphEntry e = GlyphNameTable.glyphEntries[i];
            unicodeByName.put(e.name, Integer.valueOf(e.code));
        }
        for (int i = 0; i < 256; i++) {
            String name = StandardEncodings.macRomanEncoding[i];
            // When a name sits at several codes, the lowest code is kept.
            if (name != null && !macCodeByName.containsKey(name)) {
                macCodeByName.put(name, Integer.valueOf(i));
            }
        }
    }

    /** The Unicode value a glyph name stands for ("uniXXXX" and "uXXXX" too); 0 if unknown. */
    final int lookupCode(String name) {
        Integer u = (Integer) unicodeByName.get(name);
        if (u != null) {
            return u.intValue();
        }
        try {
            // A known name wins; otherwise "uni" with four hex digits is parsed, so "uni0041"
            // gives 65.
            if (name.length() == 7 && name.startsWith("uni")) {
                return Integer.parseInt(name.substring(3), 16);
            }
            // Then a 'u' with four to six hex digits, so "u1F600" gives 128512; text that is not
            // hex falls to the catch and gives 0.
            if (name.length() >= 5 && name.length() <= 7 && name.charAt(0) == 'u') {
                return Integer.parseInt(name.substring(1), 16);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return 0;
    }

    /** The MacRoman code of a glyph name, 0 if it has none. */
    final int codeFor(String name) {
        Integer c = (Integer) macCodeByName.get(name);
        return c != null ? c.intValue() : 0;
    }

    /** A mapper that puts a font's characters in place of others; no font needs one here. */
    final GlyphMapper getMapper(String baseFont) {
        return null;
    }

    /** Whether codes are read off glyph names such as "g12" or "Cd3" the table does not know. */
    final boolean hasSymbolic() {
        return true;
    }

    /** Whether codes still unread map to themselves. */
    final boolean hasIdentity() {
        return true;
    }
}
