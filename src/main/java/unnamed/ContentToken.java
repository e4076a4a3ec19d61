/*
 * A mutable token: the lexer sets type and one payload field, and toObject picks the payload that
 * matches the type.
 */
package unnamed;

/**
 * One token of PDF syntax as the lexer and the object parser hand it on. type: 1 integer
 * (intValue), 2 real (floatValue), 3 boolean (value), 4 name (value "/Name"), 5 keyword or
 * delimiter (value, an interned String), 6 string (value, a PdfString2), 7 array, 8 dictionary,
 * 9 stream, 10 reference, 11 null, 12 end of data, 13 error, 14 none.
 */
public final class ContentToken {
    /**
     * Starts as 14 (none) until a token is stored.
     */
    public int type = 14;
    public Object value;
    public int intValue;
    public float floatValue;

    /** The object this token stands for, as stored in arrays and dictionaries. */
    public final Object toObject() {
        // Numbers are held in intValue or floatValue, so they are boxed here, and null maps to the
        // shared PdfNull instance. Every other type already keeps its object in value.
        switch (type) {
            case 1:
                return Integer.valueOf(intValue);
            case 2:
                return new Float(floatValue);
            case 11:
                return PdfNull.INSTANCE;
            default:
                return value;
        }
    }
}
