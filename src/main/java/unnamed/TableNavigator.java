package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import org.apache.poi.xwpf.usermodel.XSectionProperties;
import org.apache.poi.xwpf.usermodel.XTable;

/**
 * Handles selections within tables.<br><br>
 * 
 * This class contains methods for responding to events that occur as a result of navigating within a table.<br><br>
 * 
 */
public abstract class TableNavigator implements NavigationListener
{
	/**
	 * The {@link TextPosition} that is currently selected.<br><br>
	 * 
	 */
	private TextPosition selection;
	
	/**
	 * A reference to the {@link Quickword} instance in which the editor is being used.<br><br>
	 * 
	 */
	public Quickword app;
	
	/**
	 * A reference to the {@link PageControl} object that holds the document view.<br><br>
	 * 
	 */
	public PageControl pageControl;
	
	/**
	 * A control that is enabled only while the cursor is inside a table.<br><br>
	 * 
	 */
	public ImageEditPanel tableButton;
	
	/**
	 * A panel that is enabled while the nesting depth at the cursor allows it.<br><br>
	 * 
	 */
	public InsertTablePanel cellButton;
	
	/**
	 * Whether the next call to {@link #onMove(int, int)} inserts a new table.<br><br>
	 * 
	 */
	public boolean isResizing = false;
	
	/**
	 * A {@link EditorStateListener} object that listens for state changes in the document.<br><br>
	 */
	private EditorStateListener selectionListener;
	
	/**
	 * Constructs a new table navigator instance.<br><br>
	 * 
	 * @param app	The Quickword application instance in which the table navigator is operating.
	 * 
	 * @param pageControl	A reference to the {@link PageControl} object that holds the document view.	
	 */
	public TableNavigator(final Quickword app, PageControl pageControl)
	{
		this.app = app;
		this.pageControl = pageControl;
				
		// Both hooks are registered during construction, so this object receives callbacks before
		// a subclass constructor has finished.
		pageControl.getFormatController().addListener(new PageControlCallback(this, pageControl));
			
		// The listener is kept in a field so that onMove can remove and re-add the same instance
		// around its own selection changes.
		selectionListener = new NavigationEventListener(this);
		pageControl.getSelectionManager().addCursorListener(selectionListener);
	}
	
	/**
	 * Notifies the layout that it has changed.<br><br>
	 * 
	 * @see NavigationListener#onReset()
	 */
	@Override
	public final void onReset()
	{
		pageControl.getLayout().notifyLayoutChanged();
	}
	
	/**
	 * Detaches the layout.<br><br>
	 * 
	 * @see NavigationListener#onFinish()
	 */
	@Override
	public final void onFinish()
	{
		pageControl.getLayout().onDetach();
	}
	
	/**
	 * Passes the graphic offset to the cursor helper.<br><br>
	 * 
	 * @param offset
	 * 			The graphic offset.<br><br>
	 */
	public final void setGraphicOffset(final double offset)
	{
		pageControl.getCursorHelper().setColumnWidth(offset);
	}
	
	/**
	 * Passes the scroll position to the cursor helper.<br><br>
	 * 
	 * @param position
	 * 			The scroll position.<br><br>
	 */
	public final void setScrollPosition(final double position)
	{
		pageControl.getCursorHelper().setRowHeight(position);
	}
	
	/**
	 * Applies a move to the current table, or inserts a new table if one is pending.<br><br>
	 * 
	 * @param verticalChange
	 * 			The first value passed to the editor.<br><br>
	 * 
	 * @param viewHasShifted
	 * 			The second value passed to the editor.<br><br>
	 * 
	 * @see NavigationListener#onMove(int, int)
	 */
	@Override
	public final void onMove(final int verticalChange, final int viewHasShifted)
	{
		// Nothing happens unless a table navigation is active and the cell panel is shown; in that
		// case the listener is not re-added either.
		if (!this.isTableActive() || !cellButton.isShown())
		{
			return;
		}
		else if (!isResizing)
		{
			// Resize path: clears the touch listeners, resizes the stored selection, then moves
			// the selection with the listener detached so it does not react to this change.
			pageControl.getTouchListenerRegistry().reset();
	        
			MVBaseEditor.resizeTable(PathNode.getParentTable(selection, app.getProgressReporter().document), verticalChange, viewHasShifted, selection);
			
			// The selection listener is detached while the selection is updated.
			pageControl.getSelectionManager().removeCursorListener(selectionListener);
            pageControl.getSelectionManager().setCursor(selection);
            pageControl.getTouchListenerRegistry().setTable(selection);
		}
		else
		{
			// Insert path: a range selection uses its end bound; otherwise the cursor position is
			// used.
			TextPosition selection = null;
            
			if (pageControl.getFormatController().isSelectionActive())
			{
				selection = pageControl.getFormatController().getOrderedEnds()[1];
			}
			else
			{
				selection = pageControl.getSelectionManager().getCursor();
			}
            
			int deltaCell = -1;
            
			// Always true inside this branch, so the parent-table fallback below is never reached
			// from here.
			if (this.isResizing)
			{
				if (selection.isNested())
				{
					TableCellLayout cell = (TableCellLayout)
							PathNode.resolveCellAndFormat(selection, pageControl.getQuickword().getDocumentReader(), 
									pageControl.getLayout())[1];
                    
					float scale = Quickword.getInstance().getScale();
                    
					// Width in twentieths of a point: the cell width is unscaled, then padding and
					// border are taken off. Example: width 400 at scale 2 with padding 5 and
					// border 1 gives (200 - 5 - 1) * 20 = 3880.
					float pageWidth = ((cell.width / scale - 
							cell.scaledPadding(1.0F)) - BlockMetrics.getBorderWidth(cell.tableStyle)
					 	* 1.0F) * 20;
                    
					deltaCell = (int) pageWidth;
				}
				else
				{
					XSectionProperties sectInfo = pageControl.getLayout().getSectionProperties(selection);
					
					if (Quickword.getInstance().getPageControl().isPageMode())
					{
						float zoom = Quickword.getInstance().getScale();
						
						// In page mode the value from the layout is divided by the zoom and
						// multiplied by 20, as for the cell width above.
						float pageWidth = Quickword.getInstance().getPageControl().getLayout().getColumnWidthAt(selection) / zoom;
						
						deltaCell = (int) (pageWidth * 20);
					}
					else
					{
						// Outside page mode the width comes straight from the section properties
						// as three terms: the first minus the second minus the third.
						deltaCell = sectInfo.getPageWidth() - sectInfo.getMarginLeft() - sectInfo.getMarginRight();
					}
				}
			}
			else
			{
				XTable tableModel = PathNode.getParentTable(selection,
						pageControl.getQuickword().getDocumentReader());
                
				deltaCell = tableModel.getTotalWidth();
			}
			
            XTable result = MVBaseEditor.createTable(verticalChange, viewHasShifted, deltaCell);

            // The listener is detached before the selection is cleared and the format is reset, so
            // these internal changes do not trigger an exit or a redraw.
            pageControl.getSelectionManager().removeCursorListener(selectionListener);  
            
            if (pageControl.getFormatController().isSelectionActive())
            {
            	pageControl.getFormatController().endSelection();
            }
            
            pageControl.getSelectionManager().pendingStyle = null;
            
            selection = pageControl.getSelectionManager().getCursor();
            // The new table is inserted at item 0 of the last item in the cursor path.
            TextPosition tableBeginning = new TextPosition(selection, 
            		selection.getLastItemIdx(), 0);

            MVBaseEditor.insertTable(tableBeginning, result);
            
            // The path is rebuilt from the inside out: first the position inside the new table,
            // then one level for each enclosing table of the cursor path, outermost last.
            this.selection = new TextPosition(0, 0);
            this.selection = new TextPosition(tableBeginning.getLastItemIdx(), 0, 0, this.selection);
            
            for (int i = selection.getDepth() - 2; i >= 0; --i)
            {
                this.selection = new TextPosition(selection.getItemIdx(i), 
                		selection.getRowIdx(i), selection.getCellIdx(i), this.selection);
            }
            
            // Cleared before the selection is set, so a move triggered by this selection change
            // resizes instead of inserting again.
            this.isResizing = false;
            
            pageControl.getSelectionManager().setCursor(this.selection);

            updateButtons();
		}
        
		// Re-added on both the resize and insert paths; the early return above skips this step.
		pageControl.getSelectionManager().addCursorListener(this.selectionListener);
	}

	/**
	 * Sets the QW application that owns this TableNavigator.
	 * 
	 * @param app
	 */
	public abstract void attachApp(Quickword app);

	/**
	 * Passes the visible state to the cursor helper.<br><br>
	 * 
	 * @param isVisible
	 * 			Whether the object is visible.<br><br>	
	 */
	public final void setVisible(final boolean isVisible)
	{
		pageControl.getCursorHelper().insertColumns(isVisible, pageControl.getTouchListenerRegistry().selection);
	}
	
	/**
	 * Passes the edit state to the cursor helper.<br><br>
	 * 
	 * @param isEdit
	 * 			The edit mode setting.<br><br>
	 */
	public final void setEditing(final boolean isEdit)
	{
		pageControl.getCursorHelper().insertCells(pageControl.getTouchListenerRegistry().selection, isEdit);
	}
	
	/**
	 * Returns whether a table navigation is currently active.<br><br>
	 * 
	 * @return Whether a table navigation is currently active.<br><br>
	 */
	public abstract boolean isTableActive();
	
	/**
	 * Returns whether the current position is missing or nested at most eight levels deep.<br><br>
	 * 
	 * @return Whether the current position is missing or nested at most eight levels deep.<br><br>
	 */
	public final boolean isSmallEnough()
	{
		TextPosition selection = pageControl.getCursorHelper().getCurrentRange();
        
		// A missing position counts as small enough; the depth limit is 8 inclusive.
		return selection == null || selection.getDepth() <= 8;
	}
	
	/**
	 * Performs operations associated with a user navigating into a table.<br><br>
	 * 
	 */
	public abstract void onEnter();
	
	/**
	 * Performs operations associated with a user exiting a table.<br><br>
	 * 
	 */
	public abstract void onExit();
	
	/**
	 * Performs housekeeping tasks in preparation for the user  moving to a different table.<br><br>
	 * 
	 */
	public abstract void onLeave();
	
	/**
	 * Updates the enabled state of the table controls from the current position.<br><br>
	 * 
	 */
	public void updateButtons()
	{
		TextPosition result = pageControl.getCursorHelper().getCurrentRange();
        // The cell panel depends only on depth; the table control needs a position that actually
        // lies in a table.
        this.cellButton.setEnabled(isSmallEnough());
        this.tableButton.setEnabled(result != null && result.isNested());
	}

	/**
	 * Posts a deferred layout task if the touch registry is active and the current position is inside a table.<br><br>
	 * 
	 */
	public final void scheduleRedraw()
	{
        if (!pageControl.getTouchListenerRegistry().selectionChanged)
        {
            return;
        }
        
        // Nothing is posted unless the registry is active and the position is inside a table.
        TextPosition selection = pageControl.getCursorHelper().getCurrentRange();
        if (selection == null || !selection.isNested())
        {
            return;
        }

        double graphicOffset = pageControl.getCursorHelper().getColumnWidth();
        double position = pageControl.getCursorHelper().getRowHeight();
        
        // The offsets are captured now and handed to the task, so it uses the values from posting
        // time rather than from run time.
        pageControl.post(new DeferredLayoutTask(this, graphicOffset, position));
	}
}
