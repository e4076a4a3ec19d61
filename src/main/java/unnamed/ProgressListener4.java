package unnamed;

import com.lormelio.mx.engine.RecoverableError;

/**
 * Callbacks for long file operations; onComplete reports whether the operation was cancelled.
 */
public interface ProgressListener4 {

	// Updates the overall progress.
	public abstract void onProgress(long deltaWritten);
	
	// Notification of a recoverable error.
	public abstract void onRecoverableError(RecoverableError error);

	// An item has started.
	public abstract void onItemStarted(String id, long totalSize);
	
	// Sets the number of bytes processed for the specified item.
	public abstract void onItemProgress(String id, long bytesDone, long overallTotal);

	// Operation complete.
	public abstract void onComplete(boolean cancelled);
}
