package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

public final class PageControlStateChecker {

	PageControl pageControl;

	public PageControlStateChecker(PageControl pageControl) {
		this.pageControl = pageControl;
	}

	/**
	 * Determines if the application has an actual selection
	 * 
	 * @return boolean Indicates the application has an actual selection
	 */
	public final boolean hasActiveSelection() {

		// In page mode this call's result is discarded; only its side effects matter.
		if (pageControl.isPageMode()) {
			RunUtils.isLayoutSupported();
		}

		// A selection counts only when layout is supported and the options are enabled; a null or
		// empty document state gives false.
		boolean layoutSupported = RunUtils.isSupported() && Quickword.getInstance().getProgressReporter().contentReady;
		if (layoutSupported) {
			ClipboardTextHandler duplicate = Quickword.getDocumentState();

			return duplicate != null && !duplicate.isEmpty();
		}
		return false;
	}
}
