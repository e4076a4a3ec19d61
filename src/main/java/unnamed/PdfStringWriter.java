/*
 * Carries the encryptor and the object and generation numbers that encryptString needs, so one
 * writer serves all the strings of one object.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Writes string values of one object of the file: encrypted with the object's key when the
 * document is encrypted, else as plain PDF strings.
 */
public final class PdfStringWriter {
    final Encryptor crypt;
    final int objNum;
    final int genNum;

    public PdfStringWriter(Encryptor crypt, int objNum, int genNum) {
        this.crypt = crypt;
        this.objNum = objNum;
        this.genNum = genNum;
    }

    /** A text string value. */
    public final void writeString(String text, DataOutput out) throws IOException {
        // Encryption applies only when an Encryptor is present and its encrypted flag is set.
        if (crypt != null && crypt.encrypted) {
            StringBuffer bytes = new StringBuffer(text.length());
            boolean latin = true;
            for (int i = 0; i < text.length() && latin; i++) {
                latin = text.charAt(i) <= 0xFF;
            }
            // Text whose chars are all up to 0xFF goes in as bytes unchanged; otherwise it becomes
            // 0xFE 0xFF, then each char's high and low byte, e.g. U+20AC gives 0x20 0xAC.
            if (latin) {
                bytes.append(text);
            } else {
                bytes.append('\u00fe').append('\u00ff');
                for (int i = 0; i < text.length(); i++) {
                    bytes.append((char) (text.charAt(i) >> 8)).append((char) (text.charAt(i) & 0xFF));
                }
            }
            out.writeBytes("(" + crypt.encryptString(bytes.toString(), objNum, genNum) + ")");
        } else {
            out.writeBytes(PathOps.toPdfString(text, null, true));
        }
    }

    /** A date value, from a time in milliseconds. */
    public final void writeNumber(long time, DataOutput out) throws IOException {
        // The date goes out through writeString as a text string, so it is encrypted the same way
        // as other strings.
        writeString(PathOps.formatDate(time), out);
    }
}
