/*
 * Front end of the background spell checker. Callers submit paragraph text, suggestion requests
 * and dictionary additions, which become requests for the current worker; the worker writes
 * results back into resultCache and notifies listeners. Results are keyed by the caller's string
 * key, and ignoring a word bumps version so that getResult rebuilds older entries without that
 * word. setWorker must be called before any submit or request method, since those use the worker
 * directly.
 */
package unnamed;

import com.wintertree.ssce.StringWordParser;
import com.wintertree.ssce.WordParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SpellCheckCache {
    static final String[] EMPTY_STRINGS = new String[0];
    static final int[] EMPTY_INTS = new int[0];
    /**
     * Replaces a word's offset in wordFlags when the check marks the word; handleRequest then
     * moves such words into sessionIgnored.
     */
    public static final Integer IGNORED_MARKER = -1;
    /**
     * Numbers workers for their thread names.
     */
    static volatile int instanceCount = 0;
    private SpellCheckWorker worker;
    Map resultCache;
    /**
     * Lowercased words the check marked while the current worker ran. WorkerLoop skips them, and
     * setWorker clears the set.
     */
    Set sessionIgnored;
    /**
     * Lowercased words the user chose to ignore or added to the dictionary.
     */
    Set ignoredWords;
    /**
     * Incremented by each ignoreWord; entries stamped with an older value are rebuilt when read.
     */
    volatile int version;
    volatile int requestCounter;
    SpellCheckListener[] listeners;

    public SpellCheckCache() {
        this.resultCache = new HashMap();
        this.sessionIgnored = new HashSet();
        this.ignoredWords = new HashSet();
        this.version = 0;
        this.requestCounter = 0;
        this.listeners = new SpellCheckListener[0];
    }

    /**
     * Drops words whose lowercase form is ignored and keeps offsets and words in matching order;
     * here wordList collects the offsets and offsetList the words. The version is read before
     * filtering, so an ignoreWord running meanwhile leaves the entry stamped older and getResult
     * filters it again. words drives the loop, so offsets must be at least as long.
     */
    final SpellCheckEntry buildResult(String key, int[] offsets, String[] words) {
        int itemVersion = this.version;
        ArrayList wordList = new ArrayList<>(offsets.length);
        ArrayList offsetList = new ArrayList<>(offsets.length);
        for (int i = 0; i < words.length; i++) {
            if (!this.ignoredWords.contains(words[i].toLowerCase())) {
                wordList.add(offsets[i]);
                offsetList.add(words[i]);
            }
        }
        SpellCheckEntry entry = new SpellCheckEntry(key, toIntArray(wordList),
                (String[]) offsetList.toArray(EMPTY_STRINGS));
        entry.version = itemVersion;
        return entry;
    }

    // Splits the request text into checkable words and their offsets.
    static void splitWords(SpellCheckCache cache, SpellCheckRequest request) {
        ArrayList words = new ArrayList<>();
        ArrayList wordFlags = new ArrayList<>();
        WordParser wp = new StringWordParser(request.text);
        while (wp.hasMoreElements()) {
            String word = wp.a();
            // Words dropped here never reach the library, and the offset kept beside each word
            // comes from wp.a_3().
            if (isCheckableWord(word) && !cache.ignoredWords.contains(word.toLowerCase())) {
                words.add(word);
                wordFlags.add(Integer.valueOf(wp.a_3()));
            }
            // The parser is advanced whether or not the word was kept.
            wp.b();
        }
        request.words = words;
        request.wordFlags = wordFlags;
    }

    /**
     * A word is checked only if it has more than one character, is all letters and is not all
     * upper case. "Nasa" passes, while "NASA", "a" and "it's" do not. An empty string also fails,
     * because its upper-case count of zero equals its length.
     */
    private static boolean isCheckableWord(String word) {
        boolean checkable = false;
        if (word.length() != 1) {
            int charCount = 0;
            for (int i = 0; i < word.length(); i++) {
                char charAt = word.charAt(i);
                if (!Character.isLetter(charAt)) {
                    return checkable;
                }
                if (Character.isUpperCase(charAt)) {
                    charCount++;
                }
            }
            if (charCount != word.length()) {
                checkable = true;
            }
        }
        return checkable;
    }

    private static int[] toIntArray(List list) {
        int[] result;
        // An empty list returns the shared EMPTY_INTS instance.
        if (list.size() == 0) {
            result = EMPTY_INTS;
        } else {
            result = new int[list.size()];
            int i = 0;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                result[i] = (Integer) iterator.next();
                i++;
            }
        }
        return result;
    }

    /**
     * Returns null for an unknown key, and rebuilds and stores back any entry older than version.
     * An entry of version 0 holding "teh", after ignoreWord("Teh") raises version to 1, comes back
     * without it and stamped 1.
     */
    public final SpellCheckEntry getResult(String key) {
        SpellCheckEntry result = (SpellCheckEntry) this.resultCache.get(key);
        if (result == null) {
            result = null;
        } else if (this.version > result.version) {
            result = this.buildResult(result.key, result.offsets, result.words);
            this.resultCache.put(key, result);
        }
        return result;
    }

    /** Starts the first worker, which setWorker only stores. */
    public final void startWorker() {
        worker.start();
    }

    /**
     * Builds a new array instead of changing the old one, so code iterating a previously read
     * listeners array is unaffected.
     */
    public final void addListener(SpellCheckListener listener) {
        ArrayList list = new ArrayList<>(this.listeners.length + 1);
        list.addAll(Arrays.asList(this.listeners));
        list.add(listener);
        this.listeners = ((SpellCheckListener[]) list
                .toArray(new SpellCheckListener[list.size()]));
    }

    /**
     * A running worker is stopped by setting its flag, waking its wait on the queue and dropping
     * its thread, and the new worker is started at once. Otherwise the worker is only stored, and
     * startWorker must start it. Requests left in the old queue are not carried over.
     */
    public final void setWorker(SpellCheckWorker worker) {
        if (this.worker != null && !this.worker.stopped) {
            SpellCheckWorker osc = this.worker;
            osc.stopped = true;
            synchronized (osc.queue) {
                osc.queue.notifyAll();
            }
            osc.thread = null;
            this.worker = worker;
            worker.start();
        } else {
            this.worker = worker;
        }
        // Marks from the old worker's session are discarded, so the new worker rechecks those
        // words.
        this.sessionIgnored.clear();
    }

    /**
     * Goes into the worker's single pending slot instead of the queue. It therefore replaces any
     * suggestion request not yet taken and is served before queued checks.
     */
    public final void requestSuggestions(String word) {
        SpellCheckRequest oscr = new SpellCheckRequest(this, 1);
        oscr.word = word;
        SpellCheckWorker osc = this.worker;
        synchronized (osc.queue) {
            osc.pending = oscr;
            osc.queue.notifyAll();
        }
    }

    public final void submitCheck(String text, String key) {
        SpellCheckRequest oscr = new SpellCheckRequest(this, 0);
        oscr.key = key;
        oscr.text = text;
        this.worker.enqueue(oscr);
    }

    public final SpellCheckEntry removeResult(String key) {
        return (SpellCheckEntry) this.resultCache.remove(key);
    }

    /**
     * Queues the lexicon addition and also ignores the word at once, so existing results lose it
     * on their next read without waiting for the worker.
     */
    public final void addToUserDictionary(String word) {
        SpellCheckRequest request = new SpellCheckRequest(this, 2);
        request.word = word.toLowerCase();
        this.worker.enqueue(request);
        this.ignoreWord(word);
    }

    public final void ignoreWord(String word) {
        this.version++;
        this.ignoredWords.add(word.toLowerCase());
    }

    /**
     * Forwarded to the worker; for DictionarySpellWorker the new lexicons load at its next
     * request.
     */
    public final void changeLanguage(String language) {
        this.worker.setLanguage(language);
    }
}
