/*
 * Turns two-finger span changes into zoom levels for its owner ajg; start records the base span
 * and current zoom, each update scales that zoom by currentSpan / baseSpan clamped between the
 * default and maximum zoom, and end applies the final value. It also drives the owner's
 * PressTracker, marking it pressed at start and released at end.
 */
package unnamed;

final class ScaleGestureListener implements TwoFingerGestureListener {
	private ajg owner;
	
	ScaleGestureListener(ajg parent) {
		super();
		owner = parent;
	}
	
	@Override
	public final void onTwoFingerEnd(TwoFingerGestureDetector detector) {
        owner.listener.setPressed(false);

        // With baseSpan 200, a current span of 300 and initialScale 1.0, newZoom is 1.5 before
        // clamping.
        float newZoom = detector.getCurrentSpan() / owner.baseSpan * owner.initialScale;

        float maxScale = owner.zoomModel.getMaxZoom();
        if (newZoom > maxScale)
            newZoom = maxScale;

        float minScale = owner.zoomModel.getDefaultZoom();
        if (newZoom <= minScale)
            newZoom = minScale;


        // Skips setZoom when the final zoom equals the starting zoom within 0.0001.
        if (Math.abs(owner.initialScale - newZoom) < 0.0001f) return;

        owner.zoomModel.setZoom(newZoom);
    }

    @Override
    public final boolean onTwoFingerUpdate(TwoFingerGestureDetector detector) {
        float newZoom = detector.getCurrentSpan() / owner.baseSpan * owner.initialScale;
        float maxScale = owner.zoomModel.getMaxZoom();
        if (newZoom > maxScale)
            newZoom = maxScale;

        float minScale = owner.zoomModel.getDefaultZoom();
        if (newZoom <= minScale)
            newZoom = minScale;

        // Relative change against the current zoom; with current 1.5 and newZoom 1.501 the ratio
        // is about 0.00067, below the 0.001 threshold, so neither setZoom nor a redraw happens.
        float d = Math.abs((owner.zoomModel.getZoom() - newZoom) / newZoom);
        if (!(d < ajg.scaleThreshold)) {
            owner.zoomModel.setZoom(newZoom);
            owner.listener.view.invalidate();
        }
        return true;
    }

    @Override
    public final boolean onTwoFingerStart(TwoFingerGestureDetector detector) {
        // Must run before the computation below, which divides by this span.
        owner.baseSpan = detector.getCurrentSpan();
        owner.initialScale = owner.zoomModel.getZoom();

        // baseSpan was just set to the current span, so the ratio is 1 and this only clamps the
        // existing zoom into range.
        float newZoom = detector.getCurrentSpan() / owner.baseSpan * owner.initialScale;
        float maxScale = owner.zoomModel.getMaxZoom();
        if (newZoom > maxScale)
            newZoom = maxScale;

        float minScale = owner.zoomModel.getDefaultZoom();
        if (newZoom <= minScale)
            newZoom = minScale;

        owner.zoomModel.setZoom(newZoom);

        boolean gestureOn = true;
        owner.listener.setPressed(gestureOn);
        return gestureOn;
    }

}
