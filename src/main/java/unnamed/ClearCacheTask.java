/*
 * Background job that loads styles for an ExcelWorkbook document. It reports OutOfMemoryError to
 * the shared registry and sends notifySave in the finally block, whether loading ran, failed or
 * was skipped.
 */
package unnamed;

public final class ClearCacheTask implements Runnable {
	public ClearCacheTask(BackgroundExecutor executor) {
		host = executor;
	}

	private BackgroundExecutor host;

	@Override
	public final void run() {
		try {
			if (host.document != null && host.document.workbook != null && host.document.workbook instanceof ExcelWorkbook) {
				((ExcelWorkbook) host.document.workbook).loadStyles();
			}
		} catch (OutOfMemoryError ex) {
			ListenerRegistryHolder.registry.onOutOfMemory();
		} finally {
			ListenerRegistryHolder.registry.notifySave();
		}
	}
}
