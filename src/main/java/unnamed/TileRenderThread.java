/*
 * Waits on loadRequest and copies the command, page, width, top and both times under its lock. For
 * command 3 it calls renderAnnotations on a page with decoded pieces and reports through onChange
 * when that returns true. loadedPage holds the page in progress and is reset to 0 only after a
 * failure, which also marks the page failed. An exception escaping the loop, such as an interrupt
 * while waiting, ends the thread.
 */
package unnamed;

final class TileRenderThread extends Thread {
	
	private DocumentRenderer manager;
	
	TileRenderThread(DocumentRenderer manager) {
		this.manager = manager;
	}
	
	@Override
	public final void run() {
		
		try {
			
			int command = 0, extent = 0;
			int previewScale, vOrigin, startTime, endTime;

			while (true) {
				synchronized (this.manager.loadRequest) {
					while (!this.manager.loadRequest.ready)
						this.manager.loadRequest.wait();

					this.manager.loadRequest.ready = false;

					// 1 asks the thread to stop.
					if (this.manager.loadRequest.index == 1) {
						return;
					}

					command = this.manager.loadRequest.index;
					extent = this.manager.loadRequest.count;
					previewScale = this.manager.loadRequest.imageWidth;
					vOrigin = this.manager.loadRequest.top;
					startTime = this.manager.loadRequest.startTime;
					endTime = this.manager.loadRequest.endTime;
				}

				try {
					this.manager.loadedPage = extent;
					// Only pages whose content is already decoded get re-rendered.
					if (command == 3 && this.manager.pageStore.getPieces(this.manager.loadedPage, false) != null) {
						this.manager.loadCancelled = false;
						if (this.manager.renderAnnotations(extent,
								previewScale, vOrigin, startTime, endTime))
							this.manager.onChange(9, extent);

					}

				} catch (OutOfMemoryError e) {
					this.manager.onChange(14, 0);
					this.manager.pageStore.markFailed(extent);
					this.manager.loadedPage = 0;
				} catch (Exception e) {
					this.manager.onChange(5, 0);
					this.manager.pageStore.markFailed(extent);
					this.manager.loadedPage = 0;
				} catch (Error e) {
					this.manager.onChange(5, 0);
					this.manager.pageStore.markFailed(extent);
					this.manager.loadedPage = 0;
				}
			}
		} catch (Exception e) {

		}
	}
}
