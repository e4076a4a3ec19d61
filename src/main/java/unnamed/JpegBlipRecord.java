/*
 * Serializes a bitmap blip body as the 16-byte uid, one tag byte and the picture bytes.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.apache.poi.ddf.EscherBlipRecord;

/** A bitmap picture (JPEG, PNG or DIB) as a blip: its 16-byte id, the tag 0xFF, then the data. */
public class JpegBlipRecord extends EscherBlipRecord {

    private byte[] uid = new byte[16];

    /** Sets the picture's 16-byte id, the digest of its data. */
    public void setPictureData(byte[] uid) {
        this.uid = uid;
    }

    @Override
    protected int bodySize() {
        // 16 uid bytes plus the tag byte; with 1000 bytes of data the body is 1017.
        return 17 + pictureData.length;
    }

    @Override
    protected void serializeBody(ByteBuffer out) {
        // Only the first 16 bytes of uid are written, so it must hold at least 16.
        out.put(uid, 0, 16);
        out.put((byte) 0xFF);
        out.put(pictureData);
    }
}
