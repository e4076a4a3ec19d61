/*
 * Parses a TrueType font held in a byte array. parse builds an instance, and read finds the head,
 * maxp, loca, glyf, cmap and post tables through the table directory and fills the loca offsets,
 * the cmap subtable records and the glyph names; parse returns null when a required table is
 * missing or a read runs past the data. glyphIndex maps a code to a glyph through a chosen cmap
 * subtable, and glyphIndexByName maps a post name to a glyph. Outlines are built one at a time:
 * onPositionChanged turns a glyph into a Path through addGlyph, which follows composite references
 * with an affine matrix, while addSimpleGlyph and addContour decode points into lines and
 * quadratic curves.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.am.pdflib.fofi.FoFiBoundsException;

/**
 * An embedded TrueType program: its cmap subtables, glyph names (post) and glyph outlines
 * (glyf), read into android Paths in font units when first drawn.
 */
final class TrueTypeFontFile extends FontFile implements FontProgramReader {
    /**
     * The three cmap arrays are parallel, one entry per encoding record, and start empty so
     * count() is 0 for a font without a cmap.
     */
    private int[] cmapOffsets = new int[0];
    private int[] cmapPlatforms = new int[0];
    private int[] cmapEncodings = new int[0];
    private int glyfOffset = -1;
    /**
     * Holds glyphCount + 1 byte offsets into glyf; glyph g's data spans loca[g] up to loca[g + 1].
     */
    private int[] loca;

    private TrueTypeFontFile(byte[] data, int length) {
        super(data, length);
    }

    /** The parsed program, or null when the data is not a usable TrueType font. */
    static FontFile parse(byte[] data, int length) {
        TrueTypeFontFile font = new TrueTypeFontFile(data, length);
        try {
            // A read past the data (FoFiBoundsException) also yields null, just as a missing
            // required table does.
            return font.read() ? font : null;
        } catch (FoFiBoundsException e) {
            return null;
        }
    }

    private int findTable(String tag) {
        for (int i = 0; i < tableCount; i++) {
            // The table directory follows the 12-byte offset table as 16-byte records, with the
            // tag at 0 and the table offset at 8; record 2 is at 44 and its offset at 52.
            int rec = 12 + 16 * i;
            if (readString(rec, 4).equals(tag)) {
                return readInt(rec + 8);
            }
        }
        return -1;
    }

    private boolean read() {
        tableCount = readUShort(4);
        int head = findTable("head");
        int maxp = findTable("maxp");
        int locaTable = findTable("loca");
        glyfOffset = findTable("glyf");
        if (head < 0 || maxp < 0 || locaTable < 0 || glyfOffset < 0) {
            return false;
        }
        // unitsPerEm sits at offset 18 of head; a stored 0 falls back to 1000.
        scale = readUShort(head + 18);
        if (scale <= 0) {
            scale = 1000;
        }
        // indexToLocFormat: nonzero means 32-bit loca entries; otherwise each 16-bit entry holds
        // half the offset, so a stored 50 means byte 100.
        int longLoca = readShort(head + 50);
        glyphCount = readUShort(maxp + 4);
        // The extra entry marks the end of the last glyph.
        loca = new int[glyphCount + 1];
        for (int i = 0; i <= glyphCount; i++) {
            loca[i] = longLoca != 0 ? readInt(locaTable + 4 * i) : 2 * readUShort(locaTable + 2 * i);
        }
        glyphPaths = new Path[glyphCount];
        flags = new boolean[glyphCount];
        int cmap = findTable("cmap");
        if (cmap >= 0) {
            int n = readUShort(cmap + 2);
            cmapOffsets = new int[n];
            cmapPlatforms = new int[n];
            cmapEncodings = new int[n];
            for (int i = 0; i < n; i++) {
                cmapPlatforms[i] = readUShort(cmap + 4 + 8 * i);
                cmapEncodings[i] = readUShort(cmap + 6 + 8 * i);
                // Encoding records are 8 bytes each after cmap's 4-byte header, and their subtable
                // offsets are relative to cmap, so they are made absolute here.
                cmapOffsets[i] = cmap + readInt(cmap + 8 + 8 * i);
            }
        }
        readPostNames();
        return true;
    }

    /** Glyph names of a version 1 or 2 'post' table. */
    private void readPostNames() {
        int post = findTable("post");
        if (post < 0) {
            return;
        }
        int version = readInt(post);
        String[] names = new String[glyphCount];
        // Version 1.0 gives the 258 standard Macintosh names in glyph order; any glyphs past 258
        // keep null names.
        if (version == 0x00010000) {
            for (int i = 0; i < glyphCount && i < 258; i++) {
                names[i] = MacGlyphNames.NAMES[i];
            }
        } else if (version == 0x00020000) {
            // Version 2.0 stores a glyph count at 32, then one name index per glyph, then
            // length-prefixed strings. An index below 258 picks a standard name, and an index i of
            // 258 or more picks string i - 258.
            int n = Math.min(readUShort(post + 32), glyphCount);
            int strings = post + 34 + 2 * n;
            int maxIndex = 0;
            for (int i = 0; i < n; i++) {
                maxIndex = Math.max(maxIndex, readUShort(post + 34 + 2 * i));
            }
            // Only as many strings are read as the highest index needs: a highest index of 260
            // reads 3 strings. Reading also stops at the end of the data.
            String[] extra = new String[Math.max(0, maxIndex - 257)];
            int p = strings;
            for (int i = 0; i < extra.length && p < length; i++) {
                int len = readByte(p);
                extra[i] = readString(p + 1, len);
                p += 1 + len;
            }
            for (int i = 0; i < n; i++) {
                int idx = readUShort(post + 34 + 2 * i);
                // An index past the strings that were read leaves that glyph unnamed.
                names[i] = idx < 258 ? MacGlyphNames.NAMES[idx] : idx - 258 < extra.length ? extra[idx - 258] : null;
            }
        } else {
            // Other post versions carry no names, so glyphNames is left unchanged.
            return;
        }
        glyphNames = names;
    }

    /**
     * count, getPlatformId and getEncodingId describe the encoding records, so a caller can choose
     * the subtable index i to pass to glyphIndex.
     */
    public final int count() {
        return cmapOffsets.length;
    }

    public final int getPlatformId(int i) {
        return cmapPlatforms[i];
    }

    public final int getEncodingId(int i) {
        return cmapEncodings[i];
    }

    /** The glyph subtable i maps code to; 0 when none. */
    public final int glyphIndex(int i, int code) {
        if (i < 0 || i >= cmapOffsets.length) {
            return 0;
        }
        try {
            int t = cmapOffsets[i];
            int format = readUShort(t);
            switch (format) {
                case 0:
                    // Format 0 is 256 one-byte glyph ids after a 6-byte header.
                    return code < 256 ? readByte(t + 6 + code) : 0;
                case 4: {
                    // segX2 is twice the segment count, so the loop steps 2 bytes at a time
                    // through parallel arrays: end codes, a 2-byte pad, start codes, deltas and
                    // range offsets.
                    int segX2 = readUShort(t + 6);
                    int ends = t + 14;
                    int starts = ends + segX2 + 2;
                    int deltas = starts + segX2;
                    int rangeOffsets = deltas + segX2;
                    for (int s = 0; s < segX2; s += 2) {
                        int end = readUShort(ends + s);
                        // Segments are sorted by end code, so the first segment ending at or after
                        // code is the only one that can hold it; a code below that segment's start
                        // is unmapped.
                        if (code > end) {
                            continue;
                        }
                        int start = readUShort(starts + s);
                        if (code < start) {
                            return 0;
                        }
                        int delta = readShort(deltas + s);
                        int ro = readUShort(rangeOffsets + s);
                        if (ro == 0) {
                            // With no range offset, delta is added modulo 65536: code 65 with
                            // delta -29 gives glyph 36.
                            return (code + delta) & 0xFFFF;
                        }
                        // A range offset counts bytes from its own slot, so the glyph id lies ro
                        // bytes past that slot plus 2 bytes per code after start. A nonzero id
                        // still gets delta added.
                        int g = readUShort(rangeOffsets + s + ro + 2 * (code - start));
                        return g == 0 ? 0 : (g + delta) & 0xFFFF;
                    }
                    return 0;
                }
                case 6: {
                    int first = readUShort(t + 6);
                    int n = readUShort(t + 8);
                    // Format 6 is a dense array of glyph ids for codes first through first + n -
                    // 1.
                    return code >= first && code < first + n ? readUShort(t + 10 + 2 * (code - first)) : 0;
                }
                case 12: {
                    // Format 12 has 12-byte groups (start code, end code, first glyph) from offset
                    // 16; code 70 in a group starting at 65 with first glyph 10 gives glyph 15.
                    int groups = readInt(t + 12);
                    for (int g = 0; g < groups; g++) {
                        int rec = t + 16 + 12 * g;
                        int start = readInt(rec);
                        int end = readInt(rec + 4);
                        if (code >= start && code <= end) {
                            return readInt(rec + 8) + code - start;
                        }
                    }
                    return 0;
                }
                default:
                    return 0;
            }
        } catch (FoFiBoundsException e) {
            // Any read past the data maps the code to glyph 0.
            return 0;
        }
    }

    public final int glyphIndexByName(String name) {
        if (glyphNames != null) {
            for (int i = 0; i < glyphNames.length; i++) {
                // The first glyph with a matching name wins; 0 when no names were read or none
                // match. name must not be null once names exist.
                if (name.equals(glyphNames[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** Reads the outline of glyph pos into glyphPaths. */
    @Override
    public final void onPositionChanged(int pos) {
        // Out-of-range positions return without setting a flag.
        if (pos < 0 || pos >= glyphCount) {
            return;
        }
        try {
            Path path = new Path();
            // The identity matrix [a b c d e f] leaves simple-glyph points in font units.
            addGlyph(path, pos, new float[] {1, 0, 0, 1, 0, 0}, 0);
            glyphPaths[pos] = path;
        } catch (RuntimeException e) {
            // A failed outline is stored as null, and flags[pos] is still set, so the glyph counts
            // as tried either way.
            glyphPaths[pos] = null;
        }
        flags[pos] = true;
    }

    /** Adds glyph g's contours to path through the matrix m; composite glyphs recurse. */
    private void addGlyph(Path path, int g, float[] m, int depth) {
        // Depth above 8 stops reference chains, including cycles. Equal loca entries mean an empty
        // glyph, such as a space, which adds nothing.
        if (g < 0 || g >= glyphCount || depth > 8 || loca[g + 1] <= loca[g]) {
            return;
        }
        int p = glyfOffset + loca[g];
        // A negative contour count in the glyph's 10-byte header marks a composite glyph.
        int contours = readShort(p);
        if (contours >= 0) {
            addSimpleGlyph(path, p, contours, m);
            return;
        }
        // Each component holds flags, a glyph index, offsets as words (bit 1) or signed bytes, and
        // an optional scale: one value (bit 8), separate x and y (0x40), or a 2x2 matrix (0x80),
        // all in 2.14 fixed point, so 16384 is 1.0 and 8192 is 0.5.
        int q = p + 10;
        int more;
        do {
            int flagsC = readUShort(q);
            int glyph = readUShort(q + 2);
            q += 4;
            float dx;
            float dy;
            if ((flagsC & 1) != 0) {
                dx = readShort(q);
                dy = readShort(q + 2);
                q += 4;
            } else {
                dx = (byte) readByte(q);
                dy = (byte) readByte(q + 1);
                q += 2;
            }
            float a = 1;
            float b = 0;
            float c = 0;
            float d = 1;
            if ((flagsC & 8) != 0) {
                a = d = readShort(q) / 16384f;
                q += 2;
            } else if ((flagsC & 0x40) != 0) {
                a = readShort(q) / 16384f;
                d = readShort(q + 2) / 16384f;
                q += 4;
            } else if ((flagsC & 0x80) != 0) {
                a = readShort(q) / 16384f;
                b = readShort(q + 2) / 16384f;
                c = readShort(q + 4) / 16384f;
                d = readShort(q + 6) / 16384f;
                q += 8;
            }
            // Composes the component's matrix with the parent's m, so the component's transform
            // applies first and the parent's after it; dx and dy go through m's linear part plus
            // its translation.
            float[] part = {
                a * m[0] + b * m[2], a * m[1] + b * m[3],
                c * m[0] + d * m[2], c * m[1] + d * m[3],
                dx * m[0] + dy * m[2] + m[4], dx * m[1] + dy * m[3] + m[5]};
            addGlyph(path, glyph, part, depth + 1);
            // Bit 0x20 says another component follows.
            more = flagsC & 0x20;
        } while (more != 0);
    }

    private void addSimpleGlyph(Path path, int p, int contours, float[] m) {
        int[] ends = new int[contours];
        for (int i = 0; i < contours; i++) {
            ends[i] = readUShort(p + 10 + 2 * i);
        }
        // The point count is the last end index plus one: ends {3, 7} give 8 points.
        int points = contours > 0 ? ends[contours - 1] + 1 : 0;
        int q = p + 10 + 2 * contours;
        // Skips the instruction length word and the instructions that follow it.
        q += 2 + readUShort(q);
        byte[] pf = new byte[points];
        for (int i = 0; i < points; ) {
            int f = readByte(q++);
            pf[i++] = (byte) f;
            // With bit 8 set, the next byte repeats this flag that many extra times, cut off at
            // the point count.
            if ((f & 8) != 0) {
                int repeat = readByte(q++);
                for (int r = 0; r < repeat && i < points; r++) {
                    pf[i++] = (byte) f;
                }
            }
        }
        int[] xs = new int[points];
        int[] ys = new int[points];
        int v = 0;
        for (int i = 0; i < points; i++) {
            int f = pf[i];
            // x values are deltas. Bit 2 means a one-byte magnitude, with bit 16 giving its sign
            // (set is positive). Without bit 2, bit 16 set repeats the previous x, and clear means
            // a signed 2-byte delta.
            if ((f & 2) != 0) {
                int d = readByte(q++);
                v += (f & 16) != 0 ? d : -d;
            } else if ((f & 16) == 0) {
                v += readShort(q);
                q += 2;
            }
            xs[i] = v;
        }
        v = 0;
        for (int i = 0; i < points; i++) {
            int f = pf[i];
            // y uses bits 4 and 32 the same way; its data follows all the x data, so q carries
            // straight on.
            if ((f & 4) != 0) {
                int d = readByte(q++);
                v += (f & 32) != 0 ? d : -d;
            } else if ((f & 32) == 0) {
                v += readShort(q);
                q += 2;
            }
            ys[i] = v;
        }
        int start = 0;
        for (int c = 0; c < contours; c++) {
            int end = ends[c];
            addContour(path, xs, ys, pf, start, end, m);
            // Each contour ends at its entry in ends, and the next one starts right after it.
            start = end + 1;
        }
    }

    /** One closed contour of on-curve points and quadratic control points. */
    private static void addContour(Path path, int[] xs, int[] ys, byte[] pf, int start, int end, float[] m) {
        int n = end - start + 1;
        if (n <= 0) {
            return;
        }
        // Starting at the first on-curve point (bit 1) makes moveTo land on the outline.
        int first = -1;
        for (int i = 0; i < n; i++) {
            if ((pf[start + i] & 1) != 0) {
                first = i;
                break;
            }
        }
        float sx;
        float sy;
        if (first < 0) {
            // no point on the curve: start midway between the first two control points
            sx = (xs[start] + xs[start + (1 % n)]) / 2f;
            // 1 % n is 0 when n is 1, so a single-point contour reads the same point twice.
            sy = (ys[start] + ys[start + (1 % n)]) / 2f;
            first = 0;
        } else {
            sx = xs[start + first];
            sy = ys[start + first];
        }
        path.moveTo(tx(m, sx, sy), ty(m, sx, sy));
        float cx = 0;
        float cy = 0;
        boolean control = false;
        // Steps through all n points after the start and wraps around, so the last step comes back
        // to the start point.
        for (int k = 1; k <= n; k++) {
            int i = start + (first + k) % n;
            float x = xs[i];
            float y = ys[i];
            if ((pf[i] & 1) != 0) {
                if (control) {
                    path.quadTo(tx(m, cx, cy), ty(m, cx, cy), tx(m, x, y), ty(m, x, y));
                } else {
                    path.lineTo(tx(m, x, y), ty(m, x, y));
                }
                control = false;
            } else {
                if (control) {
                    // Two control points in a row imply an on-curve point at their midpoint:
                    // controls at (0,0) and (10,20) give (5,10).
                    float mx = (cx + x) / 2;
                    float my = (cy + y) / 2;
                    path.quadTo(tx(m, cx, cy), ty(m, cx, cy), tx(m, mx, my), ty(m, mx, my));
                }
                cx = x;
                cy = y;
                control = true;
            }
        }
        if (control) {
            // A trailing control point curves back to the start point.
            path.quadTo(tx(m, cx, cy), ty(m, cx, cy), tx(m, sx, sy), ty(m, sx, sy));
        }
        path.close();
    }

    private static float tx(float[] m, float x, float y) {
        // Applies m as [a b c d e f]: x' = a x + c y + e and y' = b x + d y + f.
        return m[0] * x + m[2] * y + m[4];
    }

    private static float ty(float[] m, float x, float y) {
        return m[1] * x + m[3] * y + m[5];
    }
}
