/*
 * Round-trips a compound file: entries are added to an OleFileBuilder and written, then the bytes
 * are parsed back through the ByteBuffer constructor and each stream is compared. A buffer without
 * a compound file header must be refused with IOException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.junit.Test;

public class OleFileBuilderTest {

    /** Streams above and below the mini stream cutoff, and a storage, read back as written. */
    @Test
    public void writtenFileReadsBack() throws IOException {
        byte[] big = new byte[70000];
        for (int i = 0; i < big.length; i++) {
            // A repeating byte pattern rather than zeros, so sectors that are misplaced or
            // reordered show up as a mismatch.
            big[i] = (byte) (i * 31);
        }
        OleFileBuilder builder = new OleFileBuilder();
        builder.addEntry(new ByteArrayInputStream(big), "WordDocument");
        builder.addEntry(new ByteArrayInputStream("table".getBytes()), "1Table");
        OleEntry pool = new OleEntry("ObjectPool", null);
        pool.children.add(new OleEntry("Ole", new byte[] {1, 2, 3}));
        // The storage goes into the tree that build() returns, before write, and the read-back
        // below expects write to include it.
        builder.build().root.children.add(pool);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        builder.write(out);
        // The written file is always a whole number of 512-byte sectors.
        assertEquals(0, out.size() % 512);

        OleDocument read = new OleFileBuilder(ByteBuffer.wrap(out.toByteArray())).build();
        assertArrayEquals(big, read.findStream("WordDocument").data);
        // Looked up as 1table, so the test expects findStream to ignore case.
        assertArrayEquals("table".getBytes(), read.findStream("1table").data);
        assertArrayEquals(new byte[] {1, 2, 3}, read.root.getChild("ObjectPool").getChild("Ole").data);
        try {
            read.openStream("Data");
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test(expected = IOException.class)
    public void otherFileIsRefused() throws IOException {
        // 1024 zero bytes have no compound file signature.
        new OleFileBuilder(ByteBuffer.wrap(new byte[1024])).build();
    }
}
