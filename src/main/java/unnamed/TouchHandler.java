/*
 * Contract for a touch handler bound to a ZoomScale and a PressTracker, which can be switched into
 * a fallback mode.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public interface TouchHandler {
    public MotionEvent getLastEvent();
	
	public void init(Context context, ZoomScale zoomModel);
	
	public boolean onTouchEvent(MotionEvent event);
	
	public void setFallback(boolean needFallback);
	
	public void setListener(PressTracker listener);
	
}
