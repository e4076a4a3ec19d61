/*
 * Wraps a per-instance drawing surface around a backend picked once, when the class loads, by API
 * level: EdgeEffectImpl from API 14, NullPainter below that. Every method passes this instance's
 * surface object to that shared backend.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

public final class RenderCompat {
    private static Painter backend;
    private Object layer;

    static {
        if (Build.VERSION.SDK_INT >= 14) {
            backend = new EdgeEffectImpl();
        } else {
            backend = new NullPainter();
        }
    }

    public RenderCompat(Context ctx) {
        this.layer = backend.createSurface(ctx);
    }

    public final void release() {
        backend.release(this.layer);
    }

    public final void resize(int width, int height) {
        backend.resize(this.layer, width, height);
    }

    public final boolean isReady() {
        return backend.isReady(this.layer);
    }

    public final boolean draw(Canvas canvas) {
        return backend.paint(this.layer, canvas);
    }
}
