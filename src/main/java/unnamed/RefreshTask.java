/*
 * Background job that loads shared strings and then refreshes sheet listeners for an ExcelWorkbook
 * document. It reports OutOfMemoryError to the registry and sends notifyPause from the finally
 * block.
 */
package unnamed;

public final class RefreshTask implements Runnable {
	private RefreshTask(BackgroundExecutor executor) {
		host = executor;
	}

	/**
	 * The byte is ignored; it only makes this public constructor distinct from the private one.
	 */
	public RefreshTask(BackgroundExecutor executor, byte unused) {
		this(executor);
	}

	private BackgroundExecutor host;

	@Override
	public final void run() {
		try {
			if (host.document != null && host.document.workbook != null && host.document.workbook instanceof ExcelWorkbook) {
				((ExcelWorkbook) host.document.workbook).loadSharedStrings();
				((ExcelWorkbook) host.document.workbook).refreshSheetListeners();
			}
		} catch (OutOfMemoryError ex) {
			ListenerRegistryHolder.registry.onOutOfMemory();
		} finally {
			ListenerRegistryHolder.registry.notifyPause();
		}
	}

}
