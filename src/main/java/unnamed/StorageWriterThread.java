package unnamed;

import java.io.Serializable;

/**
 * This class provides additional thread to store pending objects in memory or disk storage.
 */
final class StorageWriterThread extends Thread {

    /**
     * Constructor.
     */
    public StorageWriterThread() {
        // Minimum priority keeps background writes from slowing the caller threads.
        super("qo-storage-thread"); //NON-NLS
        setPriority(MIN_PRIORITY);
    }

    /**
     * Calls the storage writer thread.
     */
    @Override
    public final void run() {
        boolean interrupted = false;
        // Runs until interrupted; an interrupt during sleep restores the flag so the loop stops.
        while (!isInterrupted()) {
            if (interrupted) {
                try {
                    // Polls every 200 ms once the queue has been seen empty.
                    sleep(200);
                } catch (InterruptedException e) { interrupt(); }
            }

            // Handle pending list
            Serializable object = null;
            // Queue access is locked on the queue itself; producers must lock the same object.
            synchronized (DiskCache.writeQueue) {
                if (DiskCache.writeQueue.isEmpty()) {
                    interrupted = true;
                    continue;
                }

                // Get data for key
                final int key = ((Integer) DiskCache.writeQueue.removeLast()).intValue();
                // A key of -1 is skipped without a lookup.
                if (key != -1) {
                    object = (Serializable) DiskCache.pending.get(key);
                }
            }

            if (object != null) {
                // Stored outside the lock so producers are not blocked during serialization or
                // disk I/O.
                DiskCache.storePending(object);
            }
        }
    }
}
