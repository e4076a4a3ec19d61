package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks for one document one at a time, in order, on a single thread.
 */
public final class BackgroundExecutor {
    public ExecutorService executor;

    /**
     * The document
     */
    Document2 document = null;

    public BackgroundExecutor(Document2 doc) {
        // create a single thread new service
        this.executor = Executors.newSingleThreadExecutor();
        this.document = doc;
    }
}
