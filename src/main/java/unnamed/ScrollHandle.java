/*
 * State of the draggable text cursor handle over a page control: visibility and drag flags, the
 * touch start and cursor points a drag is measured from, and the tasks that reset it or repeat
 * scrolling. sendTouch turns drag motion into a synthetic touch on the cursor editor;
 * getCursorPosition places the handle bitmap centred below the cursor rectangle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.qo.android.quickword.PageControl;

public final class ScrollHandle
{

    public ScrollHandle( PageControl targetEditor, TextCursorEditor cursorView )
    {
        visible = false;
        dragging = false;
        cursorOffset = 10;
        resetTask = new CursorResetTask(this);
        repeatTask = new AutoRepeatTask(this, (byte) 0);
        pageControl = targetEditor;
        targetView = cursorView;
        cursorBitmap = BitmapFactory.decodeResource( targetEditor.getContext().getResources(), ResourceIds.drawableId( "cursor_point" ) );
    }

    // replays the drag as a touch at the cursor position moved by the same distance
    public final void sendTouch( MotionEvent motionEvent )
    {
        // Action 0 is ACTION_DOWN: cursor (100,200), touch start (50,60), now (70,90) sends a
        // touch at (120,230).
        MotionEvent e = MotionEvent.obtain( 0, 0, 0, cursorX + (motionEvent.getX() - touchStartX), cursorY + (motionEvent.getY() - touchStartY), 0 );
        targetView.onTouch( e );
    }

    public final int[] getCursorPosition()
    {
        Rect b = targetView.getCursorRect();
        // Centred under the cursor and cursorOffset pixels below it: centre 80 with a 20 px bitmap
        // gives left 70.
        return (new int[] {
        		b.centerX() - cursorBitmap.getWidth() / 2, b.bottom + cursorOffset
        });
    }

    public boolean visible;
    public boolean dragging;
    public int cursorOffset;
    public Runnable resetTask;
    public final AutoRepeatTask repeatTask;
    public PageControl pageControl;
    private TextCursorEditor targetView;
    public float touchStartX;
    public float touchStartY;
    public float cursorX;
    public float cursorY;
    public Bitmap cursorBitmap;
    
}
