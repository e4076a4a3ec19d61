/*
 * Replaces every matching cell of the visible sheet area in one pass, gathering the edits into a
 * single undoable ReplaceAllAction through ReplaceAllController.replaceInCell. It scans row by
 * row, tells replace-all listeners the run ended, then either sends onCleared when nothing matched
 * or records the combined action and reports the count at the selection's first cell.
 */
package unnamed;

import com.qo.android.quicksheet.UndoRedoContainer;
import com.qo.android.quicksheet.actions.ReplaceAllAction;

import java.util.Iterator;
import java.util.regex.Pattern;

final class ReplaceAllRunnable implements Runnable
{
	private ReplaceAllController owner;
	private String patternText;

	ReplaceAllRunnable(ReplaceAllController op, String t)
	{
		owner = op;
		patternText = t;
	}
	
	public final void run()
	{
		int numfind = 0;
		Pattern pattern = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE);
		ReplaceAllController op = owner;
		// With 10 visible rows, rows 0 to 9 are checked; each cell is tested by matchesCell before
		// replaceInCell runs.
		int maxRow = op.sheet.getRowsVisibleCount() - 1;
		int maxCol = op.sheet.getColumnsVisibleCount() - 1;
		for (int row = 0; row <= maxRow; row++)
		{
			for (int col = 0; col <= maxCol; col++)
			{
				if (op.matchesCell(pattern, row, col))
				{
					CellCoordinate pt = new CellCoordinate(row, col, op.sheet.getActiveSheetIndex());
					op.replaceInCell(pt, true);
					numfind++;
				}
			}
		}
		
		//notify that the replace all is done
		if (op.replaceAllListeners != null && op.replaceAllListeners.size() > 0)
		{
			for (Iterator iterator = op.replaceAllListeners.iterator(); iterator.hasNext();)
			{
				ReplaceAllListener replaceAllListener = (ReplaceAllListener) iterator.next();
				replaceAllListener.onReplaceAllEnd();
			}
		}

		// numfind counts matching cells, not individual matches inside a cell.
		if (numfind == 0)
		{
			//nothing is replaced 
			op.notifyCleared();
		}
		else
		{
			//put all replaceActions into the undo/redo container
			ReplaceAllAction action = op.replaceState.replaceAllAction;
			if (action != null)
			{
				UndoRedoContainer.getInstance().recordChange(action);
				// Clearing the shared action makes the next run start a new one instead of
				// appending to the recorded one.
				op.replaceState.replaceAllAction = null;
				int currentActiveRow = op.sheet.getSelectionFirstRow();
				int currentActiveColumn = op.sheet.getSelectionFirstColumn();
				op.notifyCellReplaced(currentActiveRow, currentActiveColumn, numfind);
				action.canZoomIn();
			}
		}
	}

}
