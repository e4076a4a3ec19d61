package unnamed;

/**
 * The ruler of a shape's text in a PowerPoint 97-2003 file (type 4006): its indents and tab stops,
 * kept with the text body it came with and written back as read.
 */
public final class TextRulerAtom extends EscherClientData {
}
