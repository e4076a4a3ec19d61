/*
 * Default gesture handler for one ControlHandle: handleTouch turns down, move and up events into
 * onPress, onDrag, onRelease and onTap for subclasses to override. Base onPress and onRelease set
 * and clear the handle's selected flag.
 */
package unnamed;

import android.view.MotionEvent;

public class TableAction
{

    public void onTap() {}

    public void onDrag( float deltaX, float deltaY, MotionEvent move ) {}

    public void onPress( MotionEvent down ) {

        target.selected = true;
    }

    public TableAction( SpriteTouchController target, ControlHandle actionTarget )
    {
    	this.owner= target;
        downX = 0.0F;
        downY = 0.0F;
        this.target = actionTarget;
    }

    public final void handleTouch( MotionEvent event, MotionEvent last )
    {
    switch(event.getAction())
    {
    case 0:
    	// 0 is ACTION_DOWN: the down point anchors all drag deltas, and a press counts only on the
    	// handle.
    	downX = event.getX();
        downY = event.getY();
        if( target.isNear( event.getX(), event.getY(), owner.touchRadius ) )
            onPress( event );
    	break;
    // 2 is ACTION_MOVE: deltas are from the down point, down (100,100) to (130,90) gives (30,-10);
    // the previous event is passed, not this one.
    case 2:
    	if(target.selected)
    		onDrag( event.getX() - downX, event.getY() - downY, last );
    	 break;
    // 1 is ACTION_UP: release always, tap only if still within the radius.
    case 1:
    	onRelease( event );
        if( target.isNear( event.getX(), event.getY(), owner.touchRadius ) )
            onTap();
    	break;
    }

    }

    public void onRelease( MotionEvent up )
    {
        target.selected = false;
    }

    protected ControlHandle target;
    private float           downX;
    private float           downY;
    private SpriteTouchController   owner;

}
