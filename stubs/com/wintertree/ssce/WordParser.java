package com.wintertree.ssce;

/**
 * Replacement for the spell-checking engine's word parser (the engine is not served by any
 * registry): steps through the words of a text. A word is a run of letters and digits, with
 * apostrophes inside it ("don't"); hyphens, spaces and punctuation separate words.
 */
public interface WordParser {

    boolean hasMoreElements();

    /** The current word. */
    String a();

    /** The offset of the current word in the text. */
    int a_3();

    /** Moves to the next word. */
    void b();
}
