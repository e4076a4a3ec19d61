/*
 * Per-page record kept by TileCache. Each entry starts with an empty listeners vector and a zeroed
 * six-float transform.
 */
package unnamed;

import java.util.Vector;

public final class TileEntry {

	public Vector pieces;
	
	public PageContent content;
	EncodedImage image;
	
	boolean pieceGone;
	boolean bitmapGone;
	boolean failed;
	boolean sampleFlag;
	
	public int pendingCount;
	
	public int width, height;
	
	int displayX;
	int displayY;
	
	Vector listeners = new Vector();
	
	float[] transform;

	TileEntry() {
		super();
		
		this.transform = new float[6];
	}

}
