/*
 * Repeats a scroll step every 100 ms while active. start posts this runnable on the ScrollHandle's
 * page control; each run applies the stored deltas, replays the last motion event through
 * ScrollHandle.sendTouch and reposts itself. stop clears the flag and removes any pending post.
 */
package unnamed;

import android.view.MotionEvent;

public final class AutoRepeatTask implements Runnable 
{
	private AutoRepeatTask(ScrollHandle cursor)
    {
        this.cursor = cursor;
        active=false;
    }
	
	public final void stop()
    {
        active = false;
        cursor.pageControl.removeCallbacks( this );
    }
	
	public final void start( int deltaX, int deltaY, MotionEvent event )
    {
        // Same deltas while already running: the pending post is kept, so the 100 ms rhythm is not
        // restarted, and only a moved event is copied in.
        if( active && this.deltaX == deltaX && this.deltaY == deltaY )
        {
            if( lastEvent.getX() != event.getX() || lastEvent.getY() != event.getY() )
                lastEvent = MotionEvent.obtain( event );
        } else
        {
            if( active )
                stop();
            active = true;
            this.deltaX = deltaX;
            this.deltaY = deltaY;
            lastEvent = MotionEvent.obtain( event );
            // A new delta pair cancels the old schedule first, then waits 100 ms before the first
            // step.
            cursor.pageControl.postDelayed( this, 100L );
        }
    }

    @Override
    public final void run()
    {
        if( active )
        {
            if( deltaX != 0 )
                cursor.pageControl.scrollVertically( deltaX );
            if( deltaY != 0 )
                cursor.pageControl.scrollBy( deltaY );
            cursor.sendTouch( lastEvent );
            // Checked again so that a stop during the scroll or touch replay ends the loop.
            if( active )
                cursor.pageControl.postDelayed( this, 100L );
        }
    }

    private ScrollHandle cursor;
    private MotionEvent lastEvent;
    private int deltaX;
    private int deltaY;
    private boolean active;
    
    /**
     * The byte argument is ignored; it only selects this package-level constructor.
     */
    AutoRepeatTask( ScrollHandle handle, byte empty )
    {
        this( handle );
    }
}
