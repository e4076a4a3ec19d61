/*
 * Maps a font's character codes to Unicode values in both directions. The table is filled from a
 * base array through create, from single entries through setMapping, or from a /ToUnicode CMap
 * through readCMap. Later writes for the same code replace earlier ones, so a CMap read after
 * create overrides the base mapping. Forward lookups copy values into the caller's buffer; reverse
 * lookups scan the whole table.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps a font's character codes to the Unicode text they stand for (one or more chars each), as
 * the encoding's glyph names or a /ToUnicode CMap say.
 */
final class GlyphMapper {
    /**
     * Keys are Integer codes and values are int arrays of one or more Unicode values.
     */
    private final HashMap map = new HashMap();

    private GlyphMapper() {
    }

    /** A mapper giving code i the single value base[i] (none where it is 0). */
    static GlyphMapper create(int[] base) {
        GlyphMapper m = new GlyphMapper();
        for (int i = 0; i < base.length; i++) {
            // Zero entries are skipped, so those codes have no mapping instead of mapping to 0.
            if (base[i] != 0) {
                m.map.put(Integer.valueOf(i), new int[] {base[i]});
            }
        }
        return m;
    }

    /** Writes the text of code into buf; returns how many values, 0 when it has none. */
    final int map(int code, int[] buf) {
        int[] u = (int[]) map.get(Integer.valueOf(code));
        if (u == null) {
            return 0;
        }
        // Output is cut to the buffer's length: a mapping of three values into a two-slot buffer
        // writes two values and returns 2.
        int n = Math.min(u.length, buf.length);
        System.arraycopy(u, 0, buf, 0, n);
        return n;
    }

    /** The code whose text is the character c, or 0 (.notdef) when none has it: a code of the font's single bytes. */
    final int map(char c) {
        // A linear scan over the whole table. Only single-value mappings can match, and when
        // several codes share c the HashMap's order decides which one is returned.
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            int[] u = (int[]) e.getValue();
            if (u.length == 1 && u[0] == c) {
                return ((Integer) e.getKey()).intValue();
            }
        }
        return 0;
    }

    final void setMapping(int code, int[] values, int n) {
        // Only the first n values are copied, so the caller may reuse its values array afterwards.
        int[] u = new int[n];
        System.arraycopy(values, 0, u, 0, n);
        map.put(Integer.valueOf(code), u);
    }

    /** Reads the bfchar and bfrange mappings of a /ToUnicode CMap stream. */
    final void readCMap(PdfObject stream, int bits) {
        ObjectParser parser = new ObjectParser(null, new PdfLexer2(stream), false);
        while (parser.token.type != 12) {
            // Inside a bfchar section, source and destination objects are read in pairs for as
            // long as the token type is 6.
            if (parser.token.type == 5 && parser.token.value == "beginbfchar") {
                parser.advance();
                while (parser.token.type == 6) {
                    Object src = parser.parseObject();
                    Object dst = parser.parseObject();
                    // Both objects are read before this check, so a source that is not a string
                    // skips the pair without losing sync.
                    if (src instanceof PdfString2) {
                        put(codeOf((PdfString2) src), dst);
                    }
                }
            } else if (parser.token.type == 5 && parser.token.value == "beginbfrange") {
                parser.advance();
                while (parser.token.type == 6) {
                    Object lo = parser.parseObject();
                    Object hi = parser.parseObject();
                    Object dst = parser.parseObject();
                    // All three objects are consumed before this check, so a bad range is skipped
                    // without losing sync.
                    if (!(lo instanceof PdfString2) || !(hi instanceof PdfString2)) {
                        continue;
                    }
                    int from = codeOf((PdfString2) lo);
                    int to = codeOf((PdfString2) hi);
                    // At most 65536 codes are mapped per range. Example: <20> to <22> with
                    // destination <0041> maps 0x20, 0x21 and 0x22 to 0x41, 0x42 and 0x43.
                    for (int c = from; c <= to && c - from < 65536; c++) {
                        if (dst instanceof PdfArray2) {
                            PdfArray2 a = (PdfArray2) dst;
                            // With an array destination, each code takes the element at its own
                            // offset; codes past the array's end get no mapping.
                            if (c - from < a.items.size()) {
                                put(c, a.get(c - from));
                            }
                        } else if (dst instanceof PdfString2) {
                            // unicodeOf builds a fresh array on every pass, so the added offset
                            // never carries over from one code to the next.
                            int[] u = unicodeOf((PdfString2) dst);
                            if (u.length > 0) {
                                u[u.length - 1] += c - from;
                                map.put(Integer.valueOf(c), u);
                            }
                        }
                    }
                }
            } else {
                // Tokens outside these two sections are passed over.
                parser.advance();
            }
        }
    }

    private void put(int code, Object dst) {
        if (dst instanceof PdfString2) {
            map.put(Integer.valueOf(code), unicodeOf((PdfString2) dst));
        }
    }

    private static int codeOf(PdfString2 s) {
        int code = 0;
        for (int i = 0; i < s.value.length(); i++) {
            // Bytes are read big-endian, so the bytes 0x01 and 0x02 give code 0x0102.
            code = (code << 8) | (s.value.charAt(i) & 0xFF);
        }
        return code;
    }

    /** UTF-16BE bytes to code points. */
    private static int[] unicodeOf(PdfString2 s) {
        String v = s.value;
        int[] u = new int[(v.length() + 1) / 2];
        int n = 0;
        // Each pair of bytes becomes one value: 00 41 gives 0x41. In a string of odd length above
        // one, the last byte is dropped.
        for (int i = 0; i + 1 < v.length(); i += 2) {
            u[n++] = (v.charAt(i) & 0xFF) << 8 | (v.charAt(i + 1) & 0xFF);
        }
        // A one-byte string is taken as the value of that byte alone.
        if (v.length() == 1) {
            u[n++] = v.charAt(0) & 0xFF;
        }
        int[] out = new int[n];
        System.arraycopy(u, 0, out, 0, n);
        return out;
    }
}
