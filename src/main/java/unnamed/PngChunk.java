/*
 * Buffers one PNG chunk's payload while keeping a running CRC-32 over the chunk type and every
 * payload byte, then emits it as length, type, payload and CRC. Callers write the payload through
 * the write methods and call writeChunk once at the end.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

final class PngChunk {
    private CRC32 crc;
    private ByteArrayOutputStream buffer;
    private DataOutputStream data;
    private int type;
    private PngWriter owner;

    public PngChunk(PngWriter owner, int type, int capacity) {
        this.owner = owner;
        crc = new CRC32();
        crc = new CRC32();
        if (capacity > 0) {
            buffer = new ByteArrayOutputStream(capacity);
        } else {
            buffer = new ByteArrayOutputStream();
        }
        data = new DataOutputStream(buffer);
        this.type = type;
        // The CRC starts with the four type bytes, as PNG requires, but never covers the length
        // field.
        updateCrc(this.type);
    }

    /**
     * Feeds the int to the CRC most significant byte first, matching the big-endian order
     * DataOutputStream writes.
     */
    private void updateCrc(int value) {
        crc.update((value >> 24) & 255);
        crc.update((value >> 16) & 255);
        crc.update((value >> 8) & 255);
        crc.update(value & 255);
    }

    public final void writeByte(int value) throws IOException {
        data.writeByte(value);
        crc.update(value);
    }

    public final void writeChunk(DataOutputStream out) throws IOException {
        data.flush();
        // The length field counts payload bytes only, excluding type and CRC.
        out.writeInt(buffer.size());
        out.writeInt(type);
        buffer.writeTo(out);
        out.writeInt((int) crc.getValue());
    }

    public final void writeBytes(byte[] value, int size) throws IOException {
        data.write(value, 0, size);
        crc.update(value, 0, size);
    }

    public final void writeInt(int value) throws IOException {
        data.writeInt(value);
        updateCrc(value);
    }
}
