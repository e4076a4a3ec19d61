/*
 * Inflates a zlib-compressed stream lazily. The inner raw reader serves bytes from an 8192-byte
 * output buffer, which fill() refills by feeding the inflater up to 4096 input bytes at a time;
 * read and peek pass those bytes through the predictor when one is given. restart must run before
 * reading, since it creates the inflater and resets the buffer, the done flag and the predictor;
 * release ends the inflater. A corrupt stream is reported and then ends the data.
 */
package unnamed;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * The FlateDecode filter: zlib data inflated, then any predictor the /DecodeParms name undone.
 * With a PNG predictor (header.version 10-15) the undecoded data is a PNG image's IDAT stream.
 */
final class PngBufferSource extends StreamFilter {
    final Predictor header;
    /**
     * Created by restart and ended by restart or release; while it is null, fill returns false and
     * reading gives -1.
     */
    private Inflater inflater;
    private byte[] in = new byte[4096];
    private byte[] out = new byte[8192];
    private int outPos;
    private int outLen;
    private boolean done;

    /** Reads inflated bytes, before the predictor. */
    private final PdfObject raw = new PdfObject() {
        @Override
        void reset() {
        }

        @Override
        int read() {
            if (outPos >= outLen && !fill()) {
                return -1;
            }
            return out[outPos++] & 0xFF;
        }

        @Override
        int peek() {
            if (outPos >= outLen && !fill()) {
                return -1;
            }
            return out[outPos] & 0xFF;
        }
    };

    PngBufferSource(PdfObject input, Predictor header) {
        super(input);
        this.header = header;
    }

    @Override
    void restart() {
        if (inflater != null) {
            inflater.end();
        }
        inflater = new Inflater();
        outPos = outLen = 0;
        done = false;
        if (header != null) {
            header.reset();
        }
    }

    /**
     * Returns true with a fresh window out[0..outLen) when the inflater produced bytes. It stops
     * for good, with done set, once the inflater is finished, needs a dictionary, the input runs
     * out or the data is corrupt.
     */
    private boolean fill() {
        if (done || inflater == null) {
            return false;
        }
        try {
            while (true) {
                int n = inflater.inflate(out);
                if (n > 0) {
                    outPos = 0;
                    outLen = n;
                    return true;
                }
                if (inflater.finished() || inflater.needsDictionary()) {
                    break;
                }
                if (inflater.needsInput()) {
                    int len = 0;
                    int c;
                    // Input comes one byte at a time from the upstream object until the buffer is
                    // full or the input ends.
                    while (len < in.length && (c = input.read()) >= 0) {
                        in[len++] = (byte) c;
                    }
                    if (len == 0) {
                        break;
                    }
                    inflater.setInput(in, 0, len);
                }
            }
        } catch (DataFormatException e) {
            AppConfig.report(position(), "Bad FlateDecode stream: " + e.getMessage());
        }
        // Reached only on the end paths, so later calls return false at once until restart.
        done = true;
        return false;
    }

    @Override
    int read() {
        // The predictor pulls its bytes from raw, so it always sees inflated data.
        return header != null ? header.read(raw) : raw.read();
    }

    @Override
    int peek() {
        return header != null ? header.peek(raw) : raw.peek();
    }

    @Override
    void release() {
        if (inflater != null) {
            inflater.end();
            inflater = null;
        }
        super.release();
    }
}
