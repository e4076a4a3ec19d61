package unnamed;

import android.graphics.drawable.Drawable;

import com.qo.android.quickword.QWImageSpan;

/**
 * This task is responsible for loading an image and assigning it to given span.
 * To avoid synchronization overhead it also notifies page control to redraw.
 */
public final class DrawableLoader implements Runnable {
    private QWImageSpan span;
    private long token;
    private Object lock;
	private float scale;

    public DrawableLoader(QWImageSpan imageSpan, long token,
                          Object lock, float scale) {
        span = imageSpan;
        this.token = token;
        this.lock = lock;
        this.scale = scale;
    }

    @Override
    public final void run() {
        // A page that is no longer visible gets its span reset under the lock instead of being
        // loaded.
        if (!QWImageSpan.getBackgroundLoadingListener(span).isPageVisible(token)) {
            synchronized (lock) {
                QWImageSpan.resetState(span);
            }
        } else {
            // State 2 together with a live drawable reference counts as already loaded, so the
            // drawable is not built twice.
            boolean loaded = QWImageSpan.getDrawableRef(span).get() != null && QWImageSpan.getState(span) == 2;

            if (!loaded) {
                // The drawable is built outside the lock so the slow work does not block other
                // users of the lock.
                Drawable createDrawable = span.createDrawable(scale);
                synchronized (lock) {
                    QWImageSpan.setSpanDrawable(span, createDrawable, scale);
                }
                // The redraw is posted only after a new drawable has been stored.
                QWImageSpan.getBackgroundLoadingListener(span).control.postInvalidate();
            }
        }
    }
}
