/*
 * Adapts GestureDetector callbacks to a SlideView. Each gesture calls exactly one view method, and
 * where the callback returns a value, it returns that method's result as the detector's handled
 * flag.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qo.android.quickpoint.SlideView;

public final class SlideGestureListener extends GestureDetector.SimpleOnGestureListener
{

    private SlideView view;

    public SlideGestureListener( SlideView v )
    {
        view = v;
    }

    @Override
    public final boolean onDoubleTap( MotionEvent event )
    {
        return view.handleRelease(event);
    }

    @Override
    public final boolean onDown( MotionEvent event )
    {
        // Whatever checkInteractive returns is what the detector reports for the initial down
        // event.
        return view.checkInteractive();
    }

    @Override
    public final void onLongPress( MotionEvent event )
    {
        // Long press returns nothing to the detector and only clears the view's selection state.
        view.clearSelectionState();
    }

    @Override
    public final void onShowPress( MotionEvent event )
    {
        view.readTouchState(event);
    }

    @Override
    public final boolean onSingleTapConfirmed( MotionEvent event )
    {
        return view.handleTouch(event);
    }
}
