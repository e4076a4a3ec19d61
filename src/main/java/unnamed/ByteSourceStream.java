/*
 * Reads every byte of the input, decrypts the whole buffer in one call with the object's number
 * and generation, then serves the decrypted bytes one at a time. restart must have run before read
 * or peek return data; until then, and after release, both return -1.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Decrypts an encrypted document's string or stream data with the key of the object it belongs
 * to (RC4 or AES, as the document's security handler says).
 */
final class ByteSourceStream extends StreamFilter {
    private final byte[] fileKey;
    private final int objNum;
    private final int objGen;
    private final int algorithm;
    private final int keyLength;
    private byte[] data;
    private int pos;

    ByteSourceStream(PdfObject input, byte[] fileKey, int objNum, int objGen, int algorithm, int keyLength) {
        super(input);
        this.fileKey = fileKey;
        this.objNum = objNum;
        this.objGen = objGen;
        this.algorithm = algorithm;
        this.keyLength = keyLength;
    }

    @Override
    void restart() {
        // Decryption works on the whole buffer, so the input is read to its end before any byte is
        // returned.
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        int c;
        while ((c = input.read()) >= 0) {
            raw.write(c);
        }
        data = Encryptor.decrypt(raw.toByteArray(), fileKey, objNum, objGen, algorithm, keyLength);
        pos = 0;
    }

    @Override
    int read() {
        return data != null && pos < data.length ? data[pos++] & 0xFF : -1;
    }

    @Override
    int peek() {
        return data != null && pos < data.length ? data[pos] & 0xFF : -1;
    }

    @Override
    void release() {
        data = null;
        super.release();
    }

    /** All the decrypted bytes. */
    final byte[] getBytes() {
        // With no data held, reset is called first; whatever data holds afterwards is returned.
        if (data == null) {
            reset();
        }
        return data;
    }
}
