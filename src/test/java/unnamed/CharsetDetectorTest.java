/*
 * Feeds byte arrays to CharsetDetector.detect through an in-memory stream. Each assertion encodes
 * the same text in a different charset and expects that charset back. A truncated sample and an
 * empty one cover the edges.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.junit.Test;

/** How a text file without a byte order mark gets its charset. */
public class CharsetDetectorTest {

    private static Charset detect(byte[] data) throws IOException {
        return new CharsetDetector().detect(new ByteArrayInputStream(data));
    }

    @Test
    public void detectsByZeroBytesThenUtf8Form() throws IOException {
        String text = "Hello, W\u00f6rld";
        // The ASCII letters in UTF-16LE each have their zero byte after them. In UTF-16BE the zero
        // byte comes before, so the order of the zero bytes separates the two.
        assertEquals(Charset.forName("UTF-16LE"), detect(text.getBytes("UTF-16LE")));
        assertEquals(Charset.forName("UTF-16BE"), detect(text.getBytes("UTF-16BE")));
        assertEquals(Charset.forName("UTF-8"), detect(text.getBytes("UTF-8")));
        // In windows-1252 the ö is one high byte with no continuation byte, which is not valid
        // UTF-8.
        assertEquals(Charset.forName("windows-1252"), detect(text.getBytes("windows-1252")));
        // A multi-byte sequence cut off by the end of the sample is still UTF-8.
        byte[] cut = "ab\u20ac".getBytes("UTF-8");
        // "ab€" is five bytes in UTF-8, because € takes three. Dropping the last one leaves a
        // sequence that is only unfinished, not invalid.
        assertEquals(Charset.forName("UTF-8"), detect(java.util.Arrays.copyOf(cut, cut.length - 1)));
        // An empty sample gives no charset at all.
        assertNull(detect(new byte[0]));
    }
}
