package unnamed;

import com.qo.android.quickword.PageControl;

/**
 * A {@link SelectionCallback2} implementation that updates the table selection controller when a selection starts.<br><br>
 * 
 */
public final class PageControlListener implements SelectionCallback2
{
	/**
	 * A reference to the {@link PageControl} object that holds the document view.<br><br>
	 * 
	 */
	private PageControl pageControl;
	
	/**
	 * A reference to the table selection controller that is setting this as a listener.<br><br>
	 * 
	 */
	private TableSelectionController editor;
	
	/**
	 * Constructs a new listener instance.<br><br>
	 *  
	 * @param tableSelectionController
	 * 			The TableSelectionController that is creating the listener.<br><br>
	 * 
	 * @param pageControl
	 * 			A reference to the {@link PageControl} object that holds the document view.<br><br>
	 */
	public PageControlListener(final TableSelectionController tableSelectionController, final PageControl pageControl)
	{
		// The listener keeps both references for its whole life; neither is checked for null, so
		// both must be supplied.
		this.editor = tableSelectionController;
		this.pageControl = pageControl;
	}
	
	/**
	 * On selection start, sets the controller's table if the selection starts inside a table, otherwise resets the controller.<br><br>
	 * 
	 * @see SelectionCallback2#onSelectionStart()
	 */
	@Override
	public final void onSelectionStart() 
	{
        // Only the first bound of the selection decides the table, so a selection ending in a
        // table but starting outside it resets the controller.
        TextPosition selection = pageControl.getFormatController().getOrderedEnds()[0];

        if (selection.isNested())
        {
            editor.setTable(selection);
        }
        else 
        {
        	// Any selection start outside a table clears the controller's table state.
        	editor.reset();
        }
	}
	
	/**
	 * Does nothing when a selection ends.<br><br>
	 * 
	 * @see SelectionCallback2#onSelectionEnd() onSelectionEnd()
	 */
	@Override
	public final void onSelectionEnd()
	{
		// Do nothing.
	}
}
