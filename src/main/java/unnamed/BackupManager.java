/*
 * Holds a backup path and an optional RestoreFile. discardRestore deletes that restore file's
 * backup copy, and does nothing while restoreFile is null.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackupManager {

    private BackupManager() {
    }

    BackupManager(byte marker) {
        this();
    }

    private AdjustmentWatcher listener = null;
	public String path;
	public RestoreFile restoreFile = null;
	private Executor executor = Executors.newSingleThreadExecutor();

    public final void discardRestore() {
        if (restoreFile != null) {
            this.restoreFile.discard();
        }
    }
}
