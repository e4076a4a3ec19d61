package unnamed;

/**
 * Responds to editor state changes while a table navigation is active.<br><br>  
 * 
 * <p>The navigation ends when the cell panel is shown or the cursor leaves the table; otherwise a redraw is scheduled.<br><br></p>
 * 
 */
public final class NavigationEventListener implements EditorStateListener
{
	/**
	 * A reference to the {@link TableNavigator} instance that owns the listener instance.<br><br>
	 * 
	 */
	private TableNavigator navigator;
	
	public NavigationEventListener(TableNavigator navigator)
	{
		this.navigator = navigator;
	}
	
	@Override
	public final void onUpdate()
	{
            // Ignored while no table navigation is active.
            if (!navigator.isTableActive())
            {
            	return;
            }
            			
			// A shown cell panel ends the navigation; otherwise the overlay is redrawn.
			if (navigator.cellButton.isShown())
			{
				navigator.onExit();
			}
			else 
			{
				navigator.scheduleRedraw();
			}
	}
	
	@Override
	public final void onCursorMoved(TextPosition cursorSegment)
	{
            if (!navigator.isTableActive())
            {
            	return;
            }
            
            // While the panel is hidden, staying inside a table redraws and leaving one exits; a
            // shown panel always exits.
            if (!navigator.cellButton.isShown())
            {
    			if (cursorSegment.isNested())
    			{
    				navigator.scheduleRedraw();
    			} 
    			else 
    			{
    				navigator.onExit();
    			}
            }
			else
			{
				navigator.onExit();
			}
	}
}
