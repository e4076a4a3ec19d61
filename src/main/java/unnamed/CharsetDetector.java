/*
 * Reads up to 8 KB from a stream and picks a charset by statistics on that sample. First, zero
 * counts at even and odd offsets test for UTF-16 in either byte order. If neither order fits, a
 * structural UTF-8 scan chooses between UTF-8 and windows-1252.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Guesses the charset of text without a byte order mark from a sample of it: UTF-16 when every
 * other byte is mostly zero, UTF-8 when the sample is well-formed UTF-8, else windows-1252.
 */
public final class CharsetDetector {

    public Charset detect(InputStream in) throws IOException {
        byte[] sample = new byte[8192];
        int length = 0;
        // Loops because one read may return fewer bytes than asked. The bytes read are not pushed
        // back, so the caller's stream has moved past the sample.
        for (int n; length < sample.length && (n = in.read(sample, length, sample.length - length)) > 0; ) {
            length += n;
        }
        // An empty stream gives null rather than a charset, so callers must handle that case.
        if (length == 0) {
            return null;
        }
        // In little-endian UTF-16, ASCII text has zero high bytes at odd offsets; in big-endian,
        // at even offsets.
        int evenZeros = 0;
        int oddZeros = 0;
        for (int i = 0; i < length; i++) {
            if (sample[i] == 0) {
                if (i % 2 == 0) {
                    evenZeros++;
                } else {
                    oddZeros++;
                }
            }
        }
        int pairs = length / 2;
        // For example, "A\0B\0" has 4 bytes and 2 pairs, 2 odd zeros above 0.6 and 0 even zeros
        // below 0.1, so it is UTF-16LE. The 5% ceiling on the other offset keeps binary-like data
        // with zeros everywhere out.
        if (pairs > 0 && oddZeros > pairs * 0.3 && evenZeros < pairs * 0.05) {
            return Charset.forName("UTF-16LE");
        }
        if (pairs > 0 && evenZeros > pairs * 0.3 && oddZeros < pairs * 0.05) {
            return Charset.forName("UTF-16BE");
        }
        return isUtf8(sample, length) ? Charset.forName("UTF-8")
                : Charset.forName("windows-1252");
    }

    /** Whether the bytes are UTF-8; a sequence cut by the end of the sample still counts. */
    private static boolean isUtf8(byte[] data, int length) {
        // Steps one whole sequence at a time, so continuation bytes are only ever checked as
        // followers of a lead byte.
        for (int i = 0; i < length; ) {
            int b = data[i] & 0xFF;
            // The number of continuation bytes follows from the lead byte. 0x80 to 0xC1 and 0xF5
            // and up give -1, which rejects stray continuation bytes, C0/C1 leads and leads beyond
            // the four-byte range.
            int more = b < 0x80 ? 0 : b >= 0xC2 && b < 0xE0 ? 1 : b >= 0xE0 && b < 0xF0 ? 2
                    : b >= 0xF0 && b < 0xF5 ? 3 : -1;
            if (more < 0) {
                return false;
            }
            for (int k = 1; k <= more; k++) {
                // A sequence cut off by the 8192-byte sample limit counts as valid rather than
                // failing.
                if (i + k >= length) {
                    return true;
                }
                if ((data[i + k] & 0xC0) != 0x80) {
                    return false;
                }
            }
            i += more + 1;
        }
        return true;
    }
}
