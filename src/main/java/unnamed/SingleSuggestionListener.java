/*
 * Completes single-word lookups. The first result's cookie finds and removes the pending request
 * on the owning SpellChecker. That result's suggestions are copied into a string array on the
 * request, which then goes back to the owner.
 */
package unnamed;

import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;

/**
 * Implementation of result listener for single word checking requests.
 *
 */
final class SingleSuggestionListener implements SpellCheckerSession.SpellCheckerSessionListener {
    private SpellChecker owner;

    /**
     * Constructor for Spellcheck Single Suggestion Listener
     * 
     * @param owner
     */
    SingleSuggestionListener(final SpellChecker owner) {
        this.owner = owner;
    }

    @Override
    public final void onGetSentenceSuggestions(final SentenceSuggestionsInfo[] suggestinsInfos) {
        // no op
    }

    @Override
    public final void onGetSuggestions(final SuggestionsInfo[] suggestionsInfo) {
        if ((suggestionsInfo == null) || (suggestionsInfo.length == 0)) {
            return;
        }
        final int cookie = suggestionsInfo[0].getCookie();
        // Removal means a request is completed at most once; an unknown cookie gives null and the
        // result is dropped.
        final SpellCheckRequest request = (SpellCheckRequest) owner.pendingRequests.remove(Integer.valueOf(cookie));
        if (request != null) {
            // The size is clamped to zero, so a negative suggestion count yields an empty array
            // and the copy loop runs no times.
            final String[] array = new String[Math.max(0, suggestionsInfo[0].getSuggestionsCount())];
            for (int i = 0; i < suggestionsInfo[0].getSuggestionsCount(); i++) {
                array[i] = suggestionsInfo[0].getSuggestionAt(i);
            }
            // Only the first result is read, since a lookup sends a single word.
            request.suggestions = array;
            owner.handleRequest(request);
        }
    }
}
