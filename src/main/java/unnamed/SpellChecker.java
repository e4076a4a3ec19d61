package unnamed;

import android.content.Context;
import android.provider.UserDictionary;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Spell checker worker backed by the Android spell checker service.
 */
public final class SpellChecker extends SpellCheckWorker {
    /**
     * Spellchecker used to check word spelling
     */
    private SpellCheckerSession singleSession;

    /**
     * Spellchecker used to check sets of words
     */
    private SpellCheckerSession batchSession;

    /**
     * Spell checking requests sent to the service that are awaiting results.
     */
    final HashMap pendingRequests = new HashMap();

    /**
     * Creates a spell checker worker.
     * 
     * @param cache the cache to store spell checking data
     * @param context the context to the spell checker interface
     */
    public SpellChecker(final SpellCheckCache cache, final Context context) {
        super(cache);
        this.context = context;

        // set up a listener to handle batch checking results
        final SpellCheckerSession.SpellCheckerSessionListener batchListener = new BatchSuggestionListener(this);

        // set up a listener to handle single word checking results
        final SpellCheckerSession.SpellCheckerSessionListener singleListener = new SingleSuggestionListener(this);

        // start sessions
        final TextServicesManager manager = (TextServicesManager) context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
        // Null locale and the true argument make both sessions follow the system spell checker
        // language.
        batchSession = manager.newSpellCheckerSession(null, null, batchListener, true);
        singleSession = manager.newSpellCheckerSession(null, null, singleListener, true);
    }

    private Context context;

    /**
     * Changes spell checking language. Does nothing here.
     * 
     * @param lang the language iso code (e.g. "en")
     */
    @Override
    public final void setLanguage(final String lang) {
    }

    /**
     * Processes requests off the queue and store them by cookie so they can be
     * filled in on response from the service.
     * 
     * @param request the word set to check
     */
    @Override
    protected final void processRequest(final SpellCheckRequest request) {
        // process the request. since suggestions may occur at any time, we
        // handle them asynchronously, store state, and complete them later
        if (batchSession != null && singleSession != null) {
            // A disconnected session cannot answer, so the request is dropped without completing
            // it.
            if (batchSession.isSessionDisconnected() || singleSession.isSessionDisconnected()) {
                return;
            }
        } else {
            return;
        }
        if (request.type == 0) {
            // do batch checking
            final TextInfo[] tia = new TextInfo[request.words.size()];
            int index = 0;
            for (final Iterator words = request.words.iterator(); words.hasNext();) {
                final String text = (String) words.next();
                // The sequence is the cookie and the index the word position, so the listener can
                // match results to the request and to each word.
                tia[index] = new TextInfo(text, request.sequence, index);
                index++;
            }
            // Stored before sending because results can arrive on another thread as soon as the
            // query goes out.
            pendingRequests.put(request.sequence, request);
            batchSession.getSuggestions(tia, 1, false);
        } else if (request.type == 1) {
            // do lookup
            pendingRequests.put(request.sequence, request);
            final TextInfo text = new TextInfo(request.word, request.sequence, 1);
            // Asks for at most 5 suggestions for the single word.
            singleSession.getSuggestions(text, 5);
        } else if (request.type == 2) {
            // Adds the word in lower case for all locales, then completes the request right away,
            // with no service reply.
            UserDictionary.Words.addWord(context, request.word.toLowerCase(), 100, UserDictionary.Words.LOCALE_TYPE_ALL);
            handleRequest(request);
        }
    }

    /**
     * Checks if Spell checker is available.
     * 
     * @param context the context used to reach the text services manager
     * @return true if the spell checker service is available, false otherwise
     */
    public static boolean isSpellCheckerAvailable(final Context context) {
        final TextServicesManager sm = (TextServicesManager) context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
        // Opens and closes a throwaway session; a null session means no spell checker service is
        // available.
        final SpellCheckerSession session = sm.newSpellCheckerSession(null, null, new EmptySuggestionListener(), true);
        boolean available = session != null;
        if (available) {
            try {
                session.close();
            } catch (final Exception e) {
            }
        }
        return available;
    }
}
