/*
 * Holds one request's page, geometry, flag and timing fields, tied to a DocumentRenderer. ready
 * starts false.
 */
package unnamed;

final class ViewState {
	private DocumentRenderer owner;
	
	int baseIndex, lastIndex;
	
	int top, left, imageWidth;
	
	boolean ready;
	
	boolean fadeNeeded, flagged, scaled;
	
	int frameCount, startTime, endTime;
	
	private ViewState(DocumentRenderer owner) {
		super();
		this.owner = owner;
		this.ready = false;
	}
	
	ViewState(DocumentRenderer owner, byte unused) {
		this(owner);
	}
}
