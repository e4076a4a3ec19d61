/*
 * Holds request fields tied to a DocumentRenderer. ready starts false, and the byte constructor
 * only delegates.
 */
package unnamed;

final class LoadRequest {
	private DocumentRenderer owner;
	int baseIndex, lastIndex;
	boolean fadeNeeded, flagged;
	boolean ready;
	
	private LoadRequest(DocumentRenderer owner) {
		this.owner = owner;
		this.ready = false;
	}
	
	LoadRequest(DocumentRenderer owner, byte unused) {
		this(owner);
	}
}
