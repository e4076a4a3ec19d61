/*
 * Wraps a single MD5 MessageDigest: write feeds bytes in any number of chunks, and toByteArray
 * returns the finished digest.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Reduces a picture's bytes to the 16-byte MD5 digest that identifies it in a drawing. */
public final class Compressor {

    private final MessageDigest digest;

    public Compressor() {
        try {
            // Every standard Java platform must provide MD5, so the catch branch is not expected
            // to run.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(byte[] data, int offset, int length) {
        digest.update(data, offset, length);
    }

    public byte[] toByteArray() {
        // digest() also resets the MessageDigest, so any later writes start a new hash.
        return digest.digest();
    }
}
