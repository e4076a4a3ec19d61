/*
 * Callers fill the public list directly. getSection scans it in order and returns the first record
 * whose end matches exactly, so a later record with the same end is never returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The sections of a .doc, in the order of the text (its PlcfSed). */
public final class SectionTable {

    public final List<SectionRecord> sections = new ArrayList<SectionRecord>();

    /** The section that ends at the character position (the one its break closes), or null. */
    public SectionRecord getSection(int end) {
        for (SectionRecord section : sections) {
            if (section.getEnd() == end) {
                return section;
            }
        }
        return null;
    }
}
