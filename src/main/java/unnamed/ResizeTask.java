package unnamed;

/**
 * Adjusts the indent of a top-level table whose left offset is zero when the document is not in page mode.<br><br>
 * 
 */
public final class ResizeTask implements Runnable
{
	/**
	 * A reference to the {@link TableSelectionController} object that holds the table position.<br><br>
	 * 
	 */
	private TableSelectionController editor;
	
	/**
	 * Constructs a new {@link ResizeTask} instance.<br><br>
	 * 
	 * @param tableSelectionController
	 * 			The {@link TableSelectionController} that is creating this object.<br><br>
	 */
	public ResizeTask(final TableSelectionController tableSelectionController)
	{
		this.editor = tableSelectionController;
	}
	
	/**
	 * Applies the indent to the table at the controller's table position.<br><br>
	 * 
	 */
	@Override
	public final void run()
	{
		// Runs only outside page mode and only for a depth-two position, that is a table directly
		// in the body and not a nested one.
		if (!(this.editor.pageControl.isPageMode()) && this.editor.tablePosition.getDepth() == 2)
		{
			DrawItemTable tdrTable = (DrawItemTable)
					(this.editor.pageControl.getBlockLayoutAt(this.editor.tablePosition.getItemIdx(0)));
			
			// The indent is applied only when the table sits at zero left offset, so running the
			// task again after the indent takes effect changes nothing.
			if (( tdrTable).getLeftOffset() == 0)
			{
				((ReflowDrawDelegate) this.editor.pageControl.getLayout()).adjustIndent(this.editor.tablePosition.getItemIdx(0), 100);
			}
		}
	}
}
