/*
 * Base for background spell-check workers. A thread running WorkerLoop takes requests from a
 * synchronized queue or a single pending slot, and subclasses do the checking in processRequest.
 * handleRequest then stores the outcome in the cache or passes it to listeners. Producers lock
 * queue and notify it so that the waiting loop wakes.
 */
package unnamed;

import java.util.LinkedList;

public abstract class SpellCheckWorker {
    Thread thread;
    SpellCheckCache cache;
    final LinkedList queue;
    volatile boolean stopped;
    /**
     * Holds at most one suggestion request, which is taken ahead of the queue.
     */
    volatile SpellCheckRequest pending;
    private final int workerId;

    public SpellCheckWorker(SpellCheckCache cache) {
        this.cache = cache;
        this.queue = new LinkedList();
        this.stopped = false;
        this.pending = null;
        this.workerId = SpellCheckCache.instanceCount++;
    }

    /**
     * Clears stopped before starting, so a stopped worker can be started again.
     */
    public final void start() {
        this.thread = new Thread(new WorkerLoop(this));
        this.thread.setName("SpellCheck-" + this.workerId);
        this.stopped = false;
        this.thread.start();
    }

    protected void processRequest(SpellCheckRequest request) {
    }

    public abstract void setLanguage(String language);

    public final void enqueue(SpellCheckRequest oscr) {
        synchronized (this.queue) {
            this.queue.add(oscr);
            this.queue.notifyAll();
        }
    }

    /**
     * For type 0, ignoredCount must equal the number of unmarked flags, since it sizes the arrays
     * that count indexes. Flags 4, -1, 12 with ignoredCount 2 yield offsets 4 and 12, and the
     * marked word goes into sessionIgnored. The new entry replaces whatever WorkerLoop stored
     * under the same key.
     */
    protected final void handleRequest(SpellCheckRequest request) {
        SpellCheckCache cache = this.cache;
        if (request.type == 0) {
            int[] offsets = SpellCheckCache.EMPTY_INTS;
            String[] words = SpellCheckCache.EMPTY_STRINGS;
            if (request.ignoredCount > 0) {
                offsets = new int[request.ignoredCount];
                words = new String[request.ignoredCount];
            }
            int count = 0;
            for (int i = 0; i < request.wordFlags.size(); i++) {
                if (((Integer) request.wordFlags.get(i)).equals(SpellCheckCache.IGNORED_MARKER)) {
                    cache.sessionIgnored
                            .add(((String) request.words.get(i)).toLowerCase());
                } else {
                    offsets[count] = (Integer) request.wordFlags.get(i);
                    words[count] = (String) request.words.get(i);
                    count++;
                }
            }
            SpellCheckEntry result = cache.buildResult(request.key, offsets, words);
            cache.resultCache.put(result.key, result);
            String key = request.key;
            SpellCheckListener[] entryList = cache.listeners;
        } else if (request.type == 1) {
            // Suggestions reach listeners on this worker thread.
            SpellCheckListener[] entryList = cache.listeners;
            for (int i = 0; i < entryList.length; i++) {
                entryList[i].onResult(request.word, request.suggestions);
            }
        } else if (request.type == 2) {
            String word = request.word;
            SpellCheckListener[] entryList = cache.listeners;
        }
    }
}
