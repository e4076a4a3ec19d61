/*
 * Waits on the renderer's thumbnailRequest and copies the command, page and fadeNeeded under its
 * lock, so the work runs outside it. For command 3, it acts only on a page whose pieces are
 * already decoded: it calls buildPageIfAbsent, reports through onChange on success, and then
 * refreshes the back buffer when the page is current. Other command values only set thumbnailPage.
 * Failures mark the page failed and reset thumbnailPage, while an escaping exception, such as an
 * interrupt during wait, ends the thread.
 */
package unnamed;

final class TileMaintenanceThread extends Thread {
	
	private DocumentRenderer manager;
	
	TileMaintenanceThread(DocumentRenderer manager) {
		this.manager = manager;
	}
	
	@Override
	public final void run() {
		try {
			int command = 0, extent = 0;
			boolean fadeNeeded;
			
			while (true) {
				synchronized (this.manager.thumbnailRequest) {
					while (!this.manager.thumbnailRequest.ready)
						this.manager.thumbnailRequest.wait();

					this.manager.thumbnailRequest.ready = false;

					// 1 asks the thread to stop.
					if (this.manager.thumbnailRequest.baseIndex == 1) {
						return;
					}

					command = this.manager.thumbnailRequest.baseIndex;
					extent = this.manager.thumbnailRequest.lastIndex;
					fadeNeeded = this.manager.thumbnailRequest.fadeNeeded;
				}

				try {
					this.manager.thumbnailPage = extent;
					// Only pages whose content is already decoded are processed.
					if (command == 3 && this.manager.pageStore.getPieces(this.manager.thumbnailPage, fadeNeeded) != null)
					{
						// Reset before each build. If the flag is set afterwards, the back-buffer
						// step is skipped.
						this.manager.thumbnailCancelled = false;

						if (this.manager.buildPageIfAbsent(extent, fadeNeeded))
							this.manager.onChange(10, extent);

						if (!this.manager.thumbnailCancelled && !fadeNeeded
								&& extent == this.manager.currentPage)
							this.manager.createBackBuffer(extent);
					}

				} catch (OutOfMemoryError e) {
					this.manager.onChange(14, 0);
					this.manager.pageStore.markFailed(extent);
					this.manager.thumbnailPage = 0;
				} catch (Exception e) {
					this.manager.onChange(5, 0);
					this.manager.pageStore.markFailed(extent);
					this.manager.thumbnailPage = 0;
				} catch (Error e) {
					this.manager.onChange(5, 0);
					this.manager.pageStore.markFailed(extent);
					this.manager.thumbnailPage = 0;
				}
			}
		} catch (Exception e) {

		}
	}
}
