/*
 * Spell-check result for one key. It holds parallel arrays of flagged offsets and words, stamped
 * with the cache version it was filtered against.
 */
package unnamed;

public final class SpellCheckEntry {
    final int[] offsets;
    public final String[] words;
    public final String key;
    int version;

    public SpellCheckEntry(String key, int[] offsets, String[] words) {
        this.key = key;
        this.offsets = offsets;
        this.words = words;
    }

    public final int getWordLength(int position) {
        return this.words[position].length();
    }

    public final boolean hasNoErrors() {
        return this.offsets.length == 0;
    }
}
