/*
 * Background job that loads sheet drawings and then properties for an ExcelWorkbook document. On
 * OutOfMemoryError it calls onZoomEnd on each registered FreezeListener. notifyResume is sent from
 * the finally block.
 */
package unnamed;

import java.util.List;

public final class LowMemoryNotifyTask implements Runnable {
	public LowMemoryNotifyTask(BackgroundExecutor executor) {
		this.host = executor;
	}

	private BackgroundExecutor host;

	@Override
	public final void run() {
		try {
			if (host.document != null && host.document.workbook != null && host.document.workbook instanceof ExcelWorkbook) {
				((ExcelWorkbook) host.document.workbook).loadSheetDrawings();
				((ExcelWorkbook) host.document.workbook).loadProperties2();
			}
		} catch (OutOfMemoryError ex) {
			for (final FreezeListener listener : (List<FreezeListener>) ListenerRegistryHolder.registry.listeners) {
				listener.onZoomEnd();
			}
		} finally {
			ListenerRegistryHolder.registry.notifyResume();
		}
	}
}
