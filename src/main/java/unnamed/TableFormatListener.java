/*
 * Applies line spacing to the page control, to the active format selection if there is one and
 * otherwise through the selection manager. beginGesture opens a layout edit and saves the matching
 * selection or cursor state; endGesture closes it. scrollBy wraps a single change in that pair
 * unless inGesture is set, in which case the caller must make both calls.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public final class TableFormatListener
{

	public TableFormatListener( PageControl control )
    {
        pageControl = control;
        inGesture = false;
    }

    public final void scrollBy( float arg )
    {
        if( !inGesture )
            beginGesture();
        // Same branch test as beginGesture, so the saved state matches the target changed.
        if( pageControl.formatController.isSelectionActive() )
            pageControl.formatController.applyLineSpacing( arg );
        else
            PageControl.getSelectionManagerOf( pageControl ).setLineSpacing( arg );
        if( !inGesture )
            endGesture();
    }

    public final void beginGesture()
    {
        PageControl.getLayoutOf( pageControl ).beginEdit();
        if( pageControl.formatController.isSelectionActive() )
            pageControl.formatController.saveSelectionState();
        else
            PageControl.getSelectionManagerOf( pageControl ).saveCursorState();
    }

    public final void endGesture()
    {
        PageControl.getLayoutOf( pageControl ).endEdit();
    }

    public boolean inGesture;
    private PageControl pageControl;
}
