/*
 * Supplies the anchor rectangle as the cursor rectangle of the page control's selection manager,
 * read on each call.
 */
package unnamed;

import android.graphics.Rect;

import com.qo.android.quickword.PageControl;

public final class PageControlBoundsProvider implements AnchorRectProvider {

	private PageControl control;

	public PageControlBoundsProvider(PageControl control) {
		this.control = control;
	}

	@Override
	public final Rect getAnchorRect() {
		return PageControl.getSelectionManagerOf(control).getCursorRect();
	}
}
