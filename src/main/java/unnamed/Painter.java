/*
 * Defines painting on an opaque surface object that an implementation creates, resizes, checks for
 * readiness, draws to a canvas and releases.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

interface Painter {
    public Object createSurface(Context context);

    public void release(Object surface);

    public void resize(Object surface, int width, int height);

    public boolean isReady(Object surface);

    public boolean paint(Object surface, Canvas canvas);
}
