/*
 * Keeps the picture's body as one byte array, read whole and written back unchanged, so the body's
 * size is always the array's length.
 */
package org.apache.poi.ddf;

import java.nio.ByteBuffer;

/**
 * A picture (0xF018 to 0xF117; the type is 0xF018 plus the blip type). Read from a file its body
 * is kept whole; the subclasses write the headers of bitmaps and of metafiles before the data.
 */
public class EscherBlipRecord extends EscherRecord {

    protected byte[] pictureData = new byte[0];

    public final void setPictureBytes(byte[] pictureData) {
        // The array is held, not copied; later changes to it change what is written.
        this.pictureData = pictureData;
    }

    @Override
    protected int bodySize() {
        return pictureData.length;
    }

    @Override
    protected void serializeBody(ByteBuffer out) {
        out.put(pictureData);
    }

    @Override
    protected void fillFields(byte[] data, int offset, int length) {
        pictureData = new byte[length];
        System.arraycopy(data, offset, pictureData, 0, length);
    }
}
