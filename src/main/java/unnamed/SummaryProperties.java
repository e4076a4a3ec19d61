/*
 * Reads summary fields from a parsed property section whose format id must equal the
 * SummaryInformation id, looking each field up by its property id in the section's map. A value
 * that is missing or of another type reads as null for text and dates and 0 for numbers. The
 * getters for document-summary fields return fixed values, and setCreated writes into the
 * section's own map.
 */
package unnamed;

import java.util.Arrays;
import java.util.Date;

import org.apache.poi.hpsf.UnexpectedPropertySetTypeException;

/**
 * The summary properties of an OLE2 document, read from its "\005SummaryInformation" section
 * (title, subject, author, keywords, comments, last author, revision, times and counts). The
 * properties that only the document summary holds (company, lines, ...) read as empty.
 */
public final class SummaryProperties implements SummaryInfo {

    /** F29F85E0-4FF9-1068-AB91-08002B27B3D9, the SummaryInformation format id as stored. */
    private static final byte[] FORMAT_ID = { (byte) 0xE0, (byte) 0x85, (byte) 0x9F, (byte) 0xF2, (byte) 0xF9, 0x4F,
            0x68, 0x10, (byte) 0xAB, (byte) 0x91, 0x08, 0x00, 0x2B, 0x27, (byte) 0xB3, (byte) 0xD9 };

    private final SectionReader section;

    public SummaryProperties(SectionReader section) throws UnexpectedPropertySetTypeException {
        // Any other section is rejected before it is stored, so every getter can read the ids
        // below as summary fields.
        if (!Arrays.equals(FORMAT_ID, section.formatId)) {
            throw new UnexpectedPropertySetTypeException("not a summary information section");
        }
        this.section = section;
    }

    private String text(int id) {
        Object value = section.properties.get(id);
        // An absent id or a non-String value gives null rather than a ClassCastException.
        return value instanceof String ? (String) value : null;
    }

    private int number(int id) {
        Object value = section.properties.get(id);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    private Date time(int id) {
        Object value = section.properties.get(id);
        return value instanceof Long ? SectionReader.toDate((Long) value) : null;
    }

    public String getTitle() { return text(2); }

    public String getSubject() { return text(3); }

    public String getCreator() { return text(4); }

    public String getKeywords() { return text(5); }

    public String getDescription() { return text(6); }

    public String getTemplate() { return text(7); }

    public String getLastModifiedBy() { return text(8); }

    /** The revision number, stored as text. */
    public int getRevision() {
        try {
            // A missing revision becomes "null" through String.valueOf, which fails to parse and
            // lands in the catch as 0.
            return Integer.parseInt(String.valueOf(text(9)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The total editing time in minutes (stored as a FILETIME duration). */
    public int getTotalTime() {
        Object value = section.properties.get(10);
        // FILETIME counts 100-ns units and 600,000,000 of them make a minute, so 1,200,000,000
        // reads as 2.
        return value instanceof Long ? (int) (((Long) value).longValue() / 600000000L) : 0;
    }

    public Date getCreated() { return time(12); }

    public void setCreated(Date date) {
        // Adds the millisecond offset between the Java and FILETIME epochs, then multiplies by
        // 10000 to get 100-ns units; time(12) reads the value back through SectionReader.toDate.
        section.properties.put(12, Long.valueOf((date.getTime() + 11644473600000L) * 10000L));
    }

    public Date getModified() { return time(13); }

    public int getPages() { return number(14); }

    public int getWords() { return number(15); }

    public int getCharacters() { return number(16); }

    public String getApplication() { return text(18); }

    public int getDocSecurity() { return number(19); }

    /**
     * The fields from here on are held only by the document summary section, so each returns a
     * constant.
     */
    public boolean isLinksUpToDate() { return false; }

    public boolean isSharedDoc() { return false; }

    public boolean isHyperlinksChanged() { return false; }

    public int getLines() { return 0; }

    public int getParagraphs() { return 0; }

    public String getCompany() { return null; }

    public int getScaleCrop() { return 0; }

    public String getAppVersion() { return null; }

    public int getCharactersWithSpaces() { return 0; }
}
