/*
 * Background task that follows a chain of URIs: starting from the given URI, each resolver request
 * returns the next URI, and null ends the walk. A one-permit semaphore makes the background thread
 * wait for each callback before it sends the next request. The collected URIs are reported in
 * reverse order; an error clears them and is reported instead.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.qo.android.quickcommon.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Semaphore;

public class UriListTask extends AsyncTask implements AsyncCallback {

    private final static String TAG = UriListTask.class.getSimpleName();

    private ArrayList results;
    private FileSystemManager resolver;
    private Uri currentUri;
    private UriLoadListener callback;
    private Cancellable pendingRequest;
    /**
     * A release that comes before the matching acquire is kept as a permit, so a callback that
     * answers at once does not leave the loop blocked.
     */
    private final Semaphore lock = new Semaphore(1);
    private boolean failed;
    private Uri originalUri;

    public UriListTask(UriLoadListener callback, Uri startUri, FileSystemManager resolver) {
        this.callback = callback;
        this.currentUri = startUri;
        this.originalUri = startUri;
        this.resolver = resolver;
        results = new ArrayList();
    }

    private ArrayList loadUris() {

        try {
            // Takes the only permit, so the acquire inside the loop blocks until a callback or
            // cancelLoading releases it.
            lock.acquire();
        }
        catch (InterruptedException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }

        // stop when we have null uri
        while (currentUri != null) {

            Uri uri = currentUri;
            pendingRequest = resolver.loadFileInfo(uri, this);
            // wait until the callback releases the lock
            try {
                lock.acquire();
            } catch (InterruptedException e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }

        return results;
    }

    @Override
    protected final Object doInBackground() {
        return loadUris();
    }

    @Override
    public final void onError(Exception e) {
        results = new ArrayList();
        currentUri = null;
        lock.release();
        callback.onError(e, originalUri);
        failed = true;
    }

    @Override
    public final void onSuccess(Object info) {
        currentUri = (Uri) info;
        if (currentUri != null) {
            // The start URI itself is never added; for start A returning B, then C, then null,
            // results are [B, C], reported as [C, B].
            results.add(currentUri);
        }
        lock.release();
    }

    @Override
    protected final void onPostExecute(Object param) {
        ArrayList result = (ArrayList) param;
        super.onPostExecute(result);
        if (!failed) {
            Collections.reverse(result);
            callback.onLoaded(result, originalUri);
        }
    }

    public final void cancelLoading() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        currentUri = null;
        lock.release();
        cancel();
    }
}
