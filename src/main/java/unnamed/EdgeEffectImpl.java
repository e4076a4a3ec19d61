/*
 * Adapts the platform EdgeEffect to the Painter interface, where each surface travels as an Object
 * and is cast back to EdgeEffect. Every method except createSurface therefore needs an object made
 * by createSurface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

final class EdgeEffectImpl implements Painter {

    @Override
    public final Object createSurface(final Context context) {
        return new EdgeEffect(context);
    }

    @Override
    public final void release(final Object effect) {
        ((EdgeEffect) effect).finish();
    }

    @Override
    public final void resize(final Object effect, int width, int height) {
        ((EdgeEffect) effect).setSize(width, height);
    }

    @Override
    public final boolean isReady(final Object effect) {
        // Ready means the effect has finished animating.
        return ((EdgeEffect) effect).isFinished();
    }

    @Override
    public final boolean paint(final Object effect, final Canvas canvas) {
        // Passes on draw's result, which is true while the effect still needs more frames.
        return ((EdgeEffect) effect).draw(canvas);
    }
}
