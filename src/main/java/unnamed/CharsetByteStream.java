package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Byte array output stream that decodes its contents with a fixed charset.
 */
public final class CharsetByteStream extends ByteArrayOutputStream
{
    private String charsetName;

    /**
     * Creates a new {@code CharsetByteStream} object taking "UTF-8" as a
     * target charset name.
     */
    public CharsetByteStream()
    {
        this("UTF-8");
    }

    /**
     * Creates a new {@code CharsetByteStream} object taking the given charset
     * name as a target charset name.
     *
     * @param charsetName
     *            The name of the target charset name.
     */
    private CharsetByteStream(String charsetName)
    {
        // The name is checked only when decode runs.
        this.charsetName = charsetName;
    }

    /**
     * Clears the current buffer, deleting all pending data in the stream.
     *
     * @return This object for chaining.
     */
    public final CharsetByteStream clearBuffer()
    {
        reset();
        return this;
    }

    /**
     * Decodes the current byte buffer into a string using the target charset
     * specified in the object constructor.
     *
     * @return A string containing the decoded contents of the stream.
     * @throws UnsupportedEncodingException
     *             Thrown if the target charset is not supported.
     */
    public final String decode()
        throws UnsupportedEncodingException
    {
        // Reads the buffer fields inherited from ByteArrayOutputStream, so only the first count
        // bytes are decoded.
        return new String(buf, 0, count, charsetName);
    }
}
