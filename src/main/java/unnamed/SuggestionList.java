package unnamed;

import java.util.ArrayList;

/**
 * The corrections a spelling session suggests for a word, best first.
 */
public final class SuggestionList {
    public final ArrayList items = new ArrayList();

    public void add(String suggestion) {
        items.add(suggestion);
    }

    public String get(int index) {
        return (String) items.get(index);
    }
}
