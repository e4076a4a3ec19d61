package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;

/**
 * A .doc file as read: the streams of its OLE2 container, its File Information Block, its text
 * put together from the pieces of the piece table, its character runs (from the CHPX pages) and
 * its paragraphs (from the PAPX pages), and the names of its fonts.
 */
public final class ParseContext {

    private static final Charset CP1252 = Charset.forName("windows-1252");
    private static final Charset UTF16 = Charset.forName("UTF-16LE");

    public final String workDir;
    private final OleDocument fileSystem;
    private final byte[] wordDocument;
    private final byte[] table;
    /** Number of characters of the main text, footnotes, headers, comments, endnotes, text boxes. */
    public final int[] storyLengths = new int[6];
    public String[] fontNames = new String[0];
    /** The styles of the style sheet, by index (istd); null for an empty slot. */
    public final List<Style2> styles = new ArrayList<Style2>();
    /** The text of all stories, in character positions. */
    public String text = "";
    public final List<CharacterRun> runs = new ArrayList<CharacterRun>();
    /** Paragraph ends (character position after the paragraph mark), with the properties of each. */
    public final List<int[]> paragraphs = new ArrayList<int[]>();
    public final List<ParagraphModel> paragraphProperties = new ArrayList<ParagraphModel>();

    /** Character position, file position and compression flag of each piece, then the last end. */
    private int[] pieceStarts = new int[0];
    private int[] pieceFcs = new int[0];
    private boolean[] pieceCompressed = new boolean[0];

    public ParseContext(InputStream in, String workDir) throws IOException {
        this(new OleFileBuilder(ByteBuffer.wrap(readAll(in))), workDir);
    }

    public ParseContext(ByteBuffer buffer, String workDir) throws IOException {
        this(new OleFileBuilder(buffer), workDir);
    }

    public ParseContext(OleFileBuilder file, String workDir) throws IOException {
        this.workDir = workDir;
        this.fileSystem = file.build();
        wordDocument = fileSystem.findStream("WordDocument").data;
        ByteBuffer fib = ByteBuffer.wrap(wordDocument).order(ByteOrder.LITTLE_ENDIAN);
        if (wordDocument.length < 154 || (fib.getShort(0) & 0xFFFF) != 0xA5EC) {
            throw new IOException("not a Word 97 document");
        }
        int flags = fib.getShort(0x0A) & 0xFFFF;
        if ((flags & 0x0100) != 0) {
            throw new EncryptedDocumentException("the document is encrypted");
        }
        table = fileSystem.findStream((flags & 0x0200) != 0 ? "1Table" : "0Table").data;
        int csw = fib.getShort(0x20) & 0xFFFF;
        int rgLw = 0x22 + 2 * csw + 2;
        for (int i = 0; i < 6; i++) {
            storyLengths[i] = fib.getInt(rgLw + 12 + 4 * i);
        }
        int cslw = fib.getShort(0x22 + 2 * csw) & 0xFFFF;
        int rgFcLcb = rgLw + 4 * cslw + 2;
        readFonts(fcLcb(fib, rgFcLcb, 15));
        readStyles(fcLcb(fib, rgFcLcb, 1));
        readPieces(fcLcb(fib, rgFcLcb, 33));
        readRuns(fcLcb(fib, rgFcLcb, 12));
        readParagraphs(fcLcb(fib, rgFcLcb, 13));
    }

    public OleDocument getFileSystem() {
        return fileSystem;
    }

    /** The index of the font of the name in the font table, or -1. */
    public int getFontIndex(String name) {
        for (int i = 0; i < fontNames.length; i++) {
            if (fontNames[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    private static int[] fcLcb(ByteBuffer fib, int rgFcLcb, int index) {
        int at = rgFcLcb + 8 * index;
        return at + 8 <= fib.capacity() ? new int[] {fib.getInt(at), fib.getInt(at + 4)} : new int[] {0, 0};
    }

    private ByteBuffer tableAt(int[] fcLcb) throws IOException {
        if (fcLcb[0] < 0 || fcLcb[1] < 0 || (long) fcLcb[0] + fcLcb[1] > table.length) {
            throw new IOException("table structure past the end of the table stream");
        }
        return ByteBuffer.wrap(table, fcLcb[0], fcLcb[1]).slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The font table (SttbfFfn): each entry's name is the zero-ended UTF-16 string in it. */
    private void readFonts(int[] fcLcb) throws IOException {
        if (fcLcb[1] < 4) {
            return;
        }
        ByteBuffer in = tableAt(fcLcb);
        int count = in.getShort(0) & 0xFFFF;
        List<String> names = new ArrayList<String>();
        int pos = 4;
        for (int i = 0; i < count && pos < in.capacity(); i++) {
            int cb = in.get(pos) & 0xFF;
            StringBuilder name = new StringBuilder();
            for (int at = pos + 1 + 39; at + 1 < pos + 1 + cb && in.getChar(at) != 0; at += 2) {
                name.append(in.getChar(at));
            }
            names.add(name.toString());
            pos += 1 + cb;
        }
        fontNames = names.toArray(new String[names.size()]);
    }

    /** The style sheet (STSH): its header, then each style definition after its length. */
    private void readStyles(int[] fcLcb) throws IOException {
        if (fcLcb[1] < 4) {
            return;
        }
        ByteBuffer in = tableAt(fcLcb);
        int headerSize = in.getShort(0) & 0xFFFF;
        int count = in.getShort(2) & 0xFFFF;
        int baseSize = in.getShort(4) & 0xFFFF;
        byte[] sheet = new byte[fcLcb[1]];
        in.get(sheet);
        int pos = 2 + headerSize;
        for (int i = 0; i < count && pos + 2 <= sheet.length; i++) {
            int size = (sheet[pos] & 0xFF) | (sheet[pos + 1] & 0xFF) << 8;
            styles.add(size == 0 ? null : new Style2(sheet, pos + 2, Math.min(size, sheet.length - pos - 2), baseSize));
            pos += 2 + size;
        }
    }

    /** The piece table (in the Clx), and the text of the pieces. */
    private void readPieces(int[] fcLcb) throws IOException {
        ByteBuffer in = tableAt(fcLcb);
        int pos = 0;
        while (pos < in.capacity() && in.get(pos) == 1) {
            pos += 3 + (in.getShort(pos + 1) & 0xFFFF);
        }
        if (pos >= in.capacity() || in.get(pos) != 2) {
            throw new IOException("no piece table");
        }
        int lcb = in.getInt(pos + 1);
        int count = (lcb - 4) / 12;
        pos += 5;
        pieceStarts = new int[count + 1];
        pieceFcs = new int[count];
        pieceCompressed = new boolean[count];
        for (int i = 0; i <= count; i++) {
            pieceStarts[i] = in.getInt(pos + 4 * i);
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < count; i++) {
            int fc = in.getInt(pos + 4 * (count + 1) + 8 * i + 2);
            pieceCompressed[i] = (fc & 0x40000000) != 0;
            pieceFcs[i] = pieceCompressed[i] ? (fc & 0x3FFFFFFF) / 2 : fc;
            int chars = pieceStarts[i + 1] - pieceStarts[i];
            int bytes = pieceCompressed[i] ? chars : 2 * chars;
            if (pieceFcs[i] < 0 || (long) pieceFcs[i] + bytes > wordDocument.length) {
                throw new IOException("text piece past the end of the document");
            }
            all.append(new String(wordDocument, pieceFcs[i], bytes, pieceCompressed[i] ? CP1252 : UTF16));
        }
        text = all.toString();
    }

    /** The character position of a file position, or -1 when no piece holds it. */
    private int cpOf(int fc) {
        for (int i = 0; i < pieceFcs.length; i++) {
            int unit = pieceCompressed[i] ? 1 : 2;
            int length = (pieceStarts[i + 1] - pieceStarts[i]) * unit;
            if (fc >= pieceFcs[i] && fc < pieceFcs[i] + length) {
                return pieceStarts[i] + (fc - pieceFcs[i]) / unit;
            }
        }
        return -1;
    }

    /** The pages of formatted disk page (FKP) of a bin table (PlcBte). */
    private List<ByteBuffer> pages(int[] fcLcb) throws IOException {
        ByteBuffer in = tableAt(fcLcb);
        int count = (fcLcb[1] - 4) / 8;
        List<ByteBuffer> pages = new ArrayList<ByteBuffer>();
        for (int i = 0; i < count; i++) {
            int pn = in.getInt(4 * (count + 1) + 4 * i) & 0x3FFFFF;
            if ((pn + 1) * 512 > wordDocument.length) {
                throw new IOException("formatted disk page past the end of the document");
            }
            pages.add(ByteBuffer.wrap(wordDocument, pn * 512, 512).slice().order(ByteOrder.LITTLE_ENDIAN));
        }
        return pages;
    }

    /** The runs of the CHPX pages, cut where a piece ends, with their properties applied. */
    private void readRuns(int[] fcLcb) throws IOException {
        for (ByteBuffer page : pages(fcLcb)) {
            int crun = page.get(511) & 0xFF;
            for (int i = 0; i < crun; i++) {
                int startFc = page.getInt(4 * i);
                int endFc = page.getInt(4 * (i + 1));
                int offset = 2 * (page.get(4 * (crun + 1) + i) & 0xFF);
                CharacterProperties properties = new CharacterProperties();
                if (offset > 0) {
                    int cb = page.get(offset) & 0xFF;
                    byte[] grpprl = new byte[cb];
                    page.position(offset + 1);
                    page.get(grpprl, 0, Math.min(cb, 511 - offset - 1));
                    properties.applySprms(grpprl, 0, cb, fontNames);
                }
                addRuns(startFc, endFc, properties);
            }
        }
    }

    private void addRuns(int startFc, int endFc, CharacterProperties properties) {
        for (int fc = startFc; fc < endFc; ) {
            int cp = cpOf(fc);
            if (cp < 0) {
                return;
            }
            int piece = pieceOf(cp);
            int unit = pieceCompressed[piece] ? 1 : 2;
            int pieceEndFc = pieceFcs[piece] + (pieceStarts[piece + 1] - pieceStarts[piece]) * unit;
            int end = Math.min(endFc, pieceEndFc);
            int endCp = cp + (end - fc) / unit;
            if (endCp > cp && endCp <= text.length()) {
                CharacterRun run = new CharacterRun(text.substring(cp, endCp), cp, properties);
                run.a(properties.getPictureLocation());
                runs.add(run);
            }
            fc = end;
        }
    }

    private int pieceOf(int cp) {
        for (int i = 0; i < pieceFcs.length; i++) {
            if (cp < pieceStarts[i + 1]) {
                return i;
            }
        }
        return pieceFcs.length - 1;
    }

    /** The paragraph ends of the PAPX pages, with the style and sprms (grpprl) of each. */
    private void readParagraphs(int[] fcLcb) throws IOException {
        for (ByteBuffer page : pages(fcLcb)) {
            int cpara = page.get(511) & 0xFF;
            for (int i = 0; i < cpara; i++) {
                int endFc = page.getInt(4 * (i + 1));
                int offset = 2 * (page.get(4 * (cpara + 1) + 13 * i) & 0xFF);
                byte[] papx = new byte[0];
                if (offset > 0) {
                    int cb = page.get(offset) & 0xFF;
                    int length = cb == 0 ? 2 * (page.get(offset + 1) & 0xFF) : 2 * cb - 1;
                    int start = cb == 0 ? offset + 2 : offset + 1;
                    papx = new byte[Math.max(0, Math.min(length, 511 - start))];
                    page.position(start);
                    page.get(papx);
                }
                int endCp = cpOf(endFc - 1);
                if (endCp >= 0) {
                    paragraphs.add(new int[] {endCp + 1});
                    paragraphProperties.add(new ParagraphModel(papx));
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
