/*
 * Timer task that scrolls the horizontal panel view right far enough to fully show the last panel
 * still partly on screen. It measures on its own thread and posts the scroll to the view's thread.
 * It then keeps the scroll-paused flag set for one second while the smooth scroll runs.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.lormelio.mx.tablet.FileHorizontalScrollView;

import java.util.TimerTask;

public final class ScrollRightTask extends TimerTask {

	final FileHorizontalScrollView scrollView;

	public ScrollRightTask(FileHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		// hidden width of the last child that is at least partly on screen
		int toRight = 0;
		for (int i = FileHorizontalScrollView.getInnerLayout(this.scrollView).getChildCount() - 1; i >= 0; i--) {
			View child = FileHorizontalScrollView.getInnerLayout(this.scrollView).getChildAt(i);
			Rect childVisibleRect = new Rect();
			if (child.getGlobalVisibleRect(childVisibleRect)) {
				// For example, a child 400 px wide showing 250 px gives 1 + 150 = 151, and if no
				// child is visible the distance stays 0.
				toRight = 1 + (child.getWidth() - (childVisibleRect.right - childVisibleRect.left));
				break;
			}
		}
		FileHorizontalScrollView.setScrollPaused(this.scrollView, true);
		this.scrollView.post(new ScrollRightRunnable(this, toRight));
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException ignore) {
		}
		FileHorizontalScrollView.setScrollPaused(this.scrollView, false);
	}
}
