/*
 * Pinch-zoom TouchHandler: init builds a TwoFingerGestureDetector through the hosting
 * OfficeActivity with a ScaleGestureListener, and onTouchEvent forwards each event to it unless
 * fallback mode is on, in which case it returns false.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import com.qo.android.quickcommon.OfficeActivity;

public class ajg implements TouchHandler {

	/**
	 * Minimum relative zoom change ScaleGestureListener applies during an update.
	 */
	static final double scaleThreshold = 0.001;
	
	private Context context;
    PressTracker listener;
    private MotionEvent lastEvent;
    @Override
    public final MotionEvent getLastEvent() {
        return lastEvent;
    }
	ZoomScale zoomModel;
	/**
	 * Zoom and finger span captured by ScaleGestureListener at gesture start.
	 */
	float initialScale;
	float baseSpan;
	
	private boolean fallback;
	
	TwoFingerGestureDetector detector;

    @Override
    public final void setListener(PressTracker listener) {
        this.listener = listener;
    }

    @Override
	public final void init(Context context, ZoomScale zoomModel) {
		this.context = context;
		this.zoomModel = zoomModel;
		
		// The context must be an OfficeActivity; below SDK 5 no detector is made and fallback
		// stays on, so onTouchEvent never reaches the null detector.
		if (VersionUtils.getSdkVersion() < 5)
			fallback = true;
		else
			detector = ((OfficeActivity)this.context).createViewHelper(this.context, new ScaleGestureListener(this));
	}

    @Override
	public final void setFallback(boolean needFallback) {
		// On SDK 4 and lower fallback cannot be turned off.
		fallback = needFallback || VersionUtils.getSdkVersion() <= 4;
	}

    @Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (!fallback) {
            lastEvent = event;
			detector.onTouchEvent(event);
			// Returns whether the detector reports a gesture in progress.
			result = detector.inProgress;
		}
		return result;
	}

}
