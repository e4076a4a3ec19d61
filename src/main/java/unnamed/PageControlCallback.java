package unnamed;

import com.qo.android.quickword.PageControl;

/**
 * A SelectionCallback2 implementation that ends the table navigation when a selection starts outside a table or while the cell panel is shown.
 * 
 */
public final class PageControlCallback implements SelectionCallback2 
{
	private PageControl pageControl;
	
	private TableNavigator navigator;
	
	public PageControlCallback(TableNavigator navigator, PageControl pageControl)
	{
		this.navigator = navigator;
		this.pageControl = pageControl;
	}
	
	@Override
	public final void onSelectionStart()
	{
        // Only the first bound is checked; a selection starting outside a table ends the
        // navigation.
        TextPosition start = pageControl.getFormatController().getOrderedEnds()[0];
        
        // A shown cell panel also ends it, even inside a table.
        if (!start.isNested() || navigator.cellButton.isShown())
        {
        	navigator.onExit();
        }
	}

	@Override
	public final void onSelectionEnd()
	{
		// Do nothing.
	}
}
