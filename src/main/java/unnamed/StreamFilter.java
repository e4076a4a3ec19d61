/*
 * Wraps a source stream so that decoders can chain. Dictionary, stream, position and release calls
 * go to the input, and reset resets the input before calling restart for the decoder's own state.
 * create maps a /Filter name, long or abbreviated, to a decoder over the source. It returns the
 * source unchanged for /Crypt and for unknown names, reporting the unknown ones. The nested
 * Predictor undoes TIFF or PNG row prediction; it is handed to the Flate and LZW decoders, and its
 * read and peek pull raw bytes from the stream passed to them.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

/**
 * A stream that decodes another one (its input). create picks the decoder a /Filter name asks
 * for.
 */
public class StreamFilter extends PdfObject {
    /**
     * The stream this one decodes; the forwarding methods below all use it.
     */
    PdfObject input;

    StreamFilter(PdfObject input) {
        this.input = input;
    }

    /** The decoder for one filter name over str; str itself when the filter is not handled. */
    static PdfObject create(PdfObject str, String name, Object params, PDFDict dict) {
        // /DecodeParms that are not a dictionary, null included, count as no parameters.
        PDFDict parms = params instanceof PDFDict ? (PDFDict) params : null;
        if (name.equals("/FlateDecode") || name.equals("/Fl")) {
            // Predictor.create gives null when no usable predictor is asked for, and the decoder
            // then receives null.
            return new PngBufferSource(str, Predictor.create(parms));
        } else if (name.equals("/LZWDecode") || name.equals("/LZW")) {
            // /EarlyChange defaults to 1 and is read only when it is an Integer.
            int early = 1;
            if (parms != null && parms.get("/EarlyChange") instanceof Integer) {
                early = ((Integer) parms.get("/EarlyChange")).intValue();
            }
            return new PngDecoderSource(str, Predictor.create(parms), early);
        } else if (name.equals("/ASCIIHexDecode") || name.equals("/AHx")) {
            return new AsciiHexDecoder(str);
        } else if (name.equals("/ASCII85Decode") || name.equals("/A85")) {
            return new Ascii85Decoder(str);
        } else if (name.equals("/DCTDecode") || name.equals("/DCT")) {
            return new RowDecoder(str, -1);
        } else if (name.equals("/CCITTFaxDecode") || name.equals("/CCF")) {
            return new ScanlineSource(str, parms);
        } else if (name.equals("/JPXDecode")) {
            return new ImageDecoder2(str);
        } else if (name.equals("/RunLengthDecode") || name.equals("/RL")) {
            return new ProgressiveSource(str);
        } else if (name.equals("/JBIG2Decode")) {
            return new OpaqueSource(str);
        } else if (name.equals("/Crypt")) {
            // the document's default crypt filter is already applied when the object is read
            return str;
        }
        // An unknown name is reported with the source's position, and the source is returned
        // undecoded.
        AppConfig.report(str.position(), "Unknown filter '" + name + "'");
        return str;
    }

    @Override
    public PDFDict getDict() {
        // Because each level forwards, a chain of filters answers with whatever the stream at its
        // bottom returns.
        return input.getDict();
    }

    @Override
    PdfDictSource asDictSource() {
        return input.asDictSource();
    }

    @Override
    PdfObject getStream() {
        return input;
    }

    @Override
    void reset() {
        // The input is reset first and the decoder's own state second, so restart sees the input
        // at its start.
        input.reset();
        restart();
    }

    /** Starts the decoder over; reset calls it after resetting the input. */
    void restart() {
    }

    @Override
    void release() {
        input.release();
    }

    /** A filter whose data only its own image decoder hands out reads as empty. */
    @Override
    int read() {
        // Decoders that produce bytes override read and peek; these defaults behave as an empty
        // stream.
        return -1;
    }

    @Override
    int peek() {
        return -1;
    }

    @Override
    int position() {
        return input.position();
    }

    /** The image's bit depth and colour space, for decoders that know them; else null. */
    ImageInfo readImageInfo() {
        return null;
    }

    /** The largest and smallest reduction the decoder can hand out directly. */
    int getMaxDimension() {
        return 1;
    }

    int getMinDimension() {
        return 1;
    }

    /**
     * The /DecodeParms predictor of a Flate or LZW stream: version is the /Predictor (2 TIFF,
     * 10-15 PNG), with /Colors, /BitsPerComponent and /Columns; it undoes the prediction row by
     * row.
     */
    static final class Predictor {
        /**
         * Filled from the parameters by create; colors, bitDepth and columns default to 1, 8 and
         * 1.
         */
        int version;
        int colors = 1;
        int bitDepth = 8;
        int columns = 1;
        /**
         * Derived by create. For example, 3 colors at 8 bits over 100 columns give pixelBytes 3
         * and rowBytes 300.
         */
        int pixelBytes;
        int rowBytes;
        /**
         * prev and row trade places on each row, so the last decoded row stays available for the
         * up terms. Both are null until reset allocates them, so reset must run before read or
         * peek.
         */
        private byte[] prev;
        private byte[] row;
        private int rowPos;
        private int rowLen;

        /**
         * Returns null, meaning no prediction, when /Predictor is missing, is not an Integer or is
         * below 2, or when a size is out of range.
         */
        static Predictor create(PDFDict parms) {
            if (parms == null || !(parms.get("/Predictor") instanceof Integer)) {
                return null;
            }
            Predictor p = new Predictor();
            p.version = ((Integer) parms.get("/Predictor")).intValue();
            if (p.version < 2) {
                return null;
            }
            if (parms.get("/Colors") instanceof Integer) {
                p.colors = ((Integer) parms.get("/Colors")).intValue();
            }
            if (parms.get("/BitsPerComponent") instanceof Integer) {
                p.bitDepth = ((Integer) parms.get("/BitsPerComponent")).intValue();
            }
            if (parms.get("/Columns") instanceof Integer) {
                p.columns = ((Integer) parms.get("/Columns")).intValue();
            }
            // Requires colors of 1..32, bit depth of 1..16 and at least one column; for example,
            // /Colors 0 gives null.
            if (p.colors < 1 || p.colors > 32 || p.columns < 1 || p.bitDepth < 1 || p.bitDepth > 16) {
                return null;
            }
            p.pixelBytes = (p.colors * p.bitDepth + 7) / 8;
            p.rowBytes = (p.columns * p.colors * p.bitDepth + 7) / 8;
            return p;
        }

        void reset() {
            // Fresh zeroed rows give the first row's upper neighbours a value of zero.
            prev = new byte[rowBytes];
            row = new byte[rowBytes];
            rowPos = 0;
            rowLen = 0;
        }

        /** The next decoded byte, reading raw rows from raw; -1 at the end. */
        int read(PdfObject raw) {
            // A new row is decoded only when the current one is used up; rowLen is 0 after reset,
            // so the first call decodes.
            if (rowPos >= rowLen && !nextRow(raw)) {
                return -1;
            }
            return row[rowPos++] & 0xFF;
        }

        int peek(PdfObject raw) {
            if (rowPos >= rowLen && !nextRow(raw)) {
                return -1;
            }
            // Like read, but it leaves rowPos alone, so the same byte comes next.
            return row[rowPos] & 0xFF;
        }

        private boolean nextRow(PdfObject raw) {
            // PNG predictors, 10 and up, prefix each row with a filter-type byte; other versions
            // read none and use type 0. A missing type byte ends the data.
            int type = version >= 10 ? raw.read() : 0;
            if (type < 0) {
                return false;
            }
            // Swapping reuses the arrays: the last decoded row becomes prev, and its old buffer
            // takes the new raw row.
            byte[] swap = prev;
            prev = row;
            row = swap;
            int n = 0;
            // A short last row keeps only the bytes actually read, and n counts them.
            while (n < rowBytes) {
                int c = raw.read();
                if (c < 0) {
                    break;
                }
                row[n++] = (byte) c;
            }
            // A row with no data bytes also ends the stream.
            if (n == 0) {
                return false;
            }
            // Every version other than 2 goes the PNG way; versions 3 to 9 read no type byte, so
            // their rows use type 0 and pass through unchanged.
            if (version == 2) {
                undoTiff(n);
            } else {
                undoPng(type, n);
            }
            rowPos = 0;
            rowLen = n;
            return true;
        }

        private void undoPng(int type, int n) {
            for (int i = 0; i < n; i++) {
                // Bytes before the first whole pixel have no left or upper-left neighbour and use
                // 0.
                int left = i >= pixelBytes ? row[i - pixelBytes] & 0xFF : 0;
                int up = prev[i] & 0xFF;
                int upLeft = i >= pixelBytes ? prev[i - pixelBytes] & 0xFF : 0;
                int x = row[i] & 0xFF;
                switch (type) {
                    case 1:
                        x += left;
                        break;
                    case 2:
                        x += up;
                        break;
                    case 3:
                        // Average: for example, left 10 and up 21 add (31 >> 1) = 15.
                        x += (left + up) >> 1;
                        break;
                    case 4:
                        // Paeth: the neighbour closest to p wins, with ties going to left and then
                        // to up. For example, left 10, up 20 and upLeft 15 give p 15 and distances
                        // 5, 5 and 0, so upLeft is added.
                        int p = left + up - upLeft;
                        int pa = Math.abs(p - left);
                        int pb = Math.abs(p - up);
                        int pc = Math.abs(p - upLeft);
                        x += pa <= pb && pa <= pc ? left : (pb <= pc ? up : upLeft);
                        break;
                    // Type 0 and unknown types leave the byte as read.
                    default:
                        break;
                }
                // The cast keeps the low 8 bits, which gives the sum modulo 256.
                row[i] = (byte) x;
            }
        }

        private void undoTiff(int n) {
            if (bitDepth == 8) {
                // Each byte adds the already decoded byte one pixel to its left. For example, the
                // RGB row 10,20,30,5,5,5 becomes 10,20,30,15,25,35.
                for (int i = pixelBytes; i < n; i++) {
                    row[i] = (byte) (row[i] + row[i - pixelBytes]);
                }
            } else if (bitDepth == 16) {
                // 16-bit samples are big-endian pairs; each adds the sample one pixel back,
                // 2*colors bytes earlier, and keeps the low 16 bits.
                for (int i = 2 * colors; i + 1 < n; i += 2) {
                    int v = ((row[i] & 0xFF) << 8 | (row[i + 1] & 0xFF))
                            + ((row[i - 2 * colors] & 0xFF) << 8 | (row[i + 1 - 2 * colors] & 0xFF));
                    row[i] = (byte) (v >> 8);
                    row[i + 1] = (byte) v;
                }
            } else {
                // sub-byte samples: add each sample to the one a pixel before it
                int[] last = new int[colors];
                // mask keeps one sample, for example 0x3 for 2 bits; bit walks the row from the
                // high end of each byte.
                int mask = (1 << bitDepth) - 1;
                int bit = 0;
                for (int x = 0; x < columns; x++) {
                    for (int c = 0; c < colors; c++, bit += bitDepth) {
                        // For example, a bit depth of 2 at bit 2 gives shift 4 within byte 0.
                        int shift = 8 - bitDepth - (bit & 7);
                        int idx = bit >> 3;
                        // A short row stops the walk at its last byte.
                        if (idx >= n) {
                            return;
                        }
                        // last[c] starts at 0, so the first pixel keeps its value, and each sum
                        // wraps within the sample's bits.
                        int v = ((row[idx] >> shift) + last[c]) & mask;
                        last[c] = v;
                        // Replaces only the sample's bits and keeps the rest of the byte.
                        row[idx] = (byte) ((row[idx] & ~(mask << shift)) | (v << shift));
                    }
                }
            }
        }
    }
}
