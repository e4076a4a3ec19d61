/*
 * Timer task that scrolls the horizontal panel view left far enough to fully show a partly hidden
 * panel. It measures the panels on its own thread and posts the scroll to the view's thread. It
 * then keeps the scroll-paused flag set for one second while the smooth scroll runs.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.lormelio.mx.tablet.FileHorizontalScrollView;

import java.util.TimerTask;

public final class ScrollLeftTask extends TimerTask {

	final FileHorizontalScrollView scrollView;

	public ScrollLeftTask(FileHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		// hidden width of the first child that is at least partly on screen
		int toRight = 0;
		for (int i = 0; i < FileHorizontalScrollView.getInnerLayout(this.scrollView).getChildCount(); i++) {
			View child = FileHorizontalScrollView.getInnerLayout(this.scrollView).getChildAt(i);
			Rect childVisibleRect = new Rect();
			if (child.getGlobalVisibleRect(childVisibleRect)) {
				// For example, a child 300 px wide with 120 px visible gives 1 + 180 = 181, and if
				// no child is visible the distance stays 0.
				toRight = 1 + (child.getWidth() - (childVisibleRect.right - childVisibleRect.left));
				break;
			}
		}
		FileHorizontalScrollView.setScrollPaused(this.scrollView, true);
		this.scrollView.post(new ScrollLeftRunnable(this, toRight));
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException ignore) {
		}
		FileHorizontalScrollView.setScrollPaused(this.scrollView, false);
	}
}
