/*
 * Maps list ids, boxed as Integer keys in a raw HashMap, to SectionInfo values; getNumbering looks
 * one up and casts it.
 */
package unnamed;

import java.util.HashMap;

/** Where the lists of a document stand while its paragraphs are numbered: one entry per list id. */
public final class BlockStore {

    /** List id to its SectionInfo. */
    public final HashMap sections = new HashMap();

    /** The numbered paragraphs of the list of the id so far; null before one was numbered. */
    public SectionInfo getNumbering(int numId) {
        return (SectionInfo) sections.get(Integer.valueOf(numId));
    }
}
