/*
 * Holds one section record: a character range and its section properties, all of them mutable. The
 * writer moves the last record's end to the final text position and may replace its properties,
 * and SectionTable finds records by end.
 */
package unnamed;

/** A section of a .doc: where its text starts and ends (character positions) and its properties. */
public final class SectionRecord {

    private int start;
    private int end;
    private ParagraphProperties2 properties;

    /**
     * Start and end stay 0 until they are set.
     */
    public SectionRecord(ParagraphProperties2 properties) {
        this.properties = properties;
    }

    public SectionRecord(int start, int end, ParagraphProperties2 properties) {
        this(properties);
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public ParagraphProperties2 getPropertiesData() {
        return properties;
    }

    public void setProperties(ParagraphProperties2 properties) {
        this.properties = properties;
    }
}
