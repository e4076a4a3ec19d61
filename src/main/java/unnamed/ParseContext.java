package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;

/**
 * A .doc file as read: the streams of its OLE2 container, its File Information Block, its text
 * put together from the pieces of the piece table, its character runs (from the CHPX pages) and
 * its paragraphs (from the PAPX pages), the names of its fonts, its styles, sections, lists,
 * fields, drawings and pictures. The same model is filled when a document is written (see
 * {@link #startWriting()}), and {@link #write(OutputStream)} stores it as a .doc file.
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

    /** The style sheet (STSH): the styles by index, with the default fonts. */
    public FontTable fontTable = new FontTable();
    public SectionTable sectionTable = new SectionTable();
    public ListOverrideTable listOverrides;
    /** The drawings (OfficeArt content) with the picture store. */
    public DrawingContainer blockStore = new DrawingContainer();
    /** The fields of the main text (PlcfFldMom) and of the headers (PlcfFldHdr). */
    public FieldWriter host = new FieldWriter(2);
    public FieldWriter fieldWriter = new FieldWriter(2);
    /** The anchors of the drawn objects of the main text (PlcSpaMom) and of the headers (PlcSpaHdr). */
    public FieldWriter styleCache = new FieldWriter(26);
    public FieldWriter bodyTextStore = new FieldWriter(26);
    /** The note references of the main text (PlcffndRef) and where the notes' texts start (PlcffndTxt). */
    public FieldWriter fieldTable = new FieldWriter(2);
    public FieldWriter bookmarkTable = new FieldWriter(0);
    /** Where each header and footer story starts (PlcfHdd), from the start of the headers' text. */
    private int[] headerStories = new int[0];
    /** While a document is written: where its main text ends once the headers' text is written. */
    private int mainLength = -1;
    public PictureTable pictures;
    /** The file the pictures' images are written to, in the order of the picture store. */
    public String picturesPath;
    /** Where the next image goes in the pictures file, and the last picture written there. */
    public int offset;
    public int lastIndex = -1;
    public final FileInfoBlock fileInfoBlock = new FileInfoBlock();
    public DocumentProperties documentProperties;
    private SummaryInformation summaryInformation;
    /** The text being written; null while the model is the one read. */
    private StringBuilder written;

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
        this.picturesPath = workDir + "/Pictures";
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
        fontTable.setStyles(styles.toArray(new Style2[styles.size()]));
        readSections(fcLcb(fib, rgFcLcb, 6));
        ByteBuffer hdd = ByteBuffer.wrap(tableBytes(fcLcb(fib, rgFcLcb, 11))).order(ByteOrder.LITTLE_ENDIAN);
        headerStories = new int[hdd.capacity() / 4];
        for (int i = 0; i < headerStories.length; i++) {
            headerStories[i] = hdd.getInt(4 * i);
        }
        int[] lists = fcLcb(fib, rgFcLcb, 73);
        int[] references = fcLcb(fib, rgFcLcb, 74);
        if (lists[1] > 0 || references[1] > 0) {
            tableAt(lists);
            tableAt(references);
            listOverrides = new ListOverrideTable(lists[1] > 0 ? table : null, lists[0], references[1] > 0 ? table : null,
                    references[0]);
        }
        host = new FieldWriter(tableBytes(fcLcb(fib, rgFcLcb, 16)), 2);
        fieldWriter = new FieldWriter(tableBytes(fcLcb(fib, rgFcLcb, 17)), 2);
        fieldTable = new FieldWriter(tableBytes(fcLcb(fib, rgFcLcb, 2)), 2);
        bookmarkTable = new FieldWriter(tableBytes(fcLcb(fib, rgFcLcb, 3)), 0);
        styleCache = new FieldWriter(tableBytes(fcLcb(fib, rgFcLcb, 40)), 26);
        bodyTextStore = new FieldWriter(tableBytes(fcLcb(fib, rgFcLcb, 41)), 26);
        blockStore = new DrawingContainer(tableBytes(fcLcb(fib, rgFcLcb, 50)));
        OleEntry data = fileSystem.root.getChild("Data");
        pictures = new PictureTable(blockStore, styleCache, bodyTextStore, data != null ? data.data : null, wordDocument,
                getHeaderOffset());
        documentProperties = new DocumentProperties(tableBytes(fcLcb(fib, rgFcLcb, 31)));
        fileInfoBlock.languageId = fib.getShort(6) & 0xFFFF;
        OleEntry summary = fileSystem.root.getChild("\u0005SummaryInformation");
        summaryInformation = summary != null ? new SummaryInformation(summary) : null;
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

    /** The name of the font of the index in the font table, or null. */
    public String getFontName(int index) {
        return index >= 0 && index < fontNames.length ? fontNames[index] : null;
    }

    /** The style sheet. */
    public FontTable getStyleSheet() {
        return fontTable;
    }

    /** The length of the main text, in characters. */
    public int getTextLength() {
        return written == null ? storyLengths[0] : mainLength >= 0 ? mainLength : written.length();
    }

    /** Where the headers' text starts, after the main text and the footnotes. */
    public int getHeaderOffset() {
        return storyLengths[0] + storyLengths[1];
    }

    /**
     * The text of a header or footer story (after six separator stories, six a section: even and
     * odd header, even and odd footer, first page header and footer), its start and end; null
     * when the story is empty (the section takes the one of the section before).
     */
    public int[] getHeaderStory(int index) {
        if (index < 0 || index + 1 >= headerStories.length) {
            return null;
        }
        int start = getHeaderOffset() + headerStories[index];
        int end = getHeaderOffset() + headerStories[index + 1];
        return end > start ? new int[] {start, end} : null;
    }

    /** The document's summary (its SummaryInformation stream), or null when it has none. */
    public SummaryInformation getSummaryInformation() {
        return summaryInformation;
    }

    /**
     * Writes the images of the pictures to the stream, one after the other from {@link #offset},
     * reading them from {@code delay} (the WordDocument stream when null), and points each
     * picture at its place in what was written.
     */
    public void writePictures(List entries, byte[] delay, OutputStream out) throws IOException {
        pictures.write(entries, this, delay, out);
    }

    /** Once the pictures were written to the pictures file, their images are read from there. */
    public void finishLoading() throws IOException {
        if (lastIndex >= 0 && new File(picturesPath).exists()) {
            pictures.setDelay(readAll(new FileInputStream(picturesPath)));
        }
    }

    private byte[] tableBytes(int[] fcLcb) throws IOException {
        if (fcLcb[1] <= 0) {
            return new byte[0];
        }
        ByteBuffer in = tableAt(fcLcb);
        byte[] bytes = new byte[fcLcb[1]];
        in.get(bytes);
        return bytes;
    }

    /** The sections (PlcfSed): their character positions, and each SEPX in the WordDocument stream. */
    private void readSections(int[] fcLcb) throws IOException {
        byte[] plc = tableBytes(fcLcb);
        int count = plc.length < 4 ? 0 : (plc.length - 4) / 16;
        ByteBuffer in = ByteBuffer.wrap(plc).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer doc = ByteBuffer.wrap(wordDocument).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < count; i++) {
            int fcSepx = in.getInt(4 * (count + 1) + 12 * i + 2);
            ParagraphProperties2 properties = new ParagraphProperties2();
            if (fcSepx >= 0 && fcSepx + 2 <= wordDocument.length) {
                int cb = doc.getShort(fcSepx) & 0xFFFF;
                properties = new ParagraphProperties2(wordDocument, fcSepx + 2, Math.min(cb, wordDocument.length - fcSepx - 2));
            }
            sectionTable.sections.add(new SectionRecord(in.getInt(4 * i), in.getInt(4 * (i + 1)), properties));
        }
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
        if (fcLcb[1] >= 20) {
            fontTable.setDefaultParagraph(in.getShort(14));
            fontTable.setDefaultTable(in.getShort(16));
            fontTable.setDefaultCharacter(in.getShort(18));
        }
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
                run.setPictureOffset(properties.getPictureLocation());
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

    // ---- writing

    /**
     * Empties the model to write a document into it: its text, runs, paragraphs, fields, anchors
     * and lists. The first section keeps its properties (those of the template read), as one
     * section starting at 0.
     */
    public void startWriting() {
        written = new StringBuilder();
        text = "";
        runs.clear();
        paragraphs.clear();
        paragraphProperties.clear();
        ParagraphProperties2 first = sectionTable.sections.isEmpty() ? new ParagraphProperties2()
                : sectionTable.sections.get(0).getPropertiesData();
        sectionTable.sections.clear();
        sectionTable.sections.add(new SectionRecord(0, 0, first));
        host = new FieldWriter(2);
        fieldWriter = new FieldWriter(2);
        fieldTable = new FieldWriter(2);
        bookmarkTable = new FieldWriter(0);
        headerStories = new int[0];
        mainLength = -1;
        styleCache = new FieldWriter(26);
        bodyTextStore = new FieldWriter(26);
        listOverrides = null;
        for (int i = 0; i < storyLengths.length; i++) {
            storyLengths[i] = 0;
        }
    }

    /** The character position where the next text is written. */
    public int getPosition() {
        return written.length();
    }

    /** Writes the text with the properties, as a run of the paragraph being written. */
    public CharacterRun appendText(String value, CharacterProperties properties, RunWriter owner) {
        CharacterRun run = new CharacterRun(value, written.length(), properties, owner);
        written.append(value);
        runs.add(run);
        return run;
    }

    /** Starts the next header or footer story of the document being written (see getHeaderStory). */
    public void startHeaderStory() {
        if (mainLength < 0) {
            mainLength = written.length();
        }
        int[] stories = new int[headerStories.length + 1];
        System.arraycopy(headerStories, 0, stories, 0, headerStories.length);
        stories[headerStories.length] = written.length() - mainLength;
        headerStories = stories;
    }

    /**
     * Ends the headers' text of the document being written with its guard paragraph, and the
     * whole text with the paragraph mark that follows the stories.
     */
    public void endHeaders() {
        startHeaderStory();
        endParagraph('\r', new ParagraphModel(), null);
        storyLengths[2] = written.length() - mainLength;
        startHeaderStory();
        headerStories[headerStories.length - 1]++;
        endParagraph('\r', new ParagraphModel(), null);
    }

    /**
     * Ends the paragraph being written with its mark (a paragraph end, a cell end or a section
     * break), the mark taking the character properties given, and records its properties.
     */
    public void endParagraph(char mark, ParagraphModel properties, CharacterProperties markProperties) {
        appendText(String.valueOf(mark), markProperties != null ? markProperties : new CharacterProperties(), null);
        paragraphs.add(new int[] {written.length()});
        paragraphProperties.add(properties);
    }

    /**
     * Stores the document as a .doc file: the WordDocument stream (the FIB of the file read, the
     * text, the section properties, the pages of character and paragraph properties, then the
     * pictures file), the table stream with the style sheet, fonts, piece table, sections, lists,
     * fields, drawings and the document properties, and the Data stream (the NewData file of the
     * working folder, where pictures and large paragraph properties were written).
     */
    public void write(OutputStream out) throws IOException {
        // a document read and stored as it is keeps all its text as the main text
        int[] stories = written != null ? headerStories : new int[0];
        if (written != null) {
            text = written.toString();
        }
        int mainText = written != null ? getTextLength() : text.length();
        int headerText = written != null ? storyLengths[2] : 0;
        int textStart = 0x800;
        ByteArrayOutputStream doc = new ByteArrayOutputStream();
        ByteBuffer fib = ByteBuffer.wrap(wordDocument).order(ByteOrder.LITTLE_ENDIAN);
        int csw = fib.getShort(0x20) & 0xFFFF;
        int rgLw = 0x22 + 2 * csw + 2;
        int cslw = fib.getShort(0x22 + 2 * csw) & 0xFFFF;
        int rgFcLcb = rgLw + 4 * cslw + 2;
        int pairs = fib.getShort(rgFcLcb - 2) & 0xFFFF;
        int fibEnd = rgFcLcb + 8 * pairs;
        fibEnd += 2 + 2 * (fib.getShort(fibEnd) & 0xFFFF);
        doc.write(new byte[textStart], 0, textStart);
        byte[] utf16 = text.getBytes(UTF16);
        doc.write(utf16, 0, utf16.length);

        ByteArrayOutputStream tableStream = new ByteArrayOutputStream();
        int[][] places = new int[pairs][];
        // sections: each SEPX in the WordDocument stream, the PlcfSed in the table stream
        ByteBuffer sed = ByteBuffer.allocate(4 * (sectionTable.sections.size() + 1) + 12 * sectionTable.sections.size())
                .order(ByteOrder.LITTLE_ENDIAN);
        int[] sepx = new int[sectionTable.sections.size()];
        for (int i = 0; i < sepx.length; i++) {
            pad(doc, 2);
            sepx[i] = doc.size();
            byte[] grpprl = sectionTable.sections.get(i).getPropertiesData().toGrpprl();
            doc.write(grpprl.length & 0xFF);
            doc.write(grpprl.length >> 8 & 0xFF);
            doc.write(grpprl, 0, grpprl.length);
        }
        for (int i = 0; i < sepx.length; i++) {
            sed.putInt(i == 0 ? 0 : sectionTable.sections.get(i).getStart());
        }
        sed.putInt(mainText);
        for (int i = 0; i < sepx.length; i++) {
            sed.putShort((short) 0).putInt(sepx[i]).putShort((short) 0).putInt(-1);
        }
        pad(doc, 512);
        byte[] chpx = characterPages(doc, textStart);
        byte[] papx = paragraphPages(doc, textStart);
        int delayBase = doc.size();
        File picturesFile = new File(picturesPath);
        if (picturesFile.exists()) {
            byte[] images = readAll(new FileInputStream(picturesFile));
            doc.write(images, 0, images.length);
        }

        FontTable styleSheet = fontTable;
        places[1] = place(tableStream, styleSheet.getCount() > 0 ? styleSheet.toBytes() : tableBytes(fcLcb(fib, rgFcLcb, 1)));
        places[0] = places[1];
        places[6] = place(tableStream, sed.array());
        if (stories.length > 0) {
            ByteBuffer hdd = ByteBuffer.allocate(4 * stories.length).order(ByteOrder.LITTLE_ENDIAN);
            for (int cp : stories) {
                hdd.putInt(cp);
            }
            places[11] = place(tableStream, hdd.array());
        }
        places[12] = place(tableStream, chpx);
        places[13] = place(tableStream, papx);
        places[15] = place(tableStream, fontsToBytes());
        places[16] = place(tableStream, host.toBytes());
        places[17] = stories.length > 0 ? place(tableStream, fieldWriter.toBytes()) : null;
        places[31] = place(tableStream, documentProperties != null ? documentProperties.data : new byte[0]);
        ByteBuffer clx = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        clx.put((byte) 2).putInt(16).putInt(0).putInt(text.length()).putShort((short) 0).putInt(textStart).putShort((short) 0);
        places[33] = place(tableStream, clx.array());
        places[40] = place(tableStream, styleCache.toBytes());
        places[41] = stories.length > 0 ? place(tableStream, bodyTextStore.toBytes()) : null;
        places[50] = place(tableStream, blockStore.toBytes(delayBase));
        if (listOverrides != null) {
            byte[] lists = listOverrides.listsToBytes();
            places[73] = place(tableStream, lists);
            places[73][1] = listOverrides.listsSize();
            places[74] = place(tableStream, listOverrides.referencesToBytes());
        }

        byte[] stream = doc.toByteArray();
        System.arraycopy(wordDocument, 0, stream, 0, fibEnd);
        ByteBuffer head = ByteBuffer.wrap(stream).order(ByteOrder.LITTLE_ENDIAN);
        int flags = head.getShort(0x0A) & 0xFFFF;
        flags &= ~(0x0004 | 0x00F0 | 0x0100 | 0x8000);
        flags |= 0x0200 | 0x1000 | (blockStore.getPictures().isEmpty() ? 0 : 0x0008);
        head.putShort(0x0A, (short) flags);
        head.putShort(0x08, (short) 0);
        head.putInt(0x0E, 0);
        head.putInt(0x18, textStart);
        head.putInt(0x1C, textStart + utf16.length);
        head.putInt(rgLw, stream.length);
        for (int i = 1; i < cslw; i++) {
            head.putInt(rgLw + 4 * i, i == 3 ? mainText : i == 5 ? headerText : 0);
        }
        for (int i = 0; i < pairs; i++) {
            int[] pair = places[i] != null ? places[i] : new int[] {0, 0};
            head.putInt(rgFcLcb + 8 * i, pair[0]);
            head.putInt(rgFcLcb + 8 * i + 4, pair[1]);
        }

        OleFileBuilder file = new OleFileBuilder();
        file.addEntry(stream, "WordDocument");
        file.addEntry(tableStream.toByteArray(), "1Table");
        File newData = new File(workDir + "/NewData");
        if (newData.exists()) {
            file.addEntry(readAll(new FileInputStream(newData)), "Data");
        }
        if (summaryInformation != null) {
            file.addEntry(summaryInformation.entry.data, summaryInformation.entry.name);
        }
        file.write(out);
    }

    /** Appends the structure to the table stream, and returns its place (fc, lcb); (0, 0) for none. */
    private static int[] place(ByteArrayOutputStream table, byte[] data) {
        if (data.length == 0) {
            return new int[] {0, 0};
        }
        int[] pair = {table.size(), data.length};
        table.write(data, 0, data.length);
        return pair;
    }

    private static void pad(ByteArrayOutputStream out, int unit) {
        while (out.size() % unit != 0) {
            out.write(0);
        }
    }

    /** The font table (SttbfFfn): each font a TrueType font of its name. */
    private byte[] fontsToBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(fontNames.length & 0xFF);
        out.write(fontNames.length >> 8 & 0xFF);
        out.write(0);
        out.write(0);
        for (String name : fontNames) {
            byte[] ffn = new byte[1 + 39 + 2 * (name.length() + 1)];
            ffn[0] = (byte) (ffn.length - 1);
            ffn[1] = 0x04 | 0x02 << 4;
            ffn[2] = (byte) (400 & 0xFF);
            ffn[3] = (byte) (400 >> 8);
            for (int i = 0; i < name.length(); i++) {
                ffn[40 + 2 * i] = (byte) name.charAt(i);
                ffn[41 + 2 * i] = (byte) (name.charAt(i) >> 8);
            }
            out.write(ffn, 0, ffn.length);
        }
        return out.toByteArray();
    }

    /**
     * The pages of character properties (CHPX FKPs) of the runs, each page with the runs' file
     * positions and their sprms, written to the WordDocument stream; returns their bin table.
     */
    private byte[] characterPages(ByteArrayOutputStream doc, int textStart) {
        List<int[]> ranges = new ArrayList<int[]>();
        List<byte[]> properties = new ArrayList<byte[]>();
        for (CharacterRun run : runs) {
            if (run.getEndOffset() > run.getStartOffset() && run.getEndOffset() <= text.length()) {
                ranges.add(new int[] {textStart + 2 * run.getStartOffset(), textStart + 2 * run.getEndOffset()});
                properties.add(run.getProperties().toGrpprl());
            }
        }
        return pages(doc, ranges, properties, 1);
    }

    /** The pages of paragraph properties (PAPX FKPs), as {@link #characterPages} does for runs. */
    private byte[] paragraphPages(ByteArrayOutputStream doc, int textStart) {
        List<int[]> ranges = new ArrayList<int[]>();
        List<byte[]> properties = new ArrayList<byte[]>();
        int start = 0;
        for (int i = 0; i < paragraphs.size(); i++) {
            int end = paragraphs.get(i)[0];
            ParagraphModel model = paragraphProperties.get(i);
            ByteArrayOutputStream papx = new ByteArrayOutputStream();
            int style = model.getStyleIndex() != null ? model.getStyleIndex() : 0;
            papx.write(style & 0xFF);
            papx.write(style >> 8 & 0xFF);
            if (model.dataStreamOffset >= 0) {
                ParagraphModel.sprm(papx, 0x6646, model.dataStreamOffset, 4);
            } else {
                byte[] grpprl = model.toGrpprl();
                papx.write(grpprl, 0, grpprl.length);
                byte[] table = model.getTableGrpprl();
                papx.write(table, 0, table.length);
            }
            ranges.add(new int[] {textStart + 2 * start, textStart + 2 * end});
            properties.add(papx.toByteArray());
            start = end;
        }
        return pages(doc, ranges, properties, 13);
    }

    /**
     * Packs the entries into 512-byte pages: the file positions from the front, then an offset
     * byte (with room for the paragraph height for paragraphs) per entry, the properties from the
     * back; the last byte counts the entries. Returns the bin table (PlcBte) of the pages.
     */
    private static byte[] pages(ByteArrayOutputStream doc, List<int[]> ranges, List<byte[]> properties, int offsetSize) {
        List<Integer> firsts = new ArrayList<Integer>();
        List<Integer> pageNumbers = new ArrayList<Integer>();
        int last = 0;
        for (int i = 0; i < ranges.size(); ) {
            byte[] page = new byte[512];
            int count = 0;
            int free = 511;
            int[] offsets = new int[ranges.size()];
            while (i + count < ranges.size()) {
                byte[] grpprl = properties.get(i + count);
                byte[] stored = offsetSize == 1 ? chpx(grpprl) : papx(grpprl);
                int top = (free - stored.length) & ~1;
                int front = 4 * (count + 2) + offsetSize * (count + 1);
                if (top < front) {
                    break;
                }
                System.arraycopy(stored, 0, page, top, stored.length);
                offsets[count] = top;
                free = top;
                count++;
            }
            if (count == 0) {
                count = 1;
                offsets[0] = 0;
            }
            ByteBuffer out = ByteBuffer.wrap(page).order(ByteOrder.LITTLE_ENDIAN);
            for (int k = 0; k < count; k++) {
                out.putInt(4 * k, ranges.get(i + k)[0]);
                page[4 * (count + 1) + offsetSize * k] = (byte) (offsets[k] / 2);
            }
            out.putInt(4 * count, ranges.get(i + count - 1)[1]);
            page[511] = (byte) count;
            firsts.add(ranges.get(i)[0]);
            pageNumbers.add(doc.size() / 512);
            doc.write(page, 0, 512);
            last = ranges.get(i + count - 1)[1];
            i += count;
        }
        ByteBuffer plc = ByteBuffer.allocate(firsts.isEmpty() ? 0 : 8 * firsts.size() + 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int first : firsts) {
            plc.putInt(first);
        }
        if (!firsts.isEmpty()) {
            plc.putInt(last);
        }
        for (int number : pageNumbers) {
            plc.putInt(number);
        }
        return plc.array();
    }

    /** A CHPX as a page stores it: its size, then the sprms. */
    private static byte[] chpx(byte[] grpprl) {
        byte[] stored = new byte[1 + grpprl.length];
        stored[0] = (byte) grpprl.length;
        System.arraycopy(grpprl, 0, stored, 1, grpprl.length);
        return stored;
    }

    /** A PAPX as a page stores it: its size in words (two bytes when even), the style, the sprms. */
    private static byte[] papx(byte[] papx) {
        if (papx.length % 2 == 1) {
            byte[] stored = new byte[1 + papx.length];
            stored[0] = (byte) ((papx.length + 1) / 2);
            System.arraycopy(papx, 0, stored, 1, papx.length);
            return stored;
        }
        byte[] stored = new byte[2 + papx.length];
        stored[1] = (byte) (papx.length / 2);
        System.arraycopy(papx, 0, stored, 2, papx.length);
        return stored;
    }

    /** What the File Information Block tells of the document: its language. */
    public static final class FileInfoBlock {
        int languageId;

        /** The Windows language id of the document (lid). */
        public int getLanguageId() {
            return languageId;
        }
    }

    /** The document properties (DOP), kept as stored; the creation time can be set. */
    public static final class DocumentProperties {
        final byte[] data;

        DocumentProperties(byte[] data) {
            this.data = data;
        }

        /** Sets the creation time (dttmCreated), a DTTM. */
        public void setCreationTime(int dttm) {
            if (data.length >= 0x18) {
                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).putInt(0x14, dttm);
            }
        }
    }

    /**
     * The SummaryInformation property set of the file, kept as stored; its last-saved time (the
     * property PIDSI_LASTSAVE_DTM) can be set, or cleared to zero with null.
     */
    public static final class SummaryInformation {
        final OleEntry entry;

        SummaryInformation(OleEntry entry) {
            this.entry = entry;
        }

        public void setLastSaved(Date date) {
            byte[] data = entry.data;
            if (data.length < 48) {
                return;
            }
            ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            int section = in.getInt(44);
            int count = section + 8 <= data.length ? in.getInt(section + 4) : 0;
            for (int i = 0; i < count && section + 16 + 8 * i <= data.length; i++) {
                if (in.getInt(section + 8 + 8 * i) == 13) {
                    int at = section + in.getInt(section + 12 + 8 * i);
                    if (at + 12 <= data.length) {
                        long time = date == null ? 0 : (date.getTime() + 11644473600000L) * 10000;
                        in.putLong(at + 4, time);
                    }
                }
            }
        }

        /**
         * Sets the author (PIDSI_AUTHOR, a byte string) within the room the stream gives it; a
         * longer author is cut to that room.
         */
        public void setAuthor(String author) {
            byte[] data = entry.data;
            if (data.length < 48) {
                return;
            }
            ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            int section = in.getInt(44);
            int count = section + 8 <= data.length ? in.getInt(section + 4) : 0;
            for (int i = 0; i < count && section + 16 + 8 * i <= data.length; i++) {
                int at = section + in.getInt(section + 12 + 8 * i);
                if (in.getInt(section + 8 + 8 * i) == 4 && at + 8 <= data.length && in.getInt(at) == 0x1E) {
                    int room = Math.min(in.getInt(at + 4), data.length - at - 8);
                    byte[] text = author.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
                    int length = Math.max(0, Math.min(text.length, room - 1));
                    java.util.Arrays.fill(data, at + 8, at + 8 + Math.max(room, 0), (byte) 0);
                    System.arraycopy(text, 0, data, at + 8, length);
                    in.putInt(at + 4, length + 1);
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
