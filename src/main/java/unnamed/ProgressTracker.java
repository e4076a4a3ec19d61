/*
 * Adapts progress reports to a delegate listener. The constructor passes the total straight
 * through, positive onProgress deltas become cumulative item ranges, and onItemProgress is
 * reported as an item start.
 */
package unnamed;

import com.lormelio.mx.engine.RecoverableError;

public final class ProgressTracker implements ProgressListener4 {
    ProgressListener4 delegate;
    long accumulated = 0;
    long lastProgress = 0;

    public ProgressTracker(ProgressListener4 monitor, long total) {
        delegate = monitor;
        delegate.onProgress(total);
    }

    @Override
    public void onProgress(long delta) {
        if (delta <= 0) {
            delegate.onProgress(delta);
        } else {
            accumulated += lastProgress;
            lastProgress = delta;
            delegate.onItemProgress(null, accumulated, accumulated + delta);
        }
    }

    @Override
    public void onRecoverableError(RecoverableError error) {
        delegate.onRecoverableError(error);
    }

    @Override
    public void onItemStarted(String item, long totalBytes) {
        // The reported size is shifted by the progress accumulated so far.
        delegate.onItemStarted(item, accumulated + totalBytes);
    }

    @Override
    public void onItemProgress(String item, long bytesComplete, long totalBytes) {
        onItemStarted(item, bytesComplete);
    }

    @Override
    public void onComplete(boolean result) {
        delegate.onComplete(result);
    }
}
