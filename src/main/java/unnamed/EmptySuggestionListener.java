/*
 * Spell checker session listener that discards both word and sentence results, used when opening a
 * throwaway session to test whether the spell checker service is available.
 */
package unnamed;

import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;

/**
 * Result listener that ignores all results.
 *
 */
final class EmptySuggestionListener implements SpellCheckerSession.SpellCheckerSessionListener {

    @Override
    public final void onGetSentenceSuggestions(final SentenceSuggestionsInfo[] suggestinsInfos) {
        // no op
    }

    @Override
    public final void onGetSuggestions(final SuggestionsInfo[] suggestionsInfo) {
        // no op
    }
}
