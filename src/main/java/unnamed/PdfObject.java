/*
 * Sources chain: a base source reads the file or memory, and each filter wraps another PdfObject
 * and decodes it. Callers reset before reading, read or peek byte by byte, and release when done.
 * The defaults here (no dictionary, position 0, seek ignored, length unknown, getStream returning
 * this) hold for every source that does not override them.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

/**
 * A PDF stream: a byte source read one byte at a time, with the dictionary it came with. Base
 * sources read the file or a byte array; filters (StreamFilter) decode another stream.
 */
public abstract class PdfObject {

    /**
     * Null unless the subclass keeps a dictionary.
     */
    public PDFDict getDict() {
        return null;
    }

    /** The file or memory source under any filters, or null. */
    PdfDictSource asDictSource() {
        return null;
    }

    /** Starts reading from the beginning. */
    abstract void reset();

    /** Frees what reading held; reset starts again. */
    void release() {
    }

    /** The next byte (0-255), or -1 at the end. */
    abstract int read();

    /** The next byte without taking it, or -1 at the end. */
    abstract int peek();

    /** Position in the underlying source. */
    int position() {
        return 0;
    }

    /** Moves to position pos (whence 0) or to pos bytes before the end (whence 1). */
    void seek(int pos, int whence) {
    }

    /** Length of the source in bytes, or -1 when unknown. */
    int length() {
        return -1;
    }

    /** Reads up to len bytes; returns the count read, less than len only at the end. */
    final int readInto(byte[] buf, int off, int len) {
        // Calls read once per byte until len bytes or the end, so it works on any source; e.g. len
        // 10 with 4 bytes left stores 4 bytes from off and returns 4.
        int n = 0;
        while (n < len) {
            int c = read();
            if (c < 0) {
                break;
            }
            buf[off + n++] = (byte) c;
        }
        return n;
    }

    /** The stream whose bytes are the decoded data. */
    PdfObject getStream() {
        return this;
    }

    /**
     * Puts the decoding filters the dictionary's /Filter (with /DecodeParms) names over this
     * stream, and returns the outermost one.
     */
    final PdfObject withDict(PDFDict dict) {
        PdfObject str = this;
        // /F and /DP are tried only when /Filter or /DecodeParms is absent.
        Object filter = dict.get("/Filter");
        if (filter == null) {
            filter = dict.get("/F");
        }
        Object params = dict.get("/DecodeParms");
        if (params == null) {
            params = dict.get("/DP");
        }
        // A single name wraps this stream once. An array wraps in array order, so its first filter
        // ends up innermost and decodes first. Each filter gets the parameter at the same index,
        // or null when params is no array or is shorter.
        if (filter instanceof String) {
            str = StreamFilter.create(str, (String) filter, params, dict);
        } else if (filter instanceof PdfArray2) {
            PdfArray2 filters = (PdfArray2) filter;
            for (int i = 0; i < filters.items.size(); i++) {
                Object name = filters.get(i);
                Object param = params instanceof PdfArray2 && i < ((PdfArray2) params).items.size()
                        ? ((PdfArray2) params).get(i) : null;
                if (name instanceof String) {
                    str = StreamFilter.create(str, (String) name, param, dict);
                } else {
                    // A non-name entry is reported and skipped, and the chain goes on with the
                    // next one. With no filter, or a /Filter of any other kind, this stream itself
                    // is returned.
                    AppConfig.report(position(), "Bad filter name");
                }
            }
        }
        return str;
    }
}
