/*
 * Locates and reads a PDF file's cross-reference data, and decrypts and encrypts object data for
 * that file. The constructor finds startxref in the last 1024 bytes and follows the chain of
 * tables or streams through /XRefStm and /Prev into xrefTable. When no usable /Root comes out of
 * that, it falls back to reconstruct, a line scan for object headers and trailers; ok is set only
 * if the root resolves to a dictionary. resolve and fetch then read objects by their table entry
 * and cache them weakly. setupEncryption must run once the trailer is known and before encrypted
 * objects are fetched, since fetch decrypts with the file key it sets.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cross-reference table of a PDF file: where each numbered object lies, the trailer, and the
 * standard security handler that decrypts objects read and encrypts objects written. A damaged
 * table is rebuilt by scanning the file for "n g obj".
 */
public final class Encryptor {
    /**
     * Pad bytes that pad appends to short passwords, also used in the /U checks; every key and
     * check below depends on them exactly.
     */
    private static final byte[] PASSWORD_PAD = {
        (byte) 0x28, (byte) 0xBF, (byte) 0x4E, (byte) 0x5E, (byte) 0x4E, (byte) 0x75, (byte) 0x8A, (byte) 0x41,
        (byte) 0x64, (byte) 0x00, (byte) 0x4E, (byte) 0x56, (byte) 0xFF, (byte) 0xFA, (byte) 0x01, (byte) 0x08,
        (byte) 0x2E, (byte) 0x2E, (byte) 0x00, (byte) 0xB6, (byte) 0xD0, (byte) 0x68, (byte) 0x3E, (byte) 0x80,
        (byte) 0x2F, (byte) 0x0C, (byte) 0xA9, (byte) 0xFE, (byte) 0x64, (byte) 0x53, (byte) 0x69, (byte) 0x7A};

    /** Algorithms of encrypted documents. */
    static final int RC4 = 0;
    /**
     * AES keys are derived per object with MD5, while AES256 uses the file key itself (see
     * objectKey).
     */
    static final int AES = 1;
    static final int AES256 = 2;

    /** The file's data. */
    PdfDictSource source;
    /**
     * Trailer of the newest section read, or, after reconstruct, the last trailer found or a new
     * dictionary holding only /Root.
     */
    public PDFDict trailer;
    /**
     * Set only when the trailer's /Root is a reference.
     */
    public ObjectRef rootRef;
    /** 0: xref table, 1: xref stream, 2: table pointing at a stream (/XRefStm). */
    public int xrefType;
    /** Offset of the newest cross-reference section, the /Prev of an update. */
    public int prevXrefOffset;
    public Table xrefTable = new Table();
    /** Sorted positions of "endstream", collected when the table had to be rebuilt. */
    public Vector offsets;
    /** Objects read, by reference, weakly held. */
    public Map objectCache = Collections.synchronizedMap(new HashMap());
    /** Fonts and font programs made from objects, by object number, weakly held. */
    public Hashtable trackedRefs = new Hashtable();
    /**
     * Set by setupEncryption; fetch and encrypt act only when it is true and a file key has been
     * found.
     */
    public boolean encrypted;
    /** True when the document is encrypted and was not opened with its owner password. */
    public boolean restricted;
    /**
     * The /P value, kept at -1 until an encrypted document sets it.
     */
    public int permissions = -1;
    boolean ok;
    /**
     * Set only by a successful password check; while it is null, fetch reads everything without
     * decrypting.
     */
    private byte[] fileKey;
    private int algorithm;
    /**
     * Key length in bytes, kept between 5 and 32 by setupEncryption.
     */
    private int keyLength;
    /**
     * From /EncryptMetadata; when it is false, revision 4 and up add four 0xFF bytes to the key
     * hash.
     */
    private boolean encryptMetadata = true;
    /**
     * The raw /Encrypt entry of the trailer; fetch parses the object it names without decrypting
     * it.
     */
    private Object encryptRef;
    /**
     * Parsed object streams by stream number, as arrays of number and object pairs, held for the
     * Encryptor's whole life.
     */
    private final Hashtable objectStreams = new Hashtable();

    /** The entries of the table by object number: type 0 free, 1 at an offset, 2 in a stream. */
    public static final class Table {
        /**
         * Number of entries; after grow, every array holds exactly this many elements.
         */
        public int size;
        public byte[] types = new byte[0];
        public short[] generations = new short[0];
        /** Byte offset (type 1) or the number of the object stream (type 2). */
        public int[] offsets = new int[0];
        /** Index in the object stream (type 2). */
        int[] indices = new int[0];

        /**
         * Only ever grows. New entries are all zero (type 0, offset 0, generation 0), which the
         * section readers treat as unset.
         */
        public final void grow(int newSize) {
            if (newSize <= size) {
                return;
            }
            byte[] t = new byte[newSize];
            short[] g = new short[newSize];
            int[] o = new int[newSize];
            int[] x = new int[newSize];
            System.arraycopy(types, 0, t, 0, size);
            System.arraycopy(generations, 0, g, 0, size);
            System.arraycopy(offsets, 0, o, 0, size);
            System.arraycopy(indices, 0, x, 0, size);
            types = t;
            generations = g;
            offsets = o;
            indices = x;
            size = newSize;
        }
    }

    /**
     * Reads the table of the file source; ok tells whether it, or a table rebuilt by scanning,
     * gave a document root.
     */
    Encryptor(PdfDictSource source) {
        this.source = source;
        int start = findStartXref();
        prevXrefOffset = start;
        boolean read = false;
        // start is a file position (the startxref value plus the source's base), so -1 or 0 means
        // there is no usable start.
        if (start > 0) {
            try {
                // A parse error anywhere in the chain counts as a failed read and leads to
                // reconstruction.
                read = readSection(start, new Vector(), true);
            } catch (RuntimeException e) {
                read = false;
            }
        }
        // Also rebuilds when the chain was read but gave no trailer with a /Root reference;
        // everything read so far is dropped.
        if (!read || trailer == null || !(trailer.getRaw("/Root") instanceof ObjectRef)) {
            AppConfig.report(-1, "PDF file is damaged - attempting to reconstruct xref table...");
            xrefTable = new Table();
            trailer = null;
            reconstruct();
        }
        if (trailer != null && trailer.getRaw("/Root") instanceof ObjectRef) {
            rootRef = (ObjectRef) trailer.getRaw("/Root");
            ok = fetchRootOk();
        }
    }

    private boolean fetchRootOk() {
        return resolve(rootRef) instanceof PDFDict;
    }

    /**
     * Reads the last 1024 bytes or fewer, with bytes past the end taken as 0, and parses the
     * digits after the last startxref. For a file ending in startxref, 4711, %%EOF it returns 4711
     * plus getState(); it returns -1 when the keyword or the digits are missing.
     */
    private int findStartXref() {
        int len = source.length();
        int tail = Math.min(len, 1024);
        byte[] buf = new byte[tail];
        source.seek(tail, 1);
        for (int i = 0; i < tail; i++) {
            int c = source.read();
            buf[i] = (byte) (c < 0 ? 0 : c);
        }
        // The hibyte constructor maps each byte to one char, so string indexes equal buffer
        // indexes.
        String s = new String(buf, 0);
        int at = s.lastIndexOf("startxref");
        if (at < 0) {
            return -1;
        }
        int i = at + 9;
        while (i < tail && PdfLexer2.isWhitespace(s.charAt(i))) {
            i++;
        }
        int value = 0;
        boolean digits = false;
        while (i < tail && Character.isDigit(s.charAt(i))) {
            value = value * 10 + (s.charAt(i++) - '0');
            digits = true;
        }
        return digits ? value + source.getState() : -1;
    }

    /**
     * The streams flag is passed straight on to ObjectParser; the child source starts at pos.
     */
    private ObjectParser parserAt(int pos, boolean streams) {
        return new ObjectParser(this, new PdfLexer2(source.createChild(pos, false, 0, null)), streams);
    }

    /** Reads the section at pos and the ones /Prev and /XRefStm point to. */
    private boolean readSection(int pos, Vector seen, boolean newest) {
        // seen holds the positions already read, so a loop of /Prev or /XRefStm links stops;
        // positions outside the source are refused.
        Integer key = Integer.valueOf(pos);
        if (seen.contains(key) || pos < 0 || pos >= source.getState() + source.length()) {
            return false;
        }
        seen.addElement(key);
        ObjectParser parser = parserAt(pos, true);
        PDFDict dict;
        // A classic table begins with the keyword xref. Anything else must be an n g obj header
        // whose stream has /Type /XRef.
        if (parser.token.type == 5 && parser.token.value == "xref") {
            parser.advance();
            dict = readTable(parser);
            if (dict == null) {
                return false;
            }
            // Only the newest section, the one startxref names, sets xrefType.
            if (newest) {
                xrefType = dict.get("/XRefStm") instanceof Integer ? 2 : 0;
            }
            // The first trailer read belongs to the newest section and is kept; older trailers
            // only supply their /Prev links.
            if (trailer == null) {
                trailer = dict;
            }
            Object stm = dict.get("/XRefStm");
            if (stm instanceof Integer) {
                // A hybrid file's stream is read right after its table and before /Prev. Its
                // entries therefore fill what the table left unset and take precedence over older
                // sections.
                readSection(((Integer) stm).intValue() + source.getState(), seen, false);
            }
        } else {
            Object num = parser.parseObject();
            Object gen = parser.parseObject();
            Object obj = parser.parseObject();
            if (!(num instanceof Integer) || !(gen instanceof Integer) || obj != "obj") {
                return false;
            }
            Object stream = parser.parseObject();
            if (!(stream instanceof PdfObject) || ((PdfObject) stream).getDict() == null) {
                return false;
            }
            dict = ((PdfObject) stream).getDict();
            if (!"/XRef".equals(dict.get("/Type")) || !readStream((PdfObject) stream, dict)) {
                return false;
            }
            if (newest) {
                xrefType = 1;
            }
        }
        if (trailer == null) {
            trailer = dict;
        }
        Object prev = dict.get("/Prev");
        if (prev instanceof Integer) {
            // The result of this recursive call is ignored, so a broken older section keeps what
            // the newer sections gave.
            readSection(((Integer) prev).intValue() + source.getState(), seen, false);
        }
        return true;
    }

    /** Reads the subsections of an xref table, then its trailer dictionary. */
    private PDFDict readTable(ObjectParser parser) {
        // Each subsection is first and count followed by count rows of offset, generation and n or
        // f. Any other token shape returns null, which fails the whole section.
        while (parser.token.type == 1) {
            int first = parser.token.intValue;
            parser.advance();
            if (parser.token.type != 1) {
                return null;
            }
            int count = parser.token.intValue;
            parser.advance();
            // first + count < first catches int overflow.
            if (first < 0 || count < 0 || first + count < first) {
                return null;
            }
            if (first + count > xrefTable.size) {
                xrefTable.grow(first + count);
            }
            for (int i = first; i < first + count; i++) {
                if (parser.token.type != 1) {
                    return null;
                }
                int offset = parser.token.intValue;
                parser.advance();
                if (parser.token.type != 1) {
                    return null;
                }
                int gen = parser.token.intValue;
                parser.advance();
                if (parser.token.type != 5) {
                    return null;
                }
                boolean used = parser.token.value == "n";
                if (!used && parser.token.value != "f") {
                    return null;
                }
                parser.advance();
                // the newest section is read first; older ones only fill what is still unset
                if (xrefTable.types[i] == 0 && xrefTable.offsets[i] == 0 && xrefTable.generations[i] == 0) {
                    xrefTable.types[i] = (byte) (used ? 1 : 0);
                    // Free entries get offset -1, so they no longer look unset and older sections
                    // cannot fill them: object 7 freed in the newest table stays free.
                    xrefTable.offsets[i] = used ? offset + source.getState() : -1;
                    xrefTable.generations[i] = (short) gen;
                }
            }
        }
        // The trailer keyword and its dictionary must follow the last row.
        if (parser.token.type != 5 || parser.token.value != "trailer") {
            return null;
        }
        parser.advance();
        Object dict = parser.parseObject();
        return dict instanceof PDFDict ? (PDFDict) dict : null;
    }

    /** Reads the rows of a cross-reference stream (/W, /Index). */
    private boolean readStream(PdfObject stream, PDFDict dict) {
        // Each row holds three big-endian fields whose byte widths come from /W.
        Object size = dict.get("/Size");
        Object w = dict.get("/W");
        if (!(size instanceof Integer) || !(w instanceof PdfArray2) || ((PdfArray2) w).items.size() < 3) {
            return false;
        }
        int[] widths = new int[3];
        for (int i = 0; i < 3; i++) {
            Object v = ((PdfArray2) w).get(i);
            // Widths over 8 bytes are refused because each field is read into a long.
            if (!(v instanceof Integer) || ((Integer) v).intValue() < 0 || ((Integer) v).intValue() > 8) {
                return false;
            }
            widths[i] = ((Integer) v).intValue();
        }
        // /Size grows the table even when /Index names fewer objects.
        int n = ((Integer) size).intValue();
        if (n > xrefTable.size) {
            xrefTable.grow(n);
        }
        Object index = dict.get("/Index");
        Vector ranges = new Vector();
        if (index instanceof PdfArray2) {
            PdfArray2 a = (PdfArray2) index;
            // /Index is read as pairs of first and count, and an odd trailing item is ignored.
            // Without /Index the rows cover 0 up to /Size.
            for (int i = 0; i + 1 < a.items.size(); i += 2) {
                ranges.addElement(a.get(i));
                ranges.addElement(a.get(i + 1));
            }
        } else {
            ranges.addElement(Integer.valueOf(0));
            ranges.addElement(Integer.valueOf(n));
        }
        // The stream is reset before its rows are read and released on every exit after that.
        stream.reset();
        for (int r = 0; r + 1 < ranges.size(); r += 2) {
            if (!(ranges.elementAt(r) instanceof Integer) || !(ranges.elementAt(r + 1) instanceof Integer)) {
                return false;
            }
            int first = ((Integer) ranges.elementAt(r)).intValue();
            int count = ((Integer) ranges.elementAt(r + 1)).intValue();
            if (first < 0 || count < 0) {
                return false;
            }
            if (first + count > xrefTable.size) {
                xrefTable.grow(first + count);
            }
            for (int i = first; i < first + count; i++) {
                // A type width of 0 means every row is type 1. With /W [1 2 1], the row 01 01 F4
                // 00 gives type 1, offset 500 and generation 0.
                long type = widths[0] == 0 ? 1 : readField(stream, widths[0]);
                long f2 = readField(stream, widths[1]);
                long f3 = readField(stream, widths[2]);
                // readField returns -1 at the end of the data, which fails the read; entries
                // already filled stay in the table.
                if (type < 0 || f2 < 0 || f3 < 0) {
                    stream.release();
                    return false;
                }
                if (xrefTable.types[i] == 0 && xrefTable.offsets[i] == 0 && xrefTable.generations[i] == 0) {
                    if (type == 1) {
                        xrefTable.types[i] = 1;
                        xrefTable.offsets[i] = (int) f2 + source.getState();
                        xrefTable.generations[i] = (short) f3;
                    } else if (type == 2) {
                        xrefTable.types[i] = 2;
                        // For type 2, offsets holds the number of the object stream (not shifted
                        // by the base) and indices holds the position in that stream.
                        xrefTable.offsets[i] = (int) f2;
                        xrefTable.indices[i] = (int) f3;
                    } else {
                        // Any other type is free, and the offset -1 marks the entry as set.
                        xrefTable.types[i] = 0;
                        xrefTable.offsets[i] = -1;
                        xrefTable.generations[i] = (short) f3;
                    }
                }
            }
        }
        stream.release();
        return true;
    }

    private static long readField(PdfObject stream, int width) {
        long v = 0;
        for (int i = 0; i < width; i++) {
            int c = stream.read();
            if (c < 0) {
                return -1;
            }
            v = (v << 8) | c;
        }
        return v;
    }

    /** Rebuilds the table from every "n g obj" and "trailer" found in the file. */
    private void reconstruct() {
        // Reads the whole source byte by byte, cuts lines at CR or LF and passes each line to
        // scanLine with its file position. Lines are cut to 256 chars, but pos still counts every
        // byte.
        offsets = new Vector();
        int base = source.getState();
        source.reset();
        StringBuffer line = new StringBuffer();
        int lineStart = base;
        // pos starts at the base, so the positions found here match those the table readers store.
        int pos = base;
        int c;
        while (true) {
            c = source.read();
            if (c == '\r' || c == '\n' || c < 0) {
                scanLine(line.toString(), lineStart);
                line.setLength(0);
                // A CR LF pair yields an empty line between them, which scanLine ignores.
                lineStart = pos + 1;
                if (c < 0) {
                    break;
                }
            } else if (line.length() < 256) {
                line.append((char) c);
            }
            pos++;
        }
        Collections.sort(offsets);
        if (trailer == null) {
            // no trailer survived: take the last catalog found as the root
            for (int i = xrefTable.size - 1; i > 0; i--) {
                if (xrefTable.types[i] != 1) {
                    continue;
                }
                Object obj = resolve(new ObjectRef(i, xrefTable.generations[i]));
                if (obj instanceof PDFDict && "/Catalog".equals(((PDFDict) obj).get("/Type"))) {
                    trailer = new PDFDict(this);
                    trailer.put("/Root", new ObjectRef(i, xrefTable.generations[i]));
                    break;
                }
            }
        }
    }

    /**
     * Records the first endstream on a line, and takes a trailer whose /Root is a reference, a
     * later one replacing an earlier one. Any other line that begins with num gen obj is
     * registered at the offset of its number.
     */
    private void scanLine(String line, int lineStart) {
        int end = line.indexOf("endstream");
        if (end >= 0) {
            offsets.addElement(Integer.valueOf(lineStart + end));
        }
        if (line.startsWith("trailer")) {
            // Parsing starts after the seven letters of trailer, so the dictionary may run on past
            // this line.
            ObjectParser parser = parserAt(lineStart + 7, false);
            Object dict = parser.parseObject();
            if (dict instanceof PDFDict && ((PDFDict) dict).getRaw("/Root") instanceof ObjectRef) {
                trailer = (PDFDict) dict;
            }
            return;
        }
        int i = 0;
        while (i < line.length() && PdfLexer2.isWhitespace(line.charAt(i))) {
            i++;
        }
        int numStart = i;
        while (i < line.length() && Character.isDigit(line.charAt(i))) {
            i++;
        }
        // Allowing at most 9 digits keeps parseInt within int range; the number must be followed
        // by whitespace.
        if (i == numStart || i - numStart > 9 || i >= line.length() || !PdfLexer2.isWhitespace(line.charAt(i))) {
            return;
        }
        int num = Integer.parseInt(line.substring(numStart, i));
        while (i < line.length() && PdfLexer2.isWhitespace(line.charAt(i))) {
            i++;
        }
        int genStart = i;
        while (i < line.length() && Character.isDigit(line.charAt(i))) {
            i++;
        }
        // The generation may have at most 5 digits.
        if (i == genStart || i - genStart > 5) {
            return;
        }
        int gen = Integer.parseInt(line.substring(genStart, i));
        while (i < line.length() && PdfLexer2.isWhitespace(line.charAt(i))) {
            i++;
        }
        // Any text may follow obj, so 12 0 obj<< on one line counts.
        if (!line.startsWith("obj", i)) {
            return;
        }
        if (num >= xrefTable.size) {
            xrefTable.grow(num + 1);
        }
        // A later header wins unless its generation is lower. 5 0 obj at 100 and then at 900
        // leaves offset 900, while a 5 0 obj after 5 1 obj is ignored.
        if (xrefTable.types[num] == 0 || gen >= xrefTable.generations[num]) {
            xrefTable.types[num] = 1;
            xrefTable.offsets[num] = lineStart + numStart;
            xrefTable.generations[num] = (short) gen;
        }
    }

    /** The object a reference names, read from the file (PdfNull when there is none). */
    public final Object resolve(ObjectRef ref) {
        // A null reference gives PdfNull rather than an exception.
        if (ref == null) {
            return PdfNull.INSTANCE;
        }
        WeakReference cached = (WeakReference) objectCache.get(ref);
        Object obj = cached != null ? cached.get() : null;
        if (obj != null) {
            return obj;
        }
        obj = fetch(ref.number, ref.generation);
        // Streams and missing objects are not cached, so every resolve of a stream parses it
        // again.
        if (obj != PdfNull.INSTANCE && !(obj instanceof PdfObject)) {
            objectCache.put(ref, new WeakReference(obj));
        }
        return obj;
    }

    /**
     * Numbers outside the table, free entries and unknown types all give PdfNull.
     */
    private Object fetch(int num, int gen) {
        if (num < 0 || num >= xrefTable.size) {
            return PdfNull.INSTANCE;
        }
        if (xrefTable.types[num] == 1) {
            // A reference whose generation differs from the table's gives PdfNull.
            if (xrefTable.generations[num] != gen) {
                return PdfNull.INSTANCE;
            }
            ObjectParser parser = parserAt(xrefTable.offsets[num], true);
            Object n = parser.parseObject();
            Object g = parser.parseObject();
            Object keyword = parser.parseObject();
            // The header at the offset must repeat the number and the generation, or the entry is
            // taken as wrong.
            if (!(n instanceof Integer) || ((Integer) n).intValue() != num || !(g instanceof Integer)
                    || ((Integer) g).intValue() != gen || keyword != "obj") {
                return PdfNull.INSTANCE;
            }
            // The /Encrypt object is parsed without decryption, and so is every object until a
            // file key exists.
            boolean decrypt = encrypted && fileKey != null && !new ObjectRef(num, gen).equals(encryptRef);
            Object obj = decrypt ? parser.parseObject(fileKey, num, gen, algorithm, keyLength) : parser.parseObject();
            return obj == null ? PdfNull.INSTANCE : obj;
        } else if (xrefTable.types[num] == 2) {
            return fetchCompressed(xrefTable.offsets[num], xrefTable.indices[num], num);
        }
        return PdfNull.INSTANCE;
    }

    /** An object kept in an object stream (/Type /ObjStm): its header lists number and offset pairs. */
    private Object fetchCompressed(int streamNum, int index, int num) {
        // An object stream is parsed whole on its first use and cached, and later objects in it
        // come from the cached array.
        Object[] objects = (Object[]) objectStreams.get(Integer.valueOf(streamNum));
        if (objects == null) {
            // The object stream itself is fetched with generation 0.
            Object stream = fetch(streamNum, 0);
            if (!(stream instanceof PdfObject)) {
                return PdfNull.INSTANCE;
            }
            PDFDict dict = ((PdfObject) stream).getDict();
            if (!(dict.get("/N") instanceof Integer) || !(dict.get("/First") instanceof Integer)) {
                return PdfNull.INSTANCE;
            }
            int count = ((Integer) dict.get("/N")).intValue();
            int first = ((Integer) dict.get("/First")).intValue();
            byte[] data = readAll((PdfObject) stream);
            // The header runs from the start of the data to /First and holds /N pairs of object
            // number and offset; each offset is counted from /First.
            ObjectParser header = new ObjectParser(null, new PdfLexer2(new ByteInput(data, 0, Math.min(first, data.length), null)), false);
            int[] numbers = new int[Math.max(0, count)];
            int[] starts = new int[numbers.length];
            for (int i = 0; i < numbers.length; i++) {
                Object n = header.parseObject();
                Object off = header.parseObject();
                if (!(n instanceof Integer) || !(off instanceof Integer)) {
                    // A malformed pair stops the header read, and the remaining slots keep 0 for
                    // both number and start.
                    break;
                }
                numbers[i] = ((Integer) n).intValue();
                starts[i] = first + ((Integer) off).intValue();
            }
            // Slot 2i holds the object number and slot 2i+1 the parsed object.
            objects = new Object[numbers.length * 2];
            for (int i = 0; i < numbers.length; i++) {
                if (starts[i] >= data.length) {
                    continue;
                }
                ObjectParser parser = new ObjectParser(this, new PdfLexer2(new ByteInput(data, starts[i], data.length - starts[i], null)), false);
                objects[2 * i] = Integer.valueOf(numbers[i]);
                objects[2 * i + 1] = parser.parseObject();
            }
            objectStreams.put(Integer.valueOf(streamNum), objects);
        }
        // The table's index must point at a slot whose stored number equals num, or the result is
        // PdfNull; index 3 reads slots 6 and 7.
        if (index >= 0 && 2 * index + 1 < objects.length && objects[2 * index] instanceof Integer
                && ((Integer) objects[2 * index]).intValue() == num && objects[2 * index + 1] != null) {
            return objects[2 * index + 1];
        }
        return PdfNull.INSTANCE;
    }

    /**
     * Resets the stream before reading and releases it after, as readStream does.
     */
    private static byte[] readAll(PdfObject stream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        stream.reset();
        int c;
        while ((c = stream.read()) >= 0) {
            out.write(c);
        }
        stream.release();
        return out.toByteArray();
    }

    /** A reference for object number num, with the generation the table says it takes next. */
    public final ObjectRef createRef(int num) {
        // A free entry with a positive generation keeps that generation; every other number,
        // including numbers past the table, gets 0.
        int gen = num < xrefTable.size && xrefTable.types[num] == 0 && xrefTable.generations[num] > 0
                ? xrefTable.generations[num] : 0;
        return new ObjectRef(num, gen);
    }

    /** One past the highest object number in use: where new objects start. */
    public final ObjectRef getLastRef() {
        // Scans down past free entries and never tests object 0, so an all-free table gives number
        // 1 and an empty table gives 0.
        int last = xrefTable.size - 1;
        while (last > 0 && xrefTable.types[last] == 0) {
            last--;
        }
        return new ObjectRef(last + 1, 0);
    }

    /** A font or font program made from object num, if still held. */
    public final Object lookup(int num) {
        // Returns null both when nothing was stored and when the stored object has been collected.
        WeakReference ref = (WeakReference) trackedRefs.get(Integer.valueOf(num));
        return ref != null ? ref.get() : null;
    }

    public final void store(int num, Object obj) {
        // Storing under the same number replaces the earlier entry.
        trackedRefs.put(Integer.valueOf(num), new WeakReference(obj));
    }

    // ---- the standard security handler ----

    /**
     * Sets up decryption from the trailer's /Encrypt dictionary; false when neither password
     * opens the document (or its handler is not the standard one).
     */
    final boolean setupEncryption(String ownerPassword, String userPassword) {
        // Taken raw, before resolving, so fetch can recognise the /Encrypt object by its
        // reference.
        encryptRef = trailer.getRaw("/Encrypt");
        Object e = trailer.get("/Encrypt");
        // Without an /Encrypt dictionary there is nothing to do, and encrypted stays false.
        if (!(e instanceof PDFDict)) {
            return true;
        }
        PDFDict dict = (PDFDict) e;
        if (!"/Standard".equals(dict.get("/Filter"))) {
            AppConfig.nonStandardSecurityHandler = true;
            return false;
        }
        // Defaults when the entries are absent: /V 0, /R 2, /P -1.
        int v = intOf(dict.get("/V"), 0);
        int r = intOf(dict.get("/R"), 2);
        byte[] o = bytesOf(dict.get("/O"));
        byte[] u = bytesOf(dict.get("/U"));
        int p = intOf(dict.get("/P"), -1);
        if (o == null || u == null) {
            return false;
        }
        // /Length is in bits, so the default 40 gives 5 bytes.
        keyLength = intOf(dict.get("/Length"), 40) / 8;
        algorithm = RC4;
        if (dict.get("/EncryptMetadata") instanceof Boolean) {
            encryptMetadata = ((Boolean) dict.get("/EncryptMetadata")).booleanValue();
        }
        // For /V 4 and 5, the crypt filter named by /StmF picks the cipher and the key length.
        if (v == 4 || v == 5) {
            Object cf = dict.get("/CF");
            Object stdName = dict.get("/StmF");
            if (cf instanceof PDFDict && stdName instanceof String && ((PDFDict) cf).get(stdName) instanceof PDFDict) {
                PDFDict filter = (PDFDict) ((PDFDict) cf).get(stdName);
                Object cfm = filter.get("/CFM");
                if ("/AESV2".equals(cfm)) {
                    algorithm = AES;
                    keyLength = 16;
                } else if ("/AESV3".equals(cfm)) {
                    algorithm = AES256;
                    keyLength = 32;
                } else if ("/V2".equals(cfm)) {
                    // The filter's /Length defaults to the current length in bits.
                    keyLength = intOf(filter.get("/Length"), keyLength * 8);
                    // /Length of a crypt filter is in bytes in some writers and bits in others
                    keyLength = keyLength > 16 ? keyLength / 8 : keyLength;
                } else if ("/None".equals(cfm) || cfm == null) {
                    // /None or a missing /CFM turns decryption off altogether.
                    encrypted = false;
                    return true;
                }
            } else if (v == 4) {
                // /V 4 without a usable filter stays with RC4 and a 16-byte key.
                keyLength = 16;
            }
        }
        // Lengths outside 5 to 32 bytes become 5: a /Length of 8 bits gives 1 byte, which is then
        // raised to 5.
        if (keyLength < 5 || keyLength > 32) {
            keyLength = 5;
        }
        // The first /ID string, or no bytes when it is absent, goes into the key hash.
        byte[] id = new byte[0];
        Object ids = trailer.get("/ID");
        if (ids instanceof PdfArray2 && ((PdfArray2) ids).items.size() > 0) {
            byte[] first = bytesOf(((PdfArray2) ids).get(0));
            if (first != null) {
                id = first;
            }
        }
        // Both fields are set before the password checks, so they stay set even when both checks
        // fail.
        permissions = p;
        encrypted = true;
        try {
            // From revision 5 on, /O and /U hold a 32-byte hash and then two 8-byte salts. The
            // first salt checks the password; the second yields the key that unwraps /OE or /UE
            // into the file key.
            if (r >= 5) {
                byte[] oe = bytesOf(dict.get("/OE"));
                byte[] ue = bytesOf(dict.get("/UE"));
                if (oe == null || ue == null || o.length < 48 || u.length < 48) {
                    return false;
                }
                // Passwords are UTF-8, cut to 127 bytes.
                byte[] owner = utf8(ownerPassword);
                byte[] user = utf8(userPassword);
                // The owner password is tried first and leaves restricted false; only the owner
                // hash also takes all 48 bytes of /U.
                if (java.util.Arrays.equals(hash2B(owner, slice(o, 32, 40), slice(u, 0, 48), r), slice(o, 0, 32))) {
                    fileKey = aesNoPad(hash2B(owner, slice(o, 40, 48), slice(u, 0, 48), r), oe);
                    restricted = false;
                    return true;
                }
                // A match on the user password opens the document with restricted set to true.
                if (java.util.Arrays.equals(hash2B(user, slice(u, 32, 40), null, r), slice(u, 0, 32))) {
                    fileKey = aesNoPad(hash2B(user, slice(u, 40, 48), null, r), ue);
                    restricted = true;
                    return true;
                }
                return false;
            }
            // the owner password opens the user password hidden in /O
            byte[] ownerKey = md5(pad(latin1(ownerPassword)));
            // From revision 3 on, the MD5 is repeated 50 times over its first keyLength bytes.
            if (r >= 3) {
                for (int i = 0; i < 50; i++) {
                    ownerKey = md5(slice(ownerKey, 0, keyLength));
                }
            }
            // Revision 2 always uses a 5-byte key, whatever /Length says.
            ownerKey = slice(ownerKey, 0, r == 2 ? 5 : keyLength);
            byte[] userFromOwner = o;
            if (r == 2) {
                userFromOwner = rc4(ownerKey, o);
            } else {
                // For revision 3 and up, 20 RC4 passes with the key XORed by 19 down to 0 recover
                // the padded user password from /O.
                for (int i = 19; i >= 0; i--) {
                    userFromOwner = rc4(xorKey(ownerKey, i), userFromOwner);
                }
            }
            // The recovered bytes are checked as the padded user password; a match means the owner
            // password was right.
            if (checkUser(userFromOwner, o, u, p, id, r)) {
                restricted = false;
                return true;
            }
            if (checkUser(pad(latin1(userPassword)), o, u, p, id, r)) {
                restricted = true;
                return true;
            }
        } catch (Exception ex) {
            // Any exception during the checks is reported and ends in false.
            AppConfig.report(-1, "Decryption failed: " + ex);
        }
        return false;
    }

    /** Computes the file key from a padded user password and checks it against /U. */
    private boolean checkUser(byte[] padded, byte[] o, byte[] u, int p, byte[] id, int r) throws Exception {
        // The file key is the MD5 of the padded password, the first 32 bytes of /O, /P as four
        // little-endian bytes, and the ID. /P -44 (0xFFFFFFD4) adds the bytes D4 FF FF FF.
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(slice(padded, 0, 32));
        md.update(slice(o, 0, 32));
        md.update(new byte[] {(byte) p, (byte) (p >> 8), (byte) (p >> 16), (byte) (p >> 24)});
        md.update(id);
        if (r >= 4 && !encryptMetadata) {
            md.update(new byte[] {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        }
        // Revision 2 uses 5 bytes of the digest, and later revisions keyLength bytes.
        int n = r == 2 ? 5 : keyLength;
        byte[] key = md.digest();
        if (r >= 3) {
            for (int i = 0; i < 50; i++) {
                key = md5(slice(key, 0, n));
            }
        }
        key = slice(key, 0, n);
        boolean good;
        // Revision 2: the key RC4-encrypts the pad bytes, and the result must equal the first 32
        // bytes of /U.
        if (r == 2) {
            good = java.util.Arrays.equals(rc4(key, PASSWORD_PAD), slice(u, 0, 32));
        } else {
            // Revision 3 and up: the MD5 of the pad bytes and the ID goes through 20 RC4 passes
            // with XORed keys, and only the first 16 bytes of /U are compared.
            MessageDigest md2 = MessageDigest.getInstance("MD5");
            md2.update(PASSWORD_PAD);
            md2.update(id);
            byte[] check = md2.digest();
            for (int i = 0; i < 20; i++) {
                check = rc4(xorKey(key, i), check);
            }
            good = java.util.Arrays.equals(check, slice(u, 0, 16));
        }
        // fileKey is set only on success, so a failed owner attempt leaves no key behind.
        if (good) {
            fileKey = key;
        }
        return good;
    }

    /** The hash of ISO 32000-2 algorithm 2.B (revision 6), or plain SHA-256 (revision 5). */
    private static byte[] hash2B(byte[] password, byte[] salt, byte[] userKey, int r) throws Exception {
        // Below revision 6 the result is just the SHA-256 of the password, the salt and, for owner
        // checks, the 48 bytes of /U.
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update(password);
        sha.update(salt);
        if (userKey != null) {
            sha.update(userKey);
        }
        byte[] k = sha.digest();
        if (r < 6) {
            return k;
        }
        byte[] e = new byte[0];
        // At least 64 rounds are run. After that, rounds continue until the last byte of the
        // previous AES output is no more than the round number minus 32.
        for (int round = 0; round < 64 || (e[e.length - 1] & 0xFF) > round - 32; round++) {
            // Each round encrypts 64 copies of password, hash and /U; that makes 64 equal blocks,
            // so the length stays a multiple of 16, as NoPadding needs.
            int blockLen = password.length + k.length + (userKey != null ? userKey.length : 0);
            byte[] k1 = new byte[blockLen * 64];
            for (int i = 0; i < 64; i++) {
                int at = i * blockLen;
                System.arraycopy(password, 0, k1, at, password.length);
                System.arraycopy(k, 0, k1, at + password.length, k.length);
                if (userKey != null) {
                    System.arraycopy(userKey, 0, k1, at + password.length + k.length, userKey.length);
                }
            }
            // AES-128-CBC keyed by the hash's first 16 bytes, with its next 16 bytes as the IV.
            Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(slice(k, 0, 16), "AES"), new IvParameterSpec(slice(k, 16, 32)));
            e = aes.doFinal(k1);
            int sum = 0;
            for (int i = 0; i < 16; i++) {
                sum += e[i] & 0xFF;
            }
            // The sum of the first 16 output bytes, modulo 3, picks the next hash: 0 gives
            // SHA-256, 1 SHA-384 and 2 SHA-512.
            String next = sum % 3 == 0 ? "SHA-256" : sum % 3 == 1 ? "SHA-384" : "SHA-512";
            k = MessageDigest.getInstance(next).digest(e);
        }
        return slice(k, 0, 32);
    }

    /**
     * Decrypts the first 32 bytes of /OE or /UE with a zero IV, giving the 32-byte file key.
     */
    private static byte[] aesNoPad(byte[] key, byte[] data) throws Exception {
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return aes.doFinal(slice(data, 0, 32));
    }

    /** The key of one object: the file key mixed with the object's number and generation. */
    static byte[] objectKey(byte[] fileKey, int num, int gen, int algorithm, int keyLength) {
        // AES-256 uses the file key unchanged for every object.
        if (algorithm == AES256) {
            return fileKey;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(fileKey, 0, Math.min(keyLength, fileKey.length));
            // The low three bytes of the number and the low two of the generation, lowest byte
            // first.
            md.update(new byte[] {(byte) num, (byte) (num >> 8), (byte) (num >> 16), (byte) gen, (byte) (gen >> 8)});
            if (algorithm == AES) {
                md.update(new byte[] {0x73, 0x41, 0x6C, 0x54});
            }
            // The key is keyLength + 5 bytes, at most 16: a 5-byte file key gives a 10-byte object
            // key, and a 16-byte file key gives 16 bytes.
            return slice(md.digest(), 0, Math.min(keyLength + 5, 16));
        } catch (Exception e) {
            // If no MD5 digest can be had, the file key is used as it is.
            return fileKey;
        }
    }

    /** Decrypts the data of one object (string or stream). */
    static byte[] decrypt(byte[] data, byte[] fileKey, int num, int gen, int algorithm, int keyLength) {
        // RC4 both encrypts and decrypts, so the same call serves either way.
        byte[] key = objectKey(fileKey, num, gen, algorithm, keyLength);
        if (algorithm == RC4) {
            return rc4(key, data);
        }
        // AES data needs an IV block, at least one more block, and whole blocks only. Data under
        // 16 bytes comes back empty, and other odd sizes come back undecrypted.
        if (data.length < 32 || data.length % 16 != 0) {
            return data.length < 16 ? new byte[0] : data;
        }
        try {
            Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
            // The first 16 bytes are the IV and the rest is the ciphertext.
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(slice(data, 0, 16)));
            byte[] plain = aes.doFinal(data, 16, data.length - 16);
            int padding = plain[plain.length - 1] & 0xFF;
            // A last byte from 1 to 16 is taken as the padding count, so a final 04 drops four
            // bytes; any other value leaves the data whole.
            return padding >= 1 && padding <= 16 ? slice(plain, 0, plain.length - padding) : plain;
        } catch (Exception e) {
            return data;
        }
    }

    /** Encrypts the data of an object written to the file. */
    public final byte[] encrypt(byte[] data, int num, int gen) {
        // When not encrypted, the same array is returned.
        if (!encrypted || fileKey == null) {
            return data;
        }
        byte[] key = objectKey(fileKey, num, gen, algorithm, keyLength);
        if (algorithm == RC4) {
            return rc4(key, data);
        }
        try {
            // AES output is a fresh random IV followed by the PKCS5-padded ciphertext, which is
            // the layout decrypt reads.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] enc = aes.doFinal(data);
            byte[] out = new byte[16 + enc.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(enc, 0, out, 16, enc.length);
            return out;
        } catch (Exception e) {
            return data;
        }
    }

    /** A text string encrypted and escaped to stand between the parentheses of a literal string. */
    public final String encryptString(String text, int num, int gen) {
        // Only the low byte of each char is kept.
        byte[] data = new byte[text.length()];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) text.charAt(i);
        }
        byte[] enc = encrypt(data, num, gen);
        StringBuffer buf = new StringBuffer(enc.length + 8);
        for (int i = 0; i < enc.length; i++) {
            int c = enc[i] & 0xFF;
            // Parentheses and backslashes get a backslash, and a CR byte is written as backslash r
            // so it stays a data byte rather than a line end.
            if (c == '(' || c == ')' || c == '\\') {
                buf.append('\\').append((char) c);
            } else if (c == '\r') {
                buf.append("\\r");
            } else {
                buf.append((char) c);
            }
        }
        return buf.toString();
    }

    final byte[] getFileKey() {
        return fileKey;
    }

    final int getAlgorithm() {
        return algorithm;
    }

    final int getKeyLength() {
        return keyLength;
    }

    /**
     * A key schedule followed by a keystream XOR. The key must not be empty, since the schedule
     * takes i modulo its length.
     */
    static byte[] rc4(byte[] key, byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return out;
    }

    /**
     * XORs every key byte with x, the round number of the 20-pass loops; an x of 0 copies the key.
     */
    private static byte[] xorKey(byte[] key, int x) {
        byte[] out = new byte[key.length];
        for (int i = 0; i < key.length; i++) {
            out[i] = (byte) (key[i] ^ x);
        }
        return out;
    }

    private static byte[] md5(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }

    /**
     * Truncates the password to 32 bytes or fills it up with the leading pad bytes; an empty
     * password gives the pad bytes themselves.
     */
    private static byte[] pad(byte[] password) {
        byte[] out = new byte[32];
        int n = Math.min(32, password.length);
        System.arraycopy(password, 0, out, 0, n);
        System.arraycopy(PASSWORD_PAD, 0, out, n, 32 - n);
        return out;
    }

    /**
     * Fills with zeros past the end of the data: slice(o, 32, 40) of a 32-byte /O gives 8 zeros.
     */
    private static byte[] slice(byte[] data, int from, int to) {
        byte[] out = new byte[Math.max(0, to - from)];
        System.arraycopy(data, from, out, 0, Math.min(out.length, Math.max(0, data.length - from)));
        return out;
    }

    /**
     * Keeps the low byte of each char; null becomes no bytes.
     */
    private static byte[] latin1(String s) {
        if (s == null) {
            return new byte[0];
        }
        byte[] out = new byte[s.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) s.charAt(i);
        }
        return out;
    }

    /**
     * The 127-byte cap applies after UTF-8 encoding.
     */
    private static byte[] utf8(String s) {
        byte[] b = s == null ? new byte[0] : s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return b.length > 127 ? slice(b, 0, 127) : b;
    }

    /**
     * Only PdfString2 counts; any other type gives null, which setupEncryption treats as missing.
     */
    private static byte[] bytesOf(Object str) {
        return str instanceof PdfString2 ? latin1(((PdfString2) str).value) : null;
    }

    /**
     * Anything but an Integer, including null, gives the fallback.
     */
    private static int intOf(Object value, int fallback) {
        return value instanceof Integer ? ((Integer) value).intValue() : fallback;
    }
}
