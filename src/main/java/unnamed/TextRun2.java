/*
 * Records a font and the [start, end) character range it covers.
 */
package unnamed;

final class TextRun2 {
    private PdfTextSection owner;
    PdfFont font;

    int start;
    int end;

    TextRun2(PdfTextSection owner, PdfFont font, int start, int end) {
        this.owner = owner;
        this.font = font;
        this.start = start;
        this.end = end;
    }
}
