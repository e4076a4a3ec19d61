/*
 * Parses a CFF font program once, at creation, and then draws its glyphs on demand. read walks the
 * header and then the Name, Top DICT, String and Global Subrs INDEXes in file order. It then
 * follows Top DICT offsets to the charstrings, private subroutines, font-dict selection, charset
 * and encoding. Later, onPositionChanged interprets one glyph's Type 2 charstring with the inner
 * Charstring class, which uses the subroutine tables read earlier, and stores the resulting Path.
 * The glyph arrays are allocated only when read succeeds, so only a reader that create returned
 * can draw glyphs.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.am.pdflib.fofi.FoFiBoundsException;

/**
 * A font program in CFF form (FontFile3 /Type1C and /CIDFontType0C): its name, glyph names or
 * CIDs, built-in encoding, and glyph outlines from its Type 2 charstrings, read into android
 * Paths in font units when first drawn. For a CID-keyed program offsets maps CIDs to glyphs.
 */
final class CffProgramReader extends FontFile {
    private String fontName;
    /**
     * Holds the non-standard strings, which string ids address after the standard names.
     */
    private String[] strings = new String[0];
    /**
     * Offsets of each glyph's charstring, with one more entry than there are glyphs.
     */
    private int[] charStrings;
    private int[] globalSubrs;
    /**
     * One local subroutine index per font dict, or a single entry for a non-CID program; an entry
     * is null when its private dict has no subroutines.
     */
    private int[][] localSubrs;
    /**
     * The font dict of each glyph; null for a non-CID program, where every glyph uses
     * localSubrs[0].
     */
    private int[] fdSelect;
    private String[] encodingNames;
    private boolean cid;
    /** For a CID-keyed program, its registry and ordering ("Adobe-Japan1"). */
    Object extra;

    private CffProgramReader(byte[] data, int length) {
        super(data, length);
    }

    /** The program the bytes hold, or null when they are not a readable CFF font. */
    static CffProgramReader create(byte[] data, int length) {
        CffProgramReader r = new CffProgramReader(data, length);
        // Any read beyond the data, or any other runtime failure while parsing, means the bytes
        // are not a usable font, and null is returned.
        try {
            return r.read() ? r : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static CffProgramReader fromBytes(byte[] data) {
        return data == null ? null : create(data, data.length);
    }

    final String getFontName() {
        return fontName;
    }

    /** The glyph name of each code in the program's built-in encoding. */
    final String[] getEncodingNames() {
        return encodingNames;
    }

    /** Offsets of the objects of the INDEX at pos; the last entry is the end. */
    private int[] readIndex(int pos) {
        int count = readUShort(pos);
        // An empty INDEX is only its two-byte count, so its end comes right after the count.
        if (count == 0) {
            return new int[] {pos + 2};
        }
        int offSize = readByte(pos + 2);
        int[] offsets = new int[count + 1];
        // Offsets count from 1 at the byte before the data, hence the −1. With count 2 and offSize
        // 1 at position 10, the offset array fills bytes 13 to 15, the data starts at 16, and
        // offset 1 maps to 16.
        int base = pos + 3 + (count + 1) * offSize - 1;
        for (int i = 0; i <= count; i++) {
            offsets[i] = base + readUnsigned(pos + 3 + i * offSize, offSize);
        }
        return offsets;
    }

    private static int indexEnd(int[] index) {
        return index[index.length - 1];
    }

    private String sid(int id) {
        // Ids below the standard table's length name standard strings. The first id past the table
        // is strings[0], and ids beyond both give null.
        if (id < CffStandardStrings.NAMES.length) {
            return CffStandardStrings.NAMES[id];
        }
        id -= CffStandardStrings.NAMES.length;
        return id < strings.length ? strings[id] : null;
    }

    /** The operands of a DICT, by operator (two-byte operators are 1200 + b). */
    private java.util.Hashtable readDict(int from, int to) {
        java.util.Hashtable dict = new java.util.Hashtable();
        java.util.Vector operands = new java.util.Vector();
        int p = from;
        while (p < to) {
            int b = readByte(p);
            // Bytes 0 to 21 are operators. Each takes every operand gathered since the previous
            // operator, so the map holds each operator's operand list as doubles.
            if (b <= 21) {
                int op = b;
                p++;
                // Two-byte operators are keyed as 1200 plus the second byte, so 12 followed by 7
                // becomes 1207.
                if (b == 12) {
                    op = 1200 + readByte(p++);
                }
                double[] vals = new double[operands.size()];
                for (int i = 0; i < vals.length; i++) {
                    vals[i] = ((Double) operands.elementAt(i)).doubleValue();
                }
                dict.put(Integer.valueOf(op), vals);
                operands.removeAllElements();
            } else if (b == 28) {
                // A signed 16-bit operand from the next two bytes.
                operands.addElement(Double.valueOf((short) readUShort(p + 1)));
                p += 3;
            } else if (b == 29) {
                operands.addElement(Double.valueOf(readInt(p + 1)));
                p += 5;
            } else if (b == 30) {
                // A real number is packed as nibbles: digits, the point, the exponent signs and
                // the minus sign, ended by nibble 15. Nibble 13 adds nothing.
                StringBuffer num = new StringBuffer();
                p++;
                boolean done = false;
                while (!done && p < to) {
                    int v = readByte(p++);
                    for (int k = 0; k < 2 && !done; k++) {
                        int nib = k == 0 ? v >> 4 : v & 15;
                        if (nib <= 9) {
                            num.append((char) ('0' + nib));
                        } else if (nib == 10) {
                            num.append('.');
                        } else if (nib == 11) {
                            num.append('E');
                        } else if (nib == 12) {
                            num.append("E-");
                        } else if (nib == 14) {
                            num.append('-');
                        } else if (nib == 15) {
                            done = true;
                        }
                    }
                }
                try {
                    operands.addElement(Double.valueOf(num.toString()));
                } catch (NumberFormatException e) {
                    // Text that Double cannot parse becomes 0 rather than failing the whole
                    // dictionary.
                    operands.addElement(Double.valueOf(0));
                }
            } else if (b >= 32 && b <= 246) {
                // A one-byte integer: 139 is 0, 32 is −107 and 246 is 107.
                operands.addElement(Double.valueOf(b - 139));
                p++;
            } else if (b >= 247 && b <= 250) {
                // A two-byte positive integer from 108 up: 247 then 0 is 108, and 250 then 255 is
                // 1131.
                operands.addElement(Double.valueOf((b - 247) * 256 + readByte(p + 1) + 108));
                p += 2;
            } else if (b >= 251 && b <= 254) {
                // The same range negated: 251 then 0 is −108.
                operands.addElement(Double.valueOf(-(b - 251) * 256 - readByte(p + 1) - 108));
                p += 2;
            } else {
                // Any other byte is skipped on its own.
                p++;
            }
        }
        return dict;
    }

    private static int op(java.util.Hashtable dict, int key, int index, int fallback) {
        double[] v = (double[]) dict.get(Integer.valueOf(key));
        // A missing operator, or one with too few operands, yields the fallback.
        return v != null && v.length > index ? (int) v[index] : fallback;
    }

    private int[] subrsOf(java.util.Hashtable dict) {
        // The private dict is given as a size followed by an offset. Its subroutine offset is
        // relative to the private dict's own start, so subroutines at 50 in a private dict at 1000
        // lie at 1050.
        int size = op(dict, 18, 0, 0);
        int at = op(dict, 18, 1, 0);
        java.util.Hashtable priv = readDict(at, at + size);
        int subrs = op(priv, 19, 0, 0);
        // An offset of 0 gives null, and the charstring interpreter then clears the stack instead
        // of calling.
        return subrs > 0 ? readIndex(at + subrs) : null;
    }

    private boolean read() {
        // Byte 2 of the header is the header's size, so the Name INDEX starts right after whatever
        // header length the font declares.
        int hdrSize = readByte(2);
        int[] names = readIndex(hdrSize);
        if (names.length < 2) {
            return false;
        }
        // Only the first font in the program is read.
        fontName = readString(names[0], names[1] - names[0]);
        // The next INDEXes follow one another directly, each starting where the previous one ends.
        int[] topDicts = readIndex(indexEnd(names));
        int[] stringIndex = readIndex(indexEnd(topDicts));
        strings = new String[stringIndex.length - 1];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = readString(stringIndex[i], stringIndex[i + 1] - stringIndex[i]);
        }
        globalSubrs = readIndex(indexEnd(stringIndex));
        java.util.Hashtable top = readDict(topDicts[0], topDicts[1]);
        int csOffset = op(top, 17, 0, 0);
        // Without a charstrings offset there are no glyphs to draw, so the program is rejected.
        if (csOffset <= 0) {
            return false;
        }
        charStrings = readIndex(csOffset);
        glyphCount = charStrings.length - 1;
        double[] fm = (double[]) top.get(Integer.valueOf(1207));
        // The glyph scale is the reciprocal of the font matrix's first entry, so 0.001 gives 1000;
        // a missing or non-positive entry also gives 1000.
        scale = fm != null && fm.length > 0 && fm[0] > 0 ? (float) (1 / fm[0]) : 1000;
        // The presence of the registry-ordering operator is what marks the program as CID-keyed.
        cid = top.containsKey(Integer.valueOf(1230));
        if (cid) {
            extra = sid(op(top, 1230, 0, 0)) + "-" + sid(op(top, 1230, 1, 0));
            // Each font dict in the array brings its own private dict and local subroutines.
            int[] fdArray = readIndex(op(top, 1236, 0, 0));
            localSubrs = new int[fdArray.length - 1][];
            for (int i = 0; i < localSubrs.length; i++) {
                localSubrs[i] = subrsOf(readDict(fdArray[i], fdArray[i + 1]));
            }
            fdSelect = readFdSelect(op(top, 1237, 0, 0));
        } else {
            localSubrs = new int[][] {subrsOf(top)};
        }
        // The charset must be read before the encoding, because a custom encoding takes its names
        // and supplements from glyphNames.
        readCharset(op(top, 15, 0, 0));
        if (!cid) {
            readEncoding(op(top, 16, 0, 0));
        }
        // Allocated last, with one slot per glyph, to be filled by onPositionChanged.
        glyphPaths = new Path[glyphCount];
        flags = new boolean[glyphCount];
        return true;
    }

    private int[] readFdSelect(int at) {
        int[] fd = new int[glyphCount];
        // With no selection table, every glyph uses font dict 0.
        if (at <= 0) {
            return fd;
        }
        // Any format other than 0 or 3 leaves every glyph on font dict 0.
        int format = readByte(at);
        if (format == 0) {
            for (int i = 0; i < glyphCount; i++) {
                fd[i] = readByte(at + 1 + i);
            }
        } else if (format == 3) {
            // Each format 3 range gives a first glyph and a font dict and ends where the next
            // range begins; a final first glyph ends the last range. Ranges at 0 with dict 0 and
            // at 10 with dict 1, ended at 20, put glyphs 0–9 on dict 0 and 10–19 on dict 1.
            int ranges = readUShort(at + 1);
            for (int r = 0; r < ranges; r++) {
                int first = readUShort(at + 3 + 3 * r);
                int f = readByte(at + 5 + 3 * r);
                int next = readUShort(at + 6 + 3 * r);
                for (int g = first; g < next && g < glyphCount; g++) {
                    fd[g] = f;
                }
            }
        }
        return fd;
    }

    /** Glyph names, or for a CID-keyed program the map of CIDs to glyphs in offsets. */
    private void readCharset(int at) {
        int[] ids = new int[glyphCount];
        // Offsets 0 to 2 are taken as predefined charsets, for which each glyph's id is simply its
        // index.
        if (at > 2) {
            int format = readByte(at);
            int p = at + 1;
            // Glyph 0 is left at id 0, because the charset lists ids from glyph 1 onwards.
            int g = 1;
            if (format == 0) {
                for (; g < glyphCount; g++, p += 2) {
                    ids[g] = readUShort(p);
                }
            } else {
                while (g < glyphCount) {
                    int first = readUShort(p);
                    // A range covers first through first + left; format 1 stores left in one byte,
                    // format 2 in two. For example, first 100 with left 2 gives three glyphs the
                    // ids 100, 101 and 102.
                    int left = format == 1 ? readByte(p + 2) : readUShort(p + 2);
                    p += format == 1 ? 3 : 4;
                    for (int k = 0; k <= left && g < glyphCount; k++) {
                        ids[g++] = first + k;
                    }
                }
            }
        } else {
            for (int g = 0; g < glyphCount; g++) {
                ids[g] = g;
            }
        }
        if (cid) {
            int max = 0;
            for (int g = 0; g < glyphCount; g++) {
                max = Math.max(max, ids[g]);
            }
            // The inverse map is sized by the largest CID. CIDs absent from the charset stay 0 and
            // so draw glyph 0.
            offsets = new int[max + 1];
            for (int g = 0; g < glyphCount; g++) {
                offsets[ids[g]] = g;
            }
        } else {
            glyphNames = new String[glyphCount];
            for (int g = 0; g < glyphCount; g++) {
                // The ids here are string ids, turned into names; unknown ids give null names.
                glyphNames[g] = sid(ids[g]);
            }
        }
    }

    private void readEncoding(int at) {
        encodingNames = new String[256];
        codeMap = new int[256];
        // Offsets 0 and 1 select predefined encodings; only the names are filled in, and codeMap
        // stays all 0.
        if (at == 0) {
            for (int c = 0; c < 256; c++) {
                encodingNames[c] = StandardEncodings.standardEncoding[c];
            }
        } else if (at == 1) {
            for (int c = 0; c < 256; c++) {
                encodingNames[c] = StandardEncodings.macExpertEncoding[c];
            }
        } else {
            int format = readByte(at);
            int p = at + 1;
            if ((format & 0x7F) == 0) {
                // Format 0 lists one code per glyph in glyph order, starting at glyph 1.
                int n = readByte(p++);
                for (int g = 1; g <= n && g < glyphCount; g++) {
                    codeMap[readByte(p++)] = g;
                }
            } else {
                int ranges = readByte(p++);
                // The ranges hand out consecutive glyphs from 1 across all ranges, and codes past
                // 255 are skipped.
                int g = 1;
                for (int r = 0; r < ranges; r++) {
                    int first = readByte(p);
                    int left = readByte(p + 1);
                    p += 2;
                    for (int k = 0; k <= left && first + k < 256; k++) {
                        codeMap[first + k] = g++;
                    }
                }
            }
            // The high bit of the format adds supplements: extra codes that name a glyph by string
            // id, each mapped to the last glyph whose name matches.
            if ((format & 0x80) != 0) {
                int n = readByte(p++);
                sourceA = new int[n];
                sourceB = new int[n];
                for (int i = 0; i < n; i++, p += 3) {
                    sourceA[i] = readByte(p);
                    sourceB[i] = readUShort(p + 1);
                    String name = sid(sourceB[i]);
                    for (int g = 0; g < glyphCount; g++) {
                        if (name != null && name.equals(glyphNames[g])) {
                            codeMap[sourceA[i]] = g;
                        }
                    }
                }
            }
            for (int c = 0; c < 256; c++) {
                // Codes left at glyph 0 keep a null name.
                if (codeMap[c] > 0) {
                    encodingNames[c] = glyphNames[codeMap[c]];
                }
            }
        }
    }

    @Override
    public final void onPositionChanged(int pos) {
        // Positions outside the glyph range are ignored and their state is left untouched.
        if (pos < 0 || pos >= glyphCount) {
            return;
        }
        try {
            Charstring cs = new Charstring();
            // A non-CID program has no selection table and uses font dict 0.
            int fd = fdSelect != null ? fdSelect[pos] : 0;
            cs.local = localSubrs != null && fd < localSubrs.length ? localSubrs[fd] : null;
            cs.run(charStrings[pos], charStrings[pos + 1], 0);
            glyphPaths[pos] = cs.path;
        } catch (RuntimeException e) {
            glyphPaths[pos] = null;
        }
        flags[pos] = true;
    }

    /** Runs one Type 2 charstring into a path. */
    private final class Charstring {
        final Path path = new Path();
        int[] local;
        /**
         * The operand stack is shared across nested subroutine calls, so a subroutine can use the
         * operands its caller pushed.
         */
        final float[] stack = new float[48];
        int sp;
        /**
         * Counts the stems seen so far, because hint masks take one bit per stem.
         */
        int hints;
        /**
         * Only the first stack-clearing operator may carry an advance width.
         */
        boolean widthDone;
        /**
         * True while a subpath is open; it is closed before the next move and at the end of the
         * glyph.
         */
        boolean open;
        float x;
        float y;
        /**
         * Set at the end of the glyph so that every nested run stops.
         */
        boolean done;

        private int bias(int[] subrs) {
            int n = subrs.length - 1;
            // Subroutine numbers are biased by the subroutine count: by 107 under 1240, by 1131
            // under 33900, and by 32768 otherwise. With 10 subroutines, the operand −107 calls the
            // first.
            return n < 1240 ? 107 : n < 33900 ? 1131 : 32768;
        }

        private void moveTo(float dx, float dy) {
            if (open) {
                // Each new move closes the previous contour.
                path.close();
            }
            x += dx;
            y += dy;
            path.moveTo(x, y);
            open = true;
        }

        private void lineTo(float dx, float dy) {
            x += dx;
            y += dy;
            path.lineTo(x, y);
        }

        private void curveTo(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
            float x1 = x + dx1;
            float y1 = y + dy1;
            float x2 = x1 + dx2;
            float y2 = y1 + dy2;
            x = x2 + dx3;
            y = y2 + dy3;
            path.cubicTo(x1, y1, x2, y2, x, y);
        }

        /** Drops the advance width that may stand before the first stack-clearing operator. */
        private int width(int expected) {
            if (!widthDone) {
                widthDone = true;
                // A fixed-count operator with one operand too many, or a stem-like operator
                // (expected 0) with an odd count, starts with the width, and returning 1 skips it.
                // A horizontal move with two operands therefore uses the second as dx.
                if (sp > expected || (expected == 0 && sp % 2 == 1)) {
                    return 1;
                }
            }
            return 0;
        }

        void run(int from, int to, int depth) {
            // Caps subroutine nesting so that a subroutine calling itself cannot recurse without
            // end.
            if (depth > 10) {
                return;
            }
            int p = from;
            while (p < to && !done) {
                int b = readByte(p++);
                if (b >= 32 || b == 28) {
                    if (b == 28) {
                        // A signed 16-bit integer from the next two bytes.
                        stack[sp++] = (short) readUShort(p);
                        p += 2;
                    } else if (b <= 246) {
                        stack[sp++] = b - 139;
                    } else if (b <= 250) {
                        stack[sp++] = (b - 247) * 256 + readByte(p++) + 108;
                    } else if (b <= 254) {
                        stack[sp++] = -(b - 251) * 256 - readByte(p++) - 108;
                    } else {
                        // Byte 255 introduces a 16.16 fixed-point number.
                        stack[sp++] = readInt(p) / 65536f;
                        p += 4;
                    }
                    // On overflow the top slot keeps being overwritten rather than writing past
                    // the array.
                    if (sp >= stack.length) {
                        sp = stack.length - 1;
                    }
                    continue;
                }
                int i = 0;
                switch (b) {
                    case 1: case 3: case 18: case 23:
                        i = width(0);
                        // Stem operators take operand pairs, one pair per stem, and only their
                        // count matters here.
                        hints += (sp - i) / 2;
                        sp = 0;
                        break;
                    case 19: case 20:
                        i = width(0);
                        hints += (sp - i) / 2;
                        // Operands before a mask are implicit stems. The mask then takes one bit
                        // per stem, rounded up to whole bytes, so 10 stems skip 2 bytes.
                        p += (hints + 7) / 8;
                        sp = 0;
                        break;
                    case 21:
                        i = width(2);
                        // The two operands after any width are a move relative to the current
                        // point.
                        moveTo(stack[i], stack[i + 1]);
                        sp = 0;
                        break;
                    case 22:
                        i = width(1);
                        moveTo(stack[i], 0);
                        sp = 0;
                        break;
                    case 4:
                        i = width(1);
                        moveTo(0, stack[i]);
                        sp = 0;
                        break;
                    case 5:
                        for (; i + 1 < sp; i += 2) {
                            lineTo(stack[i], stack[i + 1]);
                        }
                        sp = 0;
                        break;
                    case 6: case 7: {
                        boolean horizontal = b == 6;
                        // These operators alternate axes, with 6 starting horizontal: 6 with 10
                        // and 20 draws right by 10, then up by 20.
                        for (; i < sp; i++, horizontal = !horizontal) {
                            lineTo(horizontal ? stack[i] : 0, horizontal ? 0 : stack[i]);
                        }
                        sp = 0;
                        break;
                    }
                    case 8:
                        // Curves come in groups of six relative coordinates, and any leftover
                        // operands are dropped.
                        for (; i + 5 < sp; i += 6) {
                            curveTo(stack[i], stack[i + 1], stack[i + 2], stack[i + 3], stack[i + 4], stack[i + 5]);
                        }
                        sp = 0;
                        break;
                    case 24:
                        // Draws curves while at least eight operands remain, then one final line
                        // from the last pair.
                        for (; i + 7 < sp; i += 6) {
                            curveTo(stack[i], stack[i + 1], stack[i + 2], stack[i + 3], stack[i + 4], stack[i + 5]);
                        }
                        if (i + 1 < sp) {
                            lineTo(stack[i], stack[i + 1]);
                        }
                        sp = 0;
                        break;
                    case 25:
                        // The mirror case: lines while at least eight operands remain, then one
                        // final curve.
                        for (; i + 7 < sp; i += 2) {
                            lineTo(stack[i], stack[i + 1]);
                        }
                        if (i + 5 < sp) {
                            curveTo(stack[i], stack[i + 1], stack[i + 2], stack[i + 3], stack[i + 4], stack[i + 5]);
                        }
                        sp = 0;
                        break;
                    case 26: {
                        float dx1 = 0;
                        // An odd operand count gives the first curve a leading delta on the cross
                        // axis; later curves have none.
                        if (sp % 2 == 1) {
                            dx1 = stack[i++];
                        }
                        for (; i + 3 < sp; i += 4) {
                            curveTo(dx1, stack[i], stack[i + 1], stack[i + 2], 0, stack[i + 3]);
                            dx1 = 0;
                        }
                        sp = 0;
                        break;
                    }
                    case 27: {
                        float dy1 = 0;
                        // The same rule as the previous case, with the axes swapped.
                        if (sp % 2 == 1) {
                            dy1 = stack[i++];
                        }
                        for (; i + 3 < sp; i += 4) {
                            curveTo(stack[i], dy1, stack[i + 1], stack[i + 2], stack[i + 3], 0);
                            dy1 = 0;
                        }
                        sp = 0;
                        break;
                    }
                    case 30: case 31: {
                        boolean horizontal = b == 31;
                        while (i + 3 < sp) {
                            // Only the final curve may take a fifth operand, which becomes its
                            // last delta on the other axis; otherwise that delta is 0.
                            float last = sp - i == 5 ? stack[i + 4] : 0;
                            if (horizontal) {
                                curveTo(stack[i], 0, stack[i + 1], stack[i + 2], last, stack[i + 3]);
                            } else {
                                curveTo(0, stack[i], stack[i + 1], stack[i + 2], stack[i + 3], last);
                            }
                            i += 4;
                            horizontal = !horizontal;
                        }
                        sp = 0;
                        break;
                    }
                    case 10: case 29: {
                        // With no index on the stack there is nothing to call.
                        if (sp == 0) {
                            break;
                        }
                        int[] subrs = b == 10 ? local : globalSubrs;
                        if (subrs == null) {
                            // With no subroutines of that kind, the stack is cleared and the call
                            // is skipped.
                            sp = 0;
                            break;
                        }
                        // The top operand plus the bias selects the subroutine. The operands below
                        // it stay on the shared stack for the subroutine, and out-of-range numbers
                        // are ignored.
                        int n = (int) stack[--sp] + bias(subrs);
                        if (n >= 0 && n < subrs.length - 1) {
                            run(subrs[n], subrs[n + 1], depth + 1);
                        }
                        break;
                    }
                    case 11:
                        // Ends only this nested run; the caller continues after its call.
                        return;
                    case 14:
                        // An odd operand count here is taken as the width. The path is then
                        // closed, and done stops every enclosing run.
                        width(0);
                        if (open) {
                            path.close();
                        }
                        done = true;
                        return;
                    case 12: {
                        int e = readByte(p++);
                        // Twelve operands give two curves; the thirteenth, the flex depth, is
                        // unused.
                        if (e == 35 && sp >= 13) {
                            curveTo(stack[0], stack[1], stack[2], stack[3], stack[4], stack[5]);
                            curveTo(stack[6], stack[7], stack[8], stack[9], stack[10], stack[11]);
                        } else if (e == 34 && sp >= 7) {
                            float y0 = y;
                            // The second curve's vertical step brings it back to the y where the
                            // first curve began, so the pair ends level with the start.
                            curveTo(stack[0], 0, stack[1], stack[2], stack[3], 0);
                            curveTo(stack[4], 0, stack[5], y0 - y, stack[6], 0);
                        } else if (e == 36 && sp >= 9) {
                            float y0 = y;
                            curveTo(stack[0], stack[1], stack[2], stack[3], stack[4], 0);
                            // The final vertical delta cancels the climb of both curves, so the
                            // pair ends at the starting y.
                            curveTo(stack[5], 0, stack[6], stack[7], stack[8], y0 - y - stack[7]);
                        } else if (e == 37 && sp >= 11) {
                            float x0 = x;
                            float y0 = y;
                            float dx = stack[0] + stack[2] + stack[4] + stack[6] + stack[8];
                            float dy = stack[1] + stack[3] + stack[5] + stack[7] + stack[9];
                            curveTo(stack[0], stack[1], stack[2], stack[3], stack[4], stack[5]);
                            // The last operand runs along whichever axis moved more in total, and
                            // the other axis returns to the starting point.
                            if (Math.abs(dx) > Math.abs(dy)) {
                                curveTo(stack[6], stack[7], stack[8], stack[9], stack[10], y0 - y - stack[7] - stack[9]);
                            } else {
                                curveTo(stack[6], stack[7], stack[8], stack[9], x0 - x - stack[6] - stack[8], stack[10]);
                            }
                        }
                        sp = 0;
                        break;
                    }
                    default:
                        // Operators not handled here drop their operands.
                        sp = 0;
                        break;
                }
            }
        }
    }
}
