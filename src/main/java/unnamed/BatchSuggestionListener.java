/*
 * Completes batch spell-check requests. Each batch result carries the request's sequence number as
 * its cookie, so the first result's cookie finds the pending request on the owning SpellChecker
 * and removes it. Words not flagged as likely typos are then marked, and the request goes back to
 * the owner. Sentence-level results are ignored.
 */
package unnamed;

import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;

/**
 * Implementation of result listener for batch checking.
 *
 */
final class BatchSuggestionListener implements SpellCheckerSession.SpellCheckerSessionListener {
    private SpellChecker owner;

    /**
     * Constructor for Spellcheck Batch Suggestion Listener
     * 
     * @param owner
     */
    BatchSuggestionListener(final SpellChecker owner) {
        this.owner = owner;
    }

    @Override
    public final void onGetSentenceSuggestions(final SentenceSuggestionsInfo[] suggestinsInfos) {
        // no op
    }

    @Override
    public final void onGetSuggestions(final SuggestionsInfo[] suggestionsInfo) {
        if (suggestionsInfo == null || suggestionsInfo.length == 0) {
            return;
        }
        final int cookie = suggestionsInfo[0].getCookie();
        // Removing the entry means each request is completed at most once, and a cookie with no
        // pending entry yields null and is dropped.
        final SpellCheckRequest request = (SpellCheckRequest) owner.pendingRequests.remove(Integer.valueOf(cookie));
        if (request != null) {
            // count starts at the word total and drops by one for each result without the typo
            // flag, so 5 words with 2 flagged leave 2 in ignoredCount.
            int count = request.words.size();
            for (int i = 0; i < suggestionsInfo.length; i++) {
                if ((suggestionsInfo[i].getSuggestionsAttributes() & SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO) == 0) {
                    count--;
                    // Result i is taken to belong to word i, matching the index each TextInfo was
                    // created with.
                    request.wordFlags.set(i, SpellCheckCache.IGNORED_MARKER);
                }
            }
            request.ignoredCount = count;
            owner.handleRequest(request);
        }
    }
}
