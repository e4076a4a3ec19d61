/*
 * Runs the main page-loading loop for a DocumentRenderer. Each pass waits on renderRequest until
 * ready is set, copies its fields under that lock, and then works outside the lock. It picks a
 * block of page indices around the requested page, frees cached data outside the block, and walks
 * the block. The walk decodes pages, draws bitmaps and stores JPEG snapshots, interleaved with
 * prefetch pages from nextPrefetchPage. A new request stops the walk early. Failures mark the page
 * failed and report through onChange. An exception escaping the loop, including an interrupt while
 * waiting, ends the thread silently.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Vector;

final class TileLoaderThread extends Thread {
	
	private DocumentRenderer renderer;
	
	TileLoaderThread(DocumentRenderer renderer) {
		this.renderer = renderer;
	}
	
	@Override
	public final void run() {
		
		try {
			
			// Remembers the previous request's page so the next block can lean toward the
			// direction of travel.
			int previousPage = 0;
			
			while (true) {
				int extent, previewScale, hOrigin, vOrigin;
				boolean fadeNeeded, scaled;
				
				synchronized (this.renderer.renderRequest) {
					while (!this.renderer.renderRequest.ready)
						this.renderer.renderRequest.wait();

					// Cleared under the lock, so a request posted while this one runs sets it
					// again and is noticed by the walk loop.
					this.renderer.renderRequest.ready = false;

					// 1 asks the thread to stop.
					if (this.renderer.renderRequest.baseIndex == 1) {
						return;
					}
					
					// 3 drops the stored page snapshots before rendering again.
					if (this.renderer.renderRequest.baseIndex == 3) {
						TileCache store = this.renderer.pageStore;
						
						for (int i = store.minIndex; i <= store.maxIndex; i++) {
							if (store.getOrCreateTile(i) != null)
								store.removeTile(i);
						}
						
						this.renderer.clearBitmapCache();
						this.renderer.notifyPageRefs();
					}
					
					// After a baseIndex 3 reset, processing continues with these fields like any
					// other request.
					extent = this.renderer.renderRequest.lastIndex;
					previewScale = this.renderer.renderRequest.imageWidth;
					hOrigin = this.renderer.renderRequest.left;
					vOrigin = this.renderer.renderRequest.top;
					fadeNeeded = this.renderer.renderRequest.fadeNeeded;
					scaled = this.renderer.renderRequest.flagged;
					this.renderer.loadPageIndex = this.renderer.renderRequest.startTime;
					this.renderer.thumbnailPageIndex = this.renderer.renderRequest.endTime;
				}

				// page holds the last page taken from indices, starting at extent. It is the page
				// the catch blocks mark failed.
				int page = extent;
				try {
					int[] indices;

					// Invalidate the bitmap of the current page.
					if (extent == this.renderer.currentPage)
						this.renderer.pageBitmap.dirty = false;

					// Without a cache budget only the requested page is loaded. Otherwise the
					// block holds maxBlockSize pages, capped at pageCount.
					if (this.renderer.cacheBudget > 0)
						indices = new int[Math.min(this.renderer.maxBlockSize, this.renderer.pageCount)];
					else
						indices = new int[1];
					indices[0] = extent;

					// Collect pages adjacent to the page of interest.
					int upperRank = 0, lowerRank = 0;
					int max = extent, min = extent;
					int high = extent + 1, low = extent - 1;
					// Forward or unchanged moves fill mostly upward: for extent 10 and five slots
					// the block is 10, 11, 9, 12, 13. Backward moves alternate, starting downward:
					// 10, 9, 11, 8, 12.
					boolean dir = (extent >= previousPage);
					previousPage = extent;

					for (int i = 1; i < indices.length; i++) {
						boolean higher;
						if (dir)
							higher = i != 2 && upperRank < (lowerRank * 2) + 2;
						else
							higher = lowerRank > upperRank;

						if (higher) {
							upperRank++;
							// Past pageCount the upper side falls back to the lower one. The lower
							// side likewise switches to the upper one once low reaches 0.
							if (high > this.renderer.pageCount)
								indices[i] = low--;
							else
								indices[i] = high++;
						} else {
							lowerRank++;
							if (low > 0)
								indices[i] = low--;
							else
								indices[i] = high++;
						}
						
						if (indices[i] < min)
							min = indices[i];
						if (indices[i] > max)
							max = indices[i];
					}

					// Evict page data to reclaim memory.
					TileCache pageBlocksRef = this.renderer.pageStore;
					int current = this.renderer.currentPage;
					// Unprotected pages inside the new range lose only their text content, except the
					// current page; pages outside it are freed completely.
					for (int i = pageBlocksRef.minIndex; i <= pageBlocksRef.maxIndex; i++) {
						if (!pageBlocksRef.owner.isProtected(i)) {
							if (i >= min && i <= max) {
								if (i != current)
									pageBlocksRef.recycleContent(i);
							} else if (pageBlocksRef.getOrCreateTile(i) != null)
								pageBlocksRef.recycleTile(i);
						}
					}
					// The cache range now matches the block, so later scans over
					// minIndex..maxIndex cover just these pages.
					pageBlocksRef.minIndex = min;
					pageBlocksRef.maxIndex = max;

					int prefetchPage = 0;
					int position = 0;

					// ready is read without the lock. Once a new request sets it, the walk ends
					// and the outer loop serves the request.
					while ((position < indices.length || prefetchPage > 0) && !this.renderer.renderRequest.ready) {

						// While fadeNeeded is set, prefetching is skipped and only the indices are
						// walked.
						if (prefetchPage > 0 && !fadeNeeded) {
							// Prefetch page data.
							setPriority(prefetchPage == this.renderer.currentPage ? NORM_PRIORITY : MIN_PRIORITY);

							this.renderer.renderInvalidated = false;
							this.renderer.visiblePage = prefetchPage;

							// If eviction cannot get under cacheBudget minus 200000, the walk
							// falls through to the next index page instead of drawing this
							// prefetch page.
							if (this.renderer.pageStore.evictUntil(this.renderer.currentPage, this.renderer.cacheBudget - 200000)) {
								Vector pgOps = this.renderer.pageStore.getPieces(prefetchPage, false);
								int wd, hd;

								if (pgOps == null && (prefetchPage < min || prefetchPage > max)) {
									// Pages outside the kept range are loaded into the
									// shared draw state without being cached.
									synchronized (this.renderer.drawState) {
										this.renderer.pdfFile.renderPage(this.renderer.drawState, prefetchPage, previewScale, hOrigin);
										pgOps = this.renderer.drawState.getOps();
										wd = this.renderer.drawState.getCanvasWidth();
										hd = this.renderer.drawState.getCanvasHeight();
									}
								} else {
									if (pgOps == null) {
										this.renderer.decodePage(prefetchPage, previewScale, hOrigin, false);
										pgOps = this.renderer.pageStore.getPieces(prefetchPage, false);
									}
									wd = this.renderer.pageStore.getWidth(prefetchPage);
									hd = this.renderer.pageStore.getHeight(prefetchPage);
								}

								if (!this.renderer.renderInvalidated) {
									// Render the displayed list for the page.
									this.renderer.scratchBitmap.configure(prefetchPage, this.renderer.bitmapMaxSize, wd, hd, this.renderer.renderConfig);
									this.renderer.scratchBitmap.drawAll(pgOps);
									
									// The copy detaches the cached bitmap from scratchBitmap,
									// which the next prefetch page redraws.
									Bitmap bitmap = this.renderer.scratchBitmap.getBitmap().copy(Bitmap.Config.ARGB_8888, false);

									this.renderer.cacheBitmap(prefetchPage, bitmap);
									this.renderer.onChange(19, prefetchPage);
								}

								prefetchPage = this.renderer.nextPrefetchPage();
								// continue skips index work, so prefetch pages keep being drawn
								// until eviction falls short or nextPrefetchPage returns 0 or
								// less.
								continue;
							}
						}

						if (position >= indices.length)
							break;
						page = indices[position];

						// Load page data for the index page and adjacent
						// pages.
						setPriority(page == this.renderer.currentPage ? NORM_PRIORITY : MIN_PRIORITY);
						this.renderer.visiblePage = page;

						if (!this.renderer.pageStore.isDecodeFailed(page)) {
							
							boolean proceed = false;
							
							this.renderer.renderInvalidated = false;

							// Decide whether there is enough memory left to work on this page.
							int free = this.renderer.cacheBudget - this.renderer.pageStore.computeMemorySize();
							// Work goes ahead for the current page or when more than 500000 is
							// free. Otherwise a page that already has pieces is skipped, and a new
							// page needs at least position + 1 loaded tiles: three for position 2.
							if (page == this.renderer.currentPage || free > 500000)
								proceed = true;
							else if (this.renderer.pageStore.getPieces(page, fadeNeeded) != null) {
								proceed = false;
							} else {
								TileCache store = this.renderer.pageStore;
								int loaded = 0;
								for (int i = store.minIndex; i <= store.maxIndex; i++) {
									TileEntry tmp = store.getOrCreateTile(i);
									if (tmp != null && tmp.pendingCount != 0)
										loaded++;
								}
												
								proceed = loaded >= position + 1;
							}

							if (proceed) {
								// The current page is processed even when eviction cannot reach
								// the target.
								if (this.renderer.pageStore.evictUntil(
										this.renderer.currentPage,
										this.renderer.cacheBudget - 200000) || page == this.renderer.currentPage) {
									if (this.renderer.pageStore.getPieces(page, fadeNeeded) == null) {
										this.renderer.decodePage(page, previewScale, hOrigin, fadeNeeded);
									} else if (this.renderer.pageStore.getOrCreateTile(page).displayX != this.renderer.loadPageIndex
											|| this.renderer.pageStore.getOrCreateTile(page).displayY != this.renderer.thumbnailPageIndex) {
										this.renderer.renderAnnotations(page,
												previewScale, vOrigin,
												this.renderer.loadPageIndex, this.renderer.thumbnailPageIndex);
									}
									// Recording these values lets a later pass with the same
									// loadPageIndex and thumbnailPageIndex skip renderAnnotations
									// for a page that already has pieces.
									this.renderer.pageStore.getOrCreateTile(page).displayX = this.renderer.loadPageIndex;
									this.renderer.pageStore.getOrCreateTile(page).displayY = this.renderer.thumbnailPageIndex;
									
									this.renderer.onChange(7, page);

									if (!this.renderer.renderInvalidated
											&& page == this.renderer.currentPage && scaled) {
										if (this.renderer.buildPageIfAbsent(page, fadeNeeded))
											this.renderer.onChange(10, page);
									}
								}

								if (!this.renderer.renderInvalidated
										&& page == this.renderer.currentPage) {
									this.renderer.onChange(15, page);

									// Cache the user view of the page.
									if (!fadeNeeded) {
										
										this.renderer.touchPage(page);

										if (!this.renderer.continuousMode) {
											this.renderer.pageBitmap.configure(page, this.renderer.safetyMargin,
													this.renderer.pageStore.getWidth(page),
													this.renderer.pageStore.getHeight(page),
													this.renderer.renderConfig);
											
											this.renderer.pageBitmap.drawAll(this.renderer.pageStore.getPieces(page, false));
											this.renderer.pageBitmap.dirty = true;
										}

										// A snapshot is stored only when pageBitmap is dirty,
										// holds this page, and a cache budget exists. A cached
										// image whose colorKey equals renderConfig is kept.
										if (this.renderer.pageBitmap.dirty && page == this.renderer.pageBitmap.page && this.renderer.cacheBudget > 0) {
											EncodedImage img = this.renderer.pageStore.getImageData(page);

											if (img == null || !img.colorKey.equals(this.renderer.renderConfig)) {
												img = new EncodedImage(this.renderer.pageBitmap.getBitmap(),
														Bitmap.CompressFormat.JPEG, 80,
														this.renderer.pageBitmap.width, this.renderer.pageBitmap.height, 1,
														1, false);
												this.renderer.pageStore.setImageData(img, this.renderer.pageBitmap.background, page);
											}
										}
									}
								}

								// In continuous mode every walked page gets a snapshot, not just
								// the current one, drawn afresh into pageBitmap.
								if (!this.renderer.renderInvalidated && !fadeNeeded
										&& this.renderer.continuousMode && this.renderer.cacheBudget > 0) {
									// Store a compressed snapshot of the page.
									EncodedImage img = this.renderer.pageStore.getImageData(page);

									if (img == null || !img.colorKey.equals(this.renderer.renderConfig)) {
										this.renderer.pageBitmap.configure(page, this.renderer.safetyMargin,
												this.renderer.pageStore.getWidth(page),
												this.renderer.pageStore.getHeight(page),
												this.renderer.renderConfig);
										this.renderer.pageBitmap.drawAll(this.renderer.pageStore.getPieces(page, false));

										img = new EncodedImage(this.renderer.pageBitmap.getBitmap(),
												Bitmap.CompressFormat.JPEG, 80,
												this.renderer.pageBitmap.width, this.renderer.pageBitmap.height, 1,
												1, false);
										this.renderer.pageStore.setImageData(img, this.renderer.pageBitmap.background, page);

										if (page != this.renderer.currentPage)
											this.renderer.onChange(16, page);
									}
								}

								// Refresh the backing buffer for the current
								// page.
								if (!this.renderer.renderInvalidated && !fadeNeeded
										&& page == this.renderer.currentPage)
									this.renderer.createBackBuffer(page);
							}
						} else {
							// A page marked failed is not decoded again. Only the current page
							// reports the failure.
							if (page == this.renderer.currentPage)
								this.renderer.onChange(5, 0);
						}

						this.renderer.visiblePage = 0;

						position++;
						// The first index page is followed straight by the second. After that,
						// each index page is followed by a nextPrefetchPage call, and a one-page
						// block makes that call at once.
						if (position <= 1 && position != indices.length)
							continue;
						prefetchPage = this.renderer.nextPrefetchPage();
						
					}
					
				} catch (OutOfMemoryError e) {
					// OutOfMemoryError has to be caught before Error, its superclass. Each handler
					// marks the page failed so later walks skip it, then clears visiblePage.
					this.renderer.onChange(14, 0);
					this.renderer.pageStore.markFailed(page);
					this.renderer.visiblePage = 0;
				} catch (Exception e) {
					this.renderer.onChange(5, 0);
					this.renderer.pageStore.markFailed(page);
					this.renderer.visiblePage = 0;
				} catch (Error e) {
					this.renderer.onChange(5, 0);
					this.renderer.pageStore.markFailed(page);
					this.renderer.visiblePage = 0;
				}
			}

		} catch (Exception e) {

		}
	}
	
}
