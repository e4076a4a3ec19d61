/*
 * Builds a Type 0 font from its dictionary and answers glyph and width questions for two-byte
 * codes. create reads the first descendant CID font, takes its /DW default width and its /W widths
 * into a table, unpacks /CIDToGIDMap into an array and attaches an encoding mapper. decodeChar
 * then turns one or two bytes of a string into a CID, a glyph id and a width, and getCharWidths
 * scales those widths to a font size. Widths are in thousandths of the font size; a CID not named
 * in /W gets the default width, 1000 unless /DW sets it.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.util.Hashtable;

/**
 * A composite (Type 0) font: two-byte codes name CIDs of its descendant CID font, whose /W and
 * /DW give the widths and /CIDToGIDMap the glyphs of an embedded TrueType program.
 */
final class CodeMappedFont extends CountedResource {
    private int[] cidToGid;
    private int defaultCidWidth = 1000;
    /**
     * Maps CID to width; filled only by readWidths.
     */
    private final Hashtable widths = new Hashtable();

    private CodeMappedFont(ObjectRef ref, String name) {
        super(ref, name);
    }

    static CodeMappedFont create(Encryptor xref, ObjectRef ref, String name, PDFDict dict) {
        Object kids = dict.get("/DescendantFonts");
        // The font is refused, with a report, when /DescendantFonts is not an array whose first
        // item is a dictionary; only that first item is used.
        if (!(kids instanceof PdfArray2) || ((PdfArray2) kids).items.size() < 1 || !(((PdfArray2) kids).get(0) instanceof PDFDict)) {
            AppConfig.report(-1, "Missing DescendantFonts entry in Type 0 font");
            return null;
        }
        PDFDict cidFont = (PDFDict) ((PdfArray2) kids).get(0);
        CodeMappedFont font = new CodeMappedFont(ref, name);
        // One fontType value is used for a CIDFontType2 descendant and another for any other
        // subtype.
        font.fontType = "/CIDFontType2".equals(cidFont.get("/Subtype")) ? 11 : 9;
        font.isCjk = true;
        font.loadResources(xref, cidFont);
        if (font.baseFont == null && dict.get("/BaseFont") instanceof String) {
            // substring(1) drops the leading slash of the PDF name; a base font already set by
            // loadResources from the descendant wins.
            font.baseFont = ((String) dict.get("/BaseFont")).substring(1);
        }
        if (cidFont.get("/DW") instanceof Number) {
            font.defaultCidWidth = ((Number) cidFont.get("/DW")).intValue();
        }
        font.readWidths(cidFont.get("/W"));
        Object map = cidFont.get("/CIDToGIDMap");
        // A stream map is read whole. Each big-endian byte pair is the glyph id of the CID at that
        // pair's position, so bytes 01 02 at the start map CID 0 to glyph 258. An odd last byte is
        // ignored, and any non-stream value leaves cidToGid null.
        if (map instanceof PdfObject) {
            PdfObject s = (PdfObject) map;
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            s.reset();
            int c;
            while ((c = s.read()) >= 0) {
                out.write(c);
            }
            s.release();
            byte[] b = out.toByteArray();
            font.cidToGid = new int[b.length / 2];
            for (int i = 0; i < font.cidToGid.length; i++) {
                font.cidToGid[i] = (b[2 * i] & 0xFF) << 8 | (b[2 * i + 1] & 0xFF);
            }
        }
        font.mapper = GlyphMapper.create(new int[0]);
        font.setEncodingMap(dict, 16, font.mapper);
        // CJK text without a /ToUnicode still reads, as the CIDs themselves
        font.isCjk = font.baseFont != null && !font.baseFont.startsWith("Arial") && !font.baseFont.startsWith("Times");
        return font;
    }

    /** Reads /W: "c [w1 w2 ...]" gives widths from c on, "c1 c2 w" one width for a range. */
    private void readWidths(Object w) {
        if (!(w instanceof PdfArray2)) {
            return;
        }
        PdfArray2 a = (PdfArray2) w;
        int i = 0;
        // Example: [1 [500 600] 10 20 300] gives CID 1 width 500, CID 2 width 600 and CIDs 10 to
        // 20 width 300. Parsing stops at the first entry that is not a number or fits neither
        // form; widths read before it are kept.
        while (i + 1 < a.items.size()) {
            Object first = a.get(i);
            Object second = a.get(i + 1);
            if (!(first instanceof Number)) {
                break;
            }
            int c = ((Number) first).intValue();
            if (second instanceof PdfArray2) {
                PdfArray2 list = (PdfArray2) second;
                for (int k = 0; k < list.items.size(); k++) {
                    // A non-number inside the list is skipped but still uses up its CID position.
                    if (list.get(k) instanceof Number) {
                        widths.put(Integer.valueOf(c + k), Integer.valueOf(((Number) list.get(k)).intValue()));
                    }
                }
                i += 2;
            } else if (i + 2 < a.items.size() && second instanceof Number && a.get(i + 2) instanceof Number) {
                int last = ((Number) second).intValue();
                int width = ((Number) a.get(i + 2)).intValue();
                // At most 65536 CIDs are filled per range, which bounds the work for a huge range;
                // a last value below the first fills nothing.
                for (int k = c; k <= last && k - c < 65536; k++) {
                    widths.put(Integer.valueOf(k), Integer.valueOf(width));
                }
                i += 3;
            } else {
                break;
            }
        }
    }

    private int widthOf(int cid) {
        Integer w = (Integer) widths.get(Integer.valueOf(cid));
        return w != null ? w.intValue() : defaultCidWidth;
    }

    /** The CID to glyph map of the embedded TrueType program. */
    final int[] getCodeMap() {
        // Null when the descendant has no stream /CIDToGIDMap.
        return cidToGid;
    }

    final int getCodeCount() {
        // 0 when there is no map.
        return cidToGid != null ? cidToGid.length : 0;
    }

    @Override
    final void decodeChar(GlyphRun run, String s, int pos, int len) {
        // Only the low byte of each char counts, so the string carries raw bytes in its chars.
        // When a second byte lies before len, the two bytes make the CID, high byte first; a lone
        // last byte is used as a one-byte code. Example: chars 0x01, 0x02 give CID 258 and kind 2.
        int cid = s.charAt(pos) & 0xFF;
        run.kind = 1;
        if (pos + 1 < len) {
            cid = cid << 8 | (s.charAt(pos + 1) & 0xFF);
            run.kind = 2;
        }
        run.code = cid;
        // The glyph comes from the encoding mapper, not from cidToGid.
        run.glyphId = mapper.map(cid, run.buffer);
        run.width = widthOf(cid);
        run.shift = 0;
        run.spacing = 0;
        run.offset = 0;
    }

    @Override
    public final void getCharWidths(char[] codes, int n, int size, float[] out) {
        for (int i = 0; i < n; i++) {
            // Example: width 500 at size 12 gives 6.0. Each entry of codes is taken as a CID
            // directly, and out must hold at least n values.
            out[i] = widthOf(codes[i]) * (float) size / 1000f;
        }
    }
}
