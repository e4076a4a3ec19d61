/*
 * Serves only as the holder of a nested checked exception; the private constructor blocks
 * instances.
 */
package org.apache.poi.util;

import java.io.IOException;

/**
 * Little-endian values read from streams: the error raised when a stream ends inside a value.
 */
public final class LittleEndian {

    private LittleEndian() {
    }

    /**
     * The stream ended before all bytes of a value were read.
     */
    public static final class BufferUnderrunException extends IOException {

        public BufferUnderrunException() {
            // The message is fixed; no cause or byte count is recorded.
            super("Buffer underrun: the stream ended inside a value");
        }
    }
}
