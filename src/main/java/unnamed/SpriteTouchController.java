/*
 * Base for controllers of ControlHandle sprites. A touch down picks the nearest sprite within
 * touchRadius and asks the subclass for a TableAction; later events of the gesture go to that
 * action until the up. touchRadius comes from screen density and is shared with the
 * OverlapResolver and the actions' hit tests. The base createHandler returns null, so subclasses
 * fill sprites and override it.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.ArrayList;

public abstract class SpriteTouchController
{
    public final float getTop() {
        return getBounds()[1];
    }

    protected SpriteTouchController( Activity parentPage )
    {
        activity = parentPage;
        DisplayMetrics m = new DisplayMetrics();
        parentPage.getWindowManager().getDefaultDisplay().getMetrics( m );
        // 0.5/2.5 is 0.2 inch of the smaller density: 160 dpi gives 32 px.
        touchRadius = Math.min( m.xdpi, m.ydpi ) * 0.5F / 2.5F;
        resolver = new OverlapResolver( touchRadius );
    }

    protected TableAction createHandler( ControlHandle sprite )
    {
        return null;
    }

    public boolean dispatchTouch( MotionEvent event, MotionEvent last )
    {
        boolean found = false;
        switch( event.getAction() ) {
        // 0 is ACTION_DOWN; isNear already skips hidden sprites.
        case 0:
        	{
            // pick the visible sprite nearest to the touch point
            ControlHandle match = null;
            for( int i = 0; i < sprites.size(); i++ )
            {
                ControlHandle n = (ControlHandle) sprites.get( i );
                // Strict less-than: on equal distance the earlier sprite in the list wins.
                if( n.isNear( event.getX(), event.getY(), touchRadius ) && (match == null || (event.getX() - n.getCenterX()) * (event.getX() - n.getCenterX()) + (event.getY() - n.getCenterY()) * (event.getY() - n.getCenterY()) < (event.getX() - match.getCenterX()) * (event.getX() - match.getCenterX()) + (event.getY() - match.getCenterY()) * (event.getY() - match.getCenterY())) )
                    match = n;
            }

            if( match != null )
            {
                found = true;
                // Replaces any previous handler.
                activeHandler = createHandler( match );

                if( activeHandler != null )
                    activeHandler.handleTouch( event, last );
            }
            // Reports a hit even when createHandler returned null.
            return found;
        	}
            
        default:
        	// Moves and ups reach only the handler chosen at the last down; 1 is ACTION_UP, which
        	// ends the gesture.
        	if(activeHandler !=  null)
        	{
        		found = true;
        		activeHandler.handleTouch( event, last );
        		if( event.getAction() == 1 )
        			activeHandler = null;
        	}
        	return found;
        }
    }

    // bounds of the visible sprites, the first sprite excluded
    public final float[] getBounds()
    {
        // Starting at zero, the box always contains the origin: sprites spanning x 50 to 70 give
        // left 0, right 70.
        float left = 0.0F;
        float right = 0.0F;
        float top = 0.0F;
        float bottom = 0.0F;
        // Index 0 is skipped.
        for( int i = 1; i < sprites.size(); i++ )
        {
            ControlHandle s = (ControlHandle) sprites.get( i );
            if( !s.visible )
                continue;
            if( s.getLeft() < left )
                left = s.getLeft();
            if( s.getRight() > right )
                right = s.getRight();
            if( s.getTop() < top )
                top = s.getTop();
            if( s.getBottom() > bottom )
                bottom = s.getBottom();
        }

        return (new float[] {
            left, top, right, bottom
        });
    }

    protected ArrayList sprites;
    protected TableAction activeHandler;
    protected float touchRadius;
    protected OverlapResolver resolver;
    private Activity activity;

    {
        // Runs before the constructor body, so sprites exists for subclasses.
        sprites = new ArrayList();
    }
}
