/*
 * Keeps one TileEntry per page in an array indexed by page, and a running size that drives
 * eviction. Accessors fetch entries through getOrCreateTile, which creates an entry the first time
 * a page is asked for. size goes up and down as images and decoded pieces are set or cleared, and
 * computeMemorySize adds the live tracked resources on top of it. evictUntil recycles far pages
 * until the total fits a limit. minIndex and maxIndex bound the page range that the scanning loops
 * here and in the loader thread cover.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Vector;

public final class TileCache {
	int minIndex;
	int maxIndex;
	int size;
	DocumentRenderer owner;
	
	/**
	 * Sized pageCount + 1, so indices 0 through pageCount are valid. A slot stays null until its
	 * page is first requested.
	 */
	public TileEntry[] tiles;
	
	TileCache(DocumentRenderer owner) {
		super();
		this.owner = owner;
		this.tiles = new TileEntry[this.owner.pageCount + 1];
		this.size = 0;
		// The starting size is 7 per xrefTable entry plus 1200 per page: for example, 100 entries
		// and 10 pages give 700 + 12000 = 12700.
		this.size += this.owner.pdfFile.encryptor.xrefTable.size * 7;
		this.size += this.owner.pageCount * 1200;
		// With at least one page, minIndex starts above maxIndex, so the minIndex..maxIndex loops
		// do nothing until a range is set.
		this.minIndex = this.owner.pageCount;
		this.maxIndex = 0;
	}
	
	/**
	 * Disposes the pieces and takes pendingCount off size, but leaves the entry in place. It also
	 * empties the live listeners vector, which is why recycleTile copies it first.
	 */
	private void clearTile(int pageIndex) {
		
		TileEntry tile = this.getOrCreateTile(pageIndex);
		
		RenderDevice.disposeAll(tile.pieces);
		
		this.size -= tile.pendingCount;
		tile.pieces = null;
		tile.pendingCount = 0;
		tile.listeners.removeAllElements();
		
		return;
	}
	
	/**
	 * Adds to size a fixed 10240 for each CountedResource still reachable, and the data length of
	 * each reachable FontFile that has data. Cleared weak references and other types add nothing.
	 */
	final int computeMemorySize() {
		int sz = this.size;
		Encryptor encryptor = this.owner.pdfFile.encryptor;
		Enumeration en = encryptor.trackedRefs.elements();
		Object block;
		FontFile obj;

		while (en.hasMoreElements()) {
			block = ((WeakReference) en.nextElement()).get();
			if (block != null) {
				if (block instanceof CountedResource)
					sz += 10240;
				else if (block instanceof FontFile) {
					obj = (FontFile) block;
					if (obj.data != null)
						sz += obj.data.length;
				}
			}
		}
		
		return sz;
	}
	
	final int getWidth(int pageIndex) {
		TileEntry tile = this.getOrCreateTile(pageIndex);
		return tile.width;
	}
	
	public final PageContent getContent(int pageIndex, boolean persist) {
		TileEntry tile = this.getOrCreateTile(pageIndex);
		// With persist false, a tile whose bitmapGone flag is set reports no content. With persist
		// true, the field is returned as is.
		return persist || !tile.bitmapGone ? tile.content : null;
	}
	
	public final Vector getListeners(int pageIndex) {
		return this.getOrCreateTile(pageIndex).listeners;
	}
	
	/**
	 * Same rule as getContent, but keyed on pieceGone.
	 */
	public final Vector getPieces(int pageIndex, boolean persist) {
		TileEntry tile = this.getOrCreateTile(pageIndex);
		return persist || !tile.pieceGone ? tile.pieces : null;
	}

	final TileEntry getOrCreateTile(int pageIndex) {
		
		if (this.tiles[pageIndex] == null)
			this.tiles[pageIndex] = new TileEntry();
		
		return this.tiles[pageIndex];
	}
	
	public final EncodedImage getImageData(int pageIndex) {
		return this.getOrCreateTile(pageIndex).image;
	}
	
	final void recycleTile(int pageIndex) {
		Vector listeners;
		Enumeration e;
		
		if (getOrCreateTile(pageIndex) != null) {
			// Cloned because clearTile empties the live vector. Without the copy, the loop below
			// would release no listener.
			listeners = (Vector) this.getListeners(pageIndex).clone();
			
			this.clearTile(pageIndex);
			
			e = listeners.elements();
			while (e.hasMoreElements())
				((ImageLayer) e.nextElement()).release();
			listeners.removeAllElements();
			this.recycleContent(pageIndex);
			this.removeTile(pageIndex);
		}
		
		return;
	}
	
	public final void setImageData(EncodedImage image, ColorScheme desc, int pageIndex) {
		
		final TileEntry tile = this.getOrCreateTile(pageIndex);
		
		// The old image's size is taken off only when a replacement is given. removeTile subtracts
		// it itself before passing null.
		if (tile.image != null) {
			if (image != null)
				this.size -= tile.image.getDataSize();
			tile.image.recycle();
		}
		tile.image = image;
		
		if (image != null){
			tile.image.colorKey = desc;
			this.size += tile.image.getDataSize();
		}
		
		return;
	}
	
	final boolean isDecodeFailed(int pageIndex) {
		return this.getOrCreateTile(pageIndex).failed;
	}

	final boolean evictUntil(int extent, int limit) {

		int i;
		int memorySize = this.computeMemorySize();
		boolean done = false;

		// Candidates are unprotected tiles with pendingCount above 0. The loop repeats until
		// memory fits the limit or no candidate is left.
		while (memorySize > limit && !done)
		{
			// Evict the furthest page block from the page to display;
			// pages more than one behind it weigh three times their distance.
			int idx = 0;
			int score = 0;
			int max = extent;
			int min = extent;

			for (i = this.minIndex; i <= this.maxIndex; i++) {
				if (!this.owner.isProtected(i)) {
					if (this.tiles[i] != null && this.tiles[i].pendingCount > 0) {
						// For extent 10: page 14 ranks 4, page 9 ranks 1, and page 7 ranks (10 -
						// 7) * 3 = 9, so page 7 goes before page 14. Page 10 ranks 0 and is never
						// picked.
						int rank = i - extent >= 0 ? i - extent : extent - i == 1 ? 1 : (extent - i) * 3;
						
						if (rank > score) {
							idx = i;
							score = rank;
						}

						if (i < min)
							min = i;
						// The last loaded tile becomes the new upper bound.
						max = i;
					}
				}
			}

			this.minIndex = min;
			this.maxIndex = max;

			// idx 0 means nothing ranked above 0, so the loop stops even while memory is over the
			// limit, and the method returns false.
			if (idx != 0) {
				this.recycleTile(idx);
				memorySize = this.computeMemorySize();
				
				done = false;
			} else
				done = true;
		}

		return memorySize <= limit;
	}
	
	/**
	 * Returns true only after replacing or re-decoding the cached image. A missing source, a null
	 * decode or an exception all give false.
	 */
	final boolean downsampleTile(ImageLayer layer, Callback6 signal, int imageWidth, int previewScale, int viewWidth, int viewHeight, int hOrigin, int vOrigin) {

		
		if (layer.source == null)
			return false;

		ImageDecoder decoder = layer.source;

		int sampleSize = 0;
		int sampleDivision, divisions;
		int sampleZoom, zoomDivisions;

		// Current reduction of the cached image relative to the source.
		sampleDivision = decoder.width;
		// divisions is the source width over the cached width, rounded: 2000 over 500 gives 4.
		// With no cached width it becomes 100.
		divisions = decoder.getCachedWidth();

		if (divisions > 0)
			divisions = Math.round((float) sampleDivision / divisions);
		else
			divisions = 100;

		float scale = (float) previewScale / imageWidth;

		if (owner.loadRequest.scaled) {
			int maxLen0 = Math.max(viewWidth, viewHeight);
			int minLen0 = Math.min(viewWidth, viewHeight);
			int maxLen1 = Math.max(decoder.width, decoder.height);
			int minLen1 = Math.min(decoder.width, decoder.height);
			// Integer ratios of the decoder's long and short sides to the view's, taking the
			// smaller: a 3000x2000 source in a 1000x800 view gives min(3, 2) = 2.
			sampleZoom = Math.min(maxLen1 / maxLen0, minLen1 / minLen0);
		} else
			sampleZoom = (int) Math.floor(sampleDivision
					/ Math.max(scale * layer.bounds.width, 1.0f));

		if (sampleZoom > 8)
			sampleZoom = 8;
		else if (sampleZoom <= 0)
			sampleZoom = 1;

		// Smallest reduction that keeps the image within 2.5 million pixels.
		int minSample = (int) Math.ceil(Math.sqrt(1.0f / (2.5E06f / (float) (decoder.width * decoder.height))));
		// A 4000 x 2500 source has 10,000,000 pixels, four times 2.5 million, so minSample is 2
		// and maxSample is at least 2.
		int maxSample = Math.max(minSample, sampleZoom);

		if (divisions > maxSample) {
			int dataSize = decoder.getCachedSize();

			zoomDivisions = decoder.cached == null ? 0 : decoder.cached.decodedWidth;

			if (zoomDivisions > 0)
				zoomDivisions = Math.round((float) sampleDivision / zoomDivisions);
			else
				zoomDivisions = 100;

			// A fresh decode from the source runs only when zoomDivisions exceeds both maxSample
			// and passCount. Otherwise the cached decode may just be redecoded below.
			if (zoomDivisions > maxSample && zoomDivisions > decoder.passCount)
			{
				// Re-encode the source image.
				try {
					if (decoder.source != null) {
						EncodedImage encoded = decoder.decode(signal, layer.bounds.width, layer.bounds.height, minSample, maxSample, hOrigin, vOrigin);

						if (encoded != null) {
							layer.source.setCached(encoded);
							// size moves by the new data size minus the cached size read before
							// decoding.
							this.size += encoded.getDataSize() - dataSize;
							return true;
						} else {
							if (!signal.isReady())
								layer.flags |= 1;

							return false;
						}
					} else
						return false;
				} catch (Exception e) {
					return false;
				}

			} else if (divisions > zoomDivisions) {
				// Downsample the cached image to the required resolution.
				sampleSize = maxSample / zoomDivisions;
				// With maxSample 4 and zoomDivisions 2, sampleSize is 2 on both axes.
				decoder.cached.redecode(sampleSize, sampleSize);
				return true;
			}
		}

	    return false;
	}
	
	public final float[] getTransform(int pageIndex) {
		return this.getOrCreateTile(pageIndex).transform;
	}
	
	final int getHeight(int pageIndex) {
		TileEntry tile = this.getOrCreateTile(pageIndex);
		return tile.height;
	}
	
	/**
	 * failed is set after clearTile and stays set, so the loader thread's isDecodeFailed check
	 * skips the page afterwards.
	 */
	final void markFailed(int pageIndex) {
		this.clearTile(pageIndex);
		this.getOrCreateTile(pageIndex).failed = true;
		return;
	}
	
	/**
	 * Subtracts and recycles the image here. The setImageData call with null then clears the field
	 * without a second subtraction.
	 */
	public final void removeTile(int pageIndex) {
		
		EncodedImage image = this.getImageData(pageIndex);
		
		if (image != null) {
			this.size -= image.getDataSize();
			image.recycle();
		}
		
		this.setImageData(null, null, pageIndex);
		
		return;
	}
	
	final void recycleContent(int pageIndex) {
		TileEntry tile = this.getOrCreateTile(pageIndex);
		PageContent content = tile.content;
		
		if (content != null) {
			content.clear();
			tile.content = null;
		}
		
		return;
	}
	
}
