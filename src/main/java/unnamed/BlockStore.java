package unnamed;

import java.util.HashMap;

/** Where the lists of a document stand while its paragraphs are numbered: one entry per list id. */
public final class BlockStore {

    /** List id to its SectionInfo. */
    public final HashMap sections = new HashMap();
}
