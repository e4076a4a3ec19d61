/*
 * A single shared instance, so a PDF null can be tested by identity; toString gives the PDF
 * keyword.
 */
package unnamed;

/**
 * The PDF null object.
 */
public final class PdfNull {
    public static final PdfNull INSTANCE = new PdfNull();

    private PdfNull() {
    }

    @Override
    public String toString() {
        return "null";
    }
}
