/*
 * Records the two-finger span when a gesture starts and compares it with the span at the end.
 * Growth beyond the threshold sets justify mode, shrinkage beyond it sets center mode, and smaller
 * changes leave the mode as it is. With threshold 1.0 and a start of 100, an end of 101.5
 * justifies and an end of 99.5 does neither.
 */
package unnamed;

import com.qo.android.quickword.QWAlignMultitouchView;

/**
 * Switches the alignment mode of the view when the two-finger span grows or shrinks.
 */
public final class ZoomGestureListener implements TwoFingerGestureListener {
	private float lastDistance;
	/**
	 * Set to 1.0 in the constructor; a difference must exceed it strictly to count.
	 */
	private float threshold;
	private QWAlignMultitouchView view;
	
	public ZoomGestureListener(QWAlignMultitouchView quickwordView) {
		this.view = quickwordView;
		this.threshold = 1.0F;
	}
	
	@Override
	public final void onTwoFingerEnd(TwoFingerGestureDetector detector) {
		float currentDistance = detector.getCurrentSpan();
		if(currentDistance - this.lastDistance > this.threshold) {
			QWAlignMultitouchView.setJustifyMode(this.view);
		}
		else if(currentDistance - this.lastDistance < -this.threshold) {
			QWAlignMultitouchView.setCenterMode(this.view);
		}
	}
	
	@Override
	public final boolean onTwoFingerUpdate(TwoFingerGestureDetector detector) {
		return true;
	}
	
	@Override
	public final boolean onTwoFingerStart(TwoFingerGestureDetector detector) {
		this.lastDistance = detector.getCurrentSpan();
		return true;
	}
}
