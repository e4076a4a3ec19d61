/*
 * Serves the bytes of a ByteSourceStream from the array its getBytes returns, loading that array
 * on the first read or peek, and passes on the stream's own dictionary.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

/**
 * Reads the decrypted data of an encrypted stream, for writing it again.
 */
final class PdfFloatAdapter extends PdfObject {
    private final ByteSourceStream stream;
    private byte[] data;
    private int pos;

    PdfFloatAdapter(ByteSourceStream stream) {
        this.stream = stream;
    }

    @Override
    public PDFDict getDict() {
        return stream.getDict();
    }

    @Override
    void reset() {
        data = stream.getBytes();
        pos = 0;
    }

    @Override
    int read() {
        // Reading before any reset loads the bytes here, so a caller need not call reset first;
        // pos then starts at 0.
        if (data == null) {
            reset();
        }
        return pos < data.length ? data[pos++] & 0xFF : -1;
    }

    @Override
    int peek() {
        if (data == null) {
            reset();
        }
        return pos < data.length ? data[pos] & 0xFF : -1;
    }
}
