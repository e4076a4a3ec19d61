/*
 * Works out what kind of image a byte array is, and reads one picture's bytes out of a .doc Data
 * stream. Kind detection uses the instance's image bytes: getBlipType tries each known signature
 * in a fixed order and falls back to 0. The static readData seeks to the picture's offset, reads
 * its little-endian length, and returns exactly that many bytes, with the length field included.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads pictures for a .doc: a picture's PICF with its data from a Data stream, and the kind of
 * an image (its blip type) from its first bytes.
 */
public final class PictureDataReader {

    private final byte[] image;

    public PictureDataReader(byte[] image) {
        this.image = image;
    }

    /**
     * The blip type of the image: 5 JPEG, 6 PNG, 7 DIB (a BMP file), 2 EMF, 3 WMF; 0 when it is
     * none of these.
     */
    public int getBlipType() {
        // The signatures are tried in order and the first match wins, so a file that starts with a
        // JPEG marker counts as JPEG even if later bytes also match.
        if (starts(0xFF, 0xD8)) {
            return 5;
        }
        if (starts(0x89, 'P', 'N', 'G')) {
            return 6;
        }
        if (starts('B', 'M')) {
            return 7;
        }
        // An EMF has no leading signature; its marker sits at bytes 40 to 43 of its header. So
        // this test needs at least 45 bytes before it looks at them.
        if (image.length > 44 && image[40] == ' ' && image[41] == 'E' && image[42] == 'M' && image[43] == 'F') {
            return 2;
        }
        // Either of two four-byte openings counts as WMF.
        if (starts(0xD7, 0xCD, 0xC6, 0x9A) || starts(0x01, 0x00, 0x09, 0x00)) {
            return 3;
        }
        return 0;
    }

    /**
     * Compares each byte as unsigned (masked with 0xFF) against the expected values, and returns
     * false without reading when the image is shorter than the pattern.
     */
    private boolean starts(int... bytes) {
        if (image.length < bytes.length) {
            return false;
        }
        for (int i = 0; i < bytes.length; i++) {
            if ((image[i] & 0xFF) != bytes[i]) {
                return false;
            }
        }
        return true;
    }

    /** The picture at the offset of a Data stream: its PICF and what follows it, lcb bytes. */
    public static byte[] readData(int offset, InputStream data) throws IOException {
        // InputStream.skip may skip fewer bytes than asked, so it is called until the offset is
        // reached. A return of 0 or less means the stream ended before the offset.
        long skipped = 0;
        while (skipped < offset) {
            long n = data.skip(offset - skipped);
            if (n <= 0) {
                throw new IOException("picture past the end of the data stream");
            }
            skipped += n;
        }
        byte[] size = readFully(data, 4);
        // The first four bytes are the picture's total length (lcb), little-endian, counting these
        // four bytes. Example: bytes 64 00 00 00 give 100, so 96 more bytes are read.
        int length = (size[0] & 0xFF) | (size[1] & 0xFF) << 8 | (size[2] & 0xFF) << 16 | (size[3] & 0xFF) << 24;
        // A length under 4 cannot even hold its own size field. A length field with its top bit
        // set reads as negative and is rejected here too.
        if (length < 4) {
            throw new IOException("damaged picture in the data stream");
        }
        byte[] rest = readFully(data, length - 4);
        byte[] picture = new byte[length];
        System.arraycopy(size, 0, picture, 0, 4);
        System.arraycopy(rest, 0, picture, 4, rest.length);
        return picture;
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        // A single read may return only part of what was asked, so reading repeats until the
        // buffer is full. An end of stream before that is an error, never a short array.
        for (int read = 0; read < length; ) {
            int n = in.read(bytes, read, length - read);
            if (n < 0) {
                throw new IOException("picture past the end of the data stream");
            }
            read += n;
        }
        return bytes;
    }
}
