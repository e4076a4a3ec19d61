/*
 * Walks down a chain of StreamFilter layers to the first ByteSourceStream, wraps it in a
 * PdfFloatAdapter, and forwards every read, peek, reset, release and getDict to that one source,
 * so no filter above it decodes anything.
 */
package unnamed;

/**
 * Reads the data of a filtered stream as the file holds it, before the filters decode it (but
 * decrypted), so the stream can be written again with its /Filter.
 */
final class PdfIntAdapter extends PdfObject {
    private final PdfObject raw;

    PdfIntAdapter(StreamFilter stream) {
        PdfObject s = stream;
        // Stops at the byte source, or at a layer that is no StreamFilter, which is then read as
        // it is.
        while (s instanceof StreamFilter && !(s instanceof ByteSourceStream)) {
            s = s.getStream();
        }
        raw = s instanceof ByteSourceStream ? new PdfFloatAdapter((ByteSourceStream) s) : s;
    }

    @Override
    public com.qo.android.am.pdflib.pdf.PDFDict getDict() {
        return raw.getDict();
    }

    @Override
    void reset() {
        raw.reset();
    }

    @Override
    int read() {
        return raw.read();
    }

    @Override
    int peek() {
        return raw.peek();
    }

    @Override
    void release() {
        raw.release();
    }
}
