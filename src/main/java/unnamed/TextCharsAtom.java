package unnamed;

import java.nio.charset.Charset;

/**
 * The characters of a text: UTF-16LE (type 4000) or one byte per character, the low byte of each
 * (type 4008). Paragraphs end with a carriage return, soft breaks are vertical tabs.
 */
public final class TextCharsAtom extends EscherClientData {

    private static final Charset UTF_16LE = Charset.forName("UTF-16LE");
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");

    public TextCharsAtom() {
    }

    /** A new atom without characters, of this type. */
    public TextCharsAtom(int type) {
        super(0, 0, type, 0);
    }

    public String getText() {
        return new String(body, getRecordType() == 4008 ? LATIN_1 : UTF_16LE);
    }

    public void setText(String text) {
        body = text.getBytes(getRecordType() == 4008 ? LATIN_1 : UTF_16LE);
    }
}
