/*
 * Keeps the stream's bytes and edits them in place. One constructor builds a default record, and
 * the other reads a stream and rejects short or encrypted ones. getOffset and setOffset work on
 * the field at byte 16, and toByteArray hands out a copy.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.poi.hslf.exceptions.EncryptedPowerPointFileException;

/**
 * The "Current User" stream of a PowerPoint 97-2003 document: a record (type 4086) with the header
 * token (another one marks an encrypted document), the offset of the last save's edit record in the
 * document stream, and the name of the user who saved it.
 */
public final class CurrentUserAtom {

    private static final int HEADER_TOKEN = 0xE391C05F;
    private static final int ENCRYPTED_TOKEN = 0xF3D1C4DF;
    private static final int OFFSET_POSITION = 16;

    private byte[] data;

    /** A current user record of no known edit, for a document whose stream cannot be read. */
    public CurrentUserAtom() {
        // ISO-8859-1 gives one byte per character, so name.length is also the character count.
        byte[] name = "Current User".getBytes(Charset.forName("ISO-8859-1"));
        // 32 bytes is the 28 bytes of fields before the name plus 4 bytes after it.
        data = new byte[32 + name.length];
        EscherShapeUtils.writeShortAt(data, 2, 4086);
        // The length field leaves out the record's own 8-byte header.
        EscherShapeUtils.writeIntAt(data, 4, data.length - 8);
        EscherShapeUtils.writeIntAt(data, 8, 20);
        EscherShapeUtils.writeIntAt(data, 12, HEADER_TOKEN);
        EscherShapeUtils.writeShortAt(data, 20, name.length);
        EscherShapeUtils.writeShortAt(data, 22, 0x3F4);
        data[24] = 3;
        System.arraycopy(name, 0, data, 28, name.length);
        EscherShapeUtils.writeIntAt(data, 28 + name.length, 8);
    }

    public CurrentUserAtom(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EscherShapeUtils.copyStream(in, out);
        data = out.toByteArray();
        // 28 bytes are required so that the token at 12 and the offset at 16 can be read.
        if (data.length < 28) {
            throw new IOException("Current User stream too short: " + data.length + " bytes");
        }
        int token = EscherShapeUtils.readLittleIntAt(data, 12);
        // Only the encrypted token is rejected; any other token value is accepted.
        if (token == ENCRYPTED_TOKEN) {
            throw new EncryptedPowerPointFileException("the presentation is encrypted");
        }
    }

    /** The offset of the last save's edit record in the document stream. */
    public long getOffset() {
        // Read as unsigned, so values above Integer.MAX_VALUE stay positive in the long.
        return EscherShapeUtils.readUnsignedInt(data, OFFSET_POSITION);
    }

    public void setOffset(int offset) {
        EscherShapeUtils.writeIntAt(data, OFFSET_POSITION, offset);
    }

    public byte[] toByteArray() {
        // Returns a clone, so changes to the returned array do not reach this record.
        return data.clone();
    }
}
