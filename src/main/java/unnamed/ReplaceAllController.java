/*
 * Drives find-and-replace on a sheet. replaceInCell rewrites one cell's text with a
 * case-insensitive regex and makes the change an undoable action, either recorded at once or
 * gathered into the ReplaceAllAction held by ReplaceContext. As a SearchListener it replaces the
 * active cell when a search reports a match, tells its ReplaceListeners and detaches from the
 * engine; a search that ends without a match only sends onCleared. searchPattern and replacement
 * must be set first, since replaceInCell compiles and applies them.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ActionsFactory;
import com.qo.android.quicksheet.actions.ReplaceAllAction;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReplaceAllController implements SearchListener
{
	Document2 sheet;
	ReplaceContext replaceState;
	/**
	 * HashSet, so a listener added twice is notified once, in no fixed order.
	 */
	final Set searchListeners = new HashSet();
	/**
	 * Walked by ReplaceAllRunnable when a whole run ends.
	 */
	final Set replaceAllListeners = new HashSet();
	SearchEngine searchEngine;
	String searchPattern;
	String replacement;

	public ReplaceAllController(Document2 doc, ReplaceContext replaceContext)
	{
		sheet = doc;
		replaceState = replaceContext;
		// The engine searches the same document; results reach this controller only after it is
		// added with addListener.
		searchEngine = new SearchEngine(sheet);
		// The sheet's range tracker follows both the single replacements and the whole run.
		addCellListener(sheet.sheetHandler);
		addReplaceAllListener(sheet.sheetHandler);
	}

	final void notifyCleared()
	{
		for (Iterator iterator = searchListeners.iterator(); iterator.hasNext();)
		{
			ReplaceListener replaceListener = (ReplaceListener) iterator.next();
			replaceListener.onCleared();
		}
	}

	final void notifyCellReplaced(int row, int column, int matchCount)
	{
		for (Iterator iterator = searchListeners.iterator(); iterator.hasNext();)
		{
			ReplaceListener replaceListener = (ReplaceListener) iterator.next();
			replaceListener.onCellReplaced(row, column, matchCount);
		}

	}

	public final void addCellListener(ReplaceListener replaceListener)
	{
		searchListeners.add(replaceListener);
	}

	public final void addReplaceAllListener(ReplaceAllListener replaceAllListener)
	{
		replaceAllListeners.add(replaceAllListener);
	}

	final void replaceInCell(CellCoordinate pt, boolean replaceAll)
	{
		// With no ReplaceContext or no cell there is nothing to rewrite, so the call returns
		// before compiling.
		if (replaceState == null)
		{
			return;
		}
		ReplaceContext replaceContext = replaceState;
		String pattern = searchPattern;
		String replacementString = replacement;
		if (pt == null)
		{
			return;
		}
		// Every match in the cell is replaced, and replacement follows Matcher rules, so $ and
		// backslash in it are special. Example: pattern "a" and replacement "o" turn "Banana" into
		// "Bonono".
		Pattern regex = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
		String oldCellStr = replaceContext.host.getSheetModel().getCellText(pt.row, pt.column);
		Matcher m = regex.matcher(oldCellStr);
		String newCellStr = m.replaceAll(replacementString);
		ZoomState action = ActionsFactory.getInstance().createCellContentChangeAction(pt, oldCellStr, newCellStr,
				replaceContext.host.getSheetModel().getActiveSheetIndex(), replaceAll);
		// A null action means nothing is recorded.
		if (action != null)
		{
			// A single replacement is recorded at once; in replace-all mode actions are appended
			// to one ReplaceAllAction, created on the first match, which ReplaceAllRunnable later
			// records and clears.
			if (!replaceAll)
			{
				ActionsFactory.getInstance().recordAction(action);
			}
			else
			{
				if (replaceContext.replaceAllAction == null)
				{
					replaceContext.replaceAllAction = (ReplaceAllAction) ActionsFactory.getInstance().createReplaceAllAction();
				}
				replaceContext.replaceAllAction.addAction(action);
				action.canZoomIn();
			}

		}
	}

	/**
	 * Uses find, so a match anywhere in the cell text counts.
	 */
	final boolean matchesCell(Pattern pattern, int row, int col)
	{
		String data = sheet.getCellText(row, col);
		Matcher m = pattern.matcher(data);
		return m.find();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// // Listener Implementation
	// ///////////////////////////////////////////////////////////////////////////////

	@Override
	public final void onSelectionChanged(int row, int col)
	{
		// The active cell is rewritten, not the row and column passed in; listeners then hear of
		// one replacement at that position.
		replaceInCell(sheet.getActiveCellRef(), false);
		notifyCellReplaced(row, col, 1);
		// After this, later searches reach the controller only if it is added again.
		searchEngine.removeListener(this);
	}

	@Override
	public final void onSearchFinished()
	{
		// No match anywhere: listeners get onCleared and the controller detaches.
		notifyCleared();
		searchEngine.removeListener(this);
	}

}
