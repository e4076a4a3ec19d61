/*
 * A click handler bound to one PageControl.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickword.PageControl;

/**
 * The paste button of the toolbar shown at the cursor: pastes the clipboard at the cursor and
 * closes the toolbar.
 */
public final class ContextPasteAction implements View.OnClickListener {

    private final PageControl pageControl;

    public ContextPasteAction(PageControl pageControl) {
        this.pageControl = pageControl;
    }

    @Override
    public final void onClick(View view) {
        // The toolbar is hidden before the paste runs, so it is already gone even if pasting
        // throws.
        pageControl.hidePasteToolbar();
        pageControl.getSelectionManager().pasteFromClipboard();
    }
}
