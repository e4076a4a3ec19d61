/*
 * One unit of work for a spell-check worker. Type 0 checks text under a key, type 1 asks for
 * suggestions for a word, and type 2 adds a word to the user lexicon.
 */
package unnamed;

import java.util.List;

public final class SpellCheckRequest {
    String text;
    List words;
    List wordFlags;
    int ignoredCount;
    String word;
    String[] suggestions;
    private SpellCheckCache cache;
    public final int type;
    public final int sequence;
    private int generation;
    String key;

    SpellCheckRequest(SpellCheckCache cache, int type) {
        this.cache = cache;
        this.type = type;
        // Sequence and generation are taken from the owning cache's counters at creation.
        this.sequence = cache.requestCounter++;
        this.generation = cache.version;
    }
}
