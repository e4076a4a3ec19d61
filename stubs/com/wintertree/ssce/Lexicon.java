package com.wintertree.ssce;

import java.util.Collection;

/**
 * Replacement for the spell-checking engine's lexicon: a set of words (see PropSpellingSession).
 */
public abstract class Lexicon {

    /** Whether the word stands in the lexicon exactly as given. */
    public abstract boolean contains(String word);

    /** Every word of the lexicon, for building suggestions. */
    public abstract Collection<String> words();
}
