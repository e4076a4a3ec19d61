/*
 * Callback base with an empty onResult, which the worker calls with a word and its suggestions.
 */
package unnamed;

public class SpellCheckListener {
    public void onResult(String string, String[] aSpellingSuggestions) {
    }
}
