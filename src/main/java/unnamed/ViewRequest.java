/*
 * Holds a request's index, count, geometry, flags and timing fields, tied to a DocumentRenderer.
 * ready starts false.
 */
package unnamed;

final class ViewRequest {
	private DocumentRenderer owner;
	
	int index, count;
	
	int imageWidth, top, left;
	
	boolean ready;
	boolean decodeOnly;
	boolean scaled;
	
	int frameCount, startTime, endTime;
	
	private ViewRequest(DocumentRenderer owner) {
		super();
		this.owner = owner;
		this.ready = false;
	}
	
	ViewRequest(DocumentRenderer owner, byte unused) {
		this(owner);
	}
}
