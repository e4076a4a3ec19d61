/*
 * Scrolls the horizontal panel view all the way right with FOCUS_RIGHT so the last panel shows,
 * then has the activity open its selected item.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.tablet.FileHorizontalScrollView;

public final class ScrollToEndRunnable implements Runnable {
	private FileHorizontalScrollView scrollView;

	public ScrollToEndRunnable(FileHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		this.scrollView.fullScroll(View.FOCUS_RIGHT);
		FileHorizontalScrollView.activityOf(scrollView).openSelectedItem();
	}
}
