package unnamed;

/**
 * 
 * Listens for editor state changes and keeps the table selection controller up to date.<br><br>
 * 
 */
public final class SelectionChangeHandler implements EditorStateListener
{
	/**
	 * A reference to the {@link TableSelectionController} that owns the listener object.<br><br>
	 * 
	 */
	private TableSelectionController editor;
	
	/**
	 * Constructs a new listener instance.<br><br>
	 * 
	 * @param tableSelectionController
	 * 			The new {@link TableSelectionController} instance.<br><br>
	 */
	public SelectionChangeHandler(final TableSelectionController tableSelectionController)
	{
		this.editor = tableSelectionController;
	}
	
	/**
	 * On update, clears the controller's table views if its selection has changed.<br><br>
	 *  
	 * @see EditorStateListener#onUpdate()
	 */
	@Override
	public final void onUpdate()
	{
		// Views are cleared only when the controller reports a changed selection; otherwise the
		// cached views are kept across updates.
		if (this.editor.selectionChanged)
		{
			this.editor.tableViews.clear();
		}
        
	}
	
	/**
	 * On a cursor move, sets the controller's table if the cursor is inside a table, otherwise resets the controller.<br><br> 
	 * 
	 * @param tablePosition
	 * 			The {@link TextPosition} object.<br><br>
	 * 
	 * @see EditorStateListener#onCursorMoved(TextPosition)
	 */
	@Override
	public final void onCursorMoved(final TextPosition tablePosition)
	{       
        // A position inside a table replaces the controller's table; any position outside one
        // resets it, so no stale table survives a cursor move.
        if (tablePosition.isNested())
        {
            this.editor.setTable(tablePosition);
        }
        else 
        {
        	this.editor.reset();
        }
	}
}
