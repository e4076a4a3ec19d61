package com.wintertree.ssce;

/**
 * Replacement for the spell-checking engine's exception: a word could not be added to a lexicon.
 */
public class LexiconUpdateException extends Exception {
    private static final long serialVersionUID = 1L;

    public LexiconUpdateException(String message, Throwable cause) {
        super(message, cause);
    }
}
