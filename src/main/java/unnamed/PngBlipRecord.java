/*
 * Writes a picture as an Escher blip body: the 16-byte id set through setPictureData, the data
 * length, 24 zero bytes, the length again, two 0xFE bytes and then the picture data unchanged.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.apache.poi.ddf.EscherBlipRecord;

/**
 * A metafile picture (EMF, WMF or PICT) as a blip: its 16-byte id, the metafile header and the
 * data, stored uncompressed (compression 0xFE).
 */
public class PngBlipRecord extends EscherBlipRecord {

    private byte[] uid = new byte[16];

    /** Sets the picture's 16-byte id, the digest of its data. */
    public void setPictureData(byte[] uid) {
        this.uid = uid;
    }

    @Override
    protected int bodySize() {
        // The fixed part is 16 + 4 + 24 + 4 + 1 + 1 = 50 bytes, matching serializeBody; a
        // 1000-byte picture gives 1050.
        return 50 + pictureData.length;
    }

    @Override
    protected void serializeBody(ByteBuffer out) {
        // Only the first 16 bytes of uid are written, so the id given must be at least 16 bytes
        // long.
        out.put(uid, 0, 16);
        out.putInt(pictureData.length);
        out.put(new byte[24]); // bounds and size: taken from the shape
        out.putInt(pictureData.length);
        out.put((byte) 0xFE);
        out.put((byte) 0xFE);
        out.put(pictureData);
    }
}
