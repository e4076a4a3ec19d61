package unnamed;

/**
 * Class encapsulating the state of a selection that is in the process of being dragged around.
 * <p>
 * It implements the <code>SelectionChangeListener</code> interface so that it can be notified of any changes to the current drag range.
 * 
 */

public final class DragSelection implements SelectionChangeListener
{
	// =============================================================================
	// Construction
	// =============================================================================

	/**
	 * Constructor creating the painter for this drag selection.
	 * 
	 * @param h The <code>EditorContext</code> object that is invalidated when the selection changes.
	 */
	public DragSelection(EditorContext h)
	{
		host = h;
		painter = new DragSelectionPainter();
		painter.setState(this);
	}

	// =============================================================================
	// SelectionChangeListener Implementation
	// =============================================================================

	/**
	 * Callback implementation to respond to changes within a selection.
	 * 
	 * @param range The current range containing the selection.
	 * @param index The drag point index that the current range is being dragged by.
	 */
	public final void onRangeChanged(CellRange range, int index)
	{
		// Marks a drag in progress, so a following onClear drops the selection.
		selecting = true;
		// Copied so the caller can keep changing its range without altering what is painted.
		this.selection = new CellRange(range);
		this.index = index;
		host.invalidateSheet();
	}

	/** Callback implementation to respond to clearing selections. This has no effect on the current range if a selection was actually made ({@link #onRangeSelected(CellRange, int)} was
	 * previously invoked). */
	public final void onClear()
	{
		// After onRangeSelected, selecting is false and the final range survives a clear.
		if (selecting)
		{
			selection = null;
		}
	}

	/**
	 * Callback implementation to respond to range selections.
	 * 
	 * @param range The final range selected.
	 * @param index The drag point index that the current range is being dragged by.
	 */
	public final void onRangeSelected(CellRange range, int index)
	{
		// Ends the drag: the range becomes the settled selection that onClear keeps.
		selecting = false;
		this.selection = new CellRange(range);
		this.index = index;
		host.invalidateSheet();
	}

	// =============================================================================
	// Member Variables
	// =============================================================================

	/** Drag point index by which the current selection is being dragged. */
	public int index;
	/** Helper class to draw the current selection. */
	public DragSelectionPainter painter;
	/** The editor that is invalidated when this drag selection changes. */
	public EditorContext host;
	/** Indicates whether the drag selection is, in fact, being dragged or if it is in reality a simple selection state. */
	private boolean selecting = false;
	/** The current range representing the dragged selection. */
	public CellRange selection;
	public RowMetrics tracker;
}
