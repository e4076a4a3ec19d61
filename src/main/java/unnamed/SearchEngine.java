package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to search a document for text matching some criteria.
 * 
 */
public final class SearchEngine
{
	// =============================================================================
	// Construction
	// =============================================================================

	/**
	 * Constructor that supplies the sheet that can be searched by instances of this class.
	 * 
	 * @param doc The cell table document that the search engine should search.
	 */
	public SearchEngine(Document2 doc)
	{
		sheet = doc;
	}

	/**
	 * Constructor that searches the document of the given editor.
	 * 
	 * @param ctx The editor whose document should be searched.
	 */
	public SearchEngine(EditorContext ctx)
	{
		this(ctx.getSheetModel());
	}

	// =============================================================================
	// Interface
	// =============================================================================

	/**
	 * Add a listener to be notified when a search finds a match or finishes.
	 * 
	 * @param l The listener to add.
	 */
	public void addListener(SearchListener l)
	{
		listeners.add(l);
	}

	/**
	 * Remove a listener previously added with {@link #addListener(SearchListener)}.
	 * 
	 * @param l The listener to remove.
	 */
	public void removeListener(SearchListener l)
	{
		listeners.remove(l);
	}

	/**
	 * Search forward from the active cell for the next cell matching a regular expression. Does nothing while a search is in progress.
	 * 
	 * @param searchString The regular expression to match, case-insensitively.
	 * @param doAsync Whether the search should run on a separate thread.
	 */
	public void search(String searchString, boolean doAsync)
	{
		// The check is not synchronized, so two callers can both pass it; doSearch itself is
		// synchronized, so such searches run one after the other.
		if (searching == false)
		{
			if (doAsync == false)
			{
				doSearch(searchString, true);
			}
			else
			{
				Runnable searchTask = new ForwardSearchTask(this, searchString);
				Thread t = new Thread(searchTask, "Search Thread");
				t.start();
			}
		}
	}

	/**
	 * Implementation of search. This can take some time depending on how much data must be searched. Synchronized so that only a single thread at a time can execute this method.
	 */
	public synchronized void doSearch(String searchString, boolean forward)
	{
		boolean matchFound = false;
		// Reset to false only when a match is reported or the search ends without one.
		searching = true;
		int nextCol = sheet.getSelectionFirstColumn();
		int nextRow = sheet.getSelectionFirstRow();
		maxCol = sheet.getColumnsVisibleCount() - 1;
		maxRow = sheet.getRowsVisibleCount() - 1;
		Pattern pattern = null;
		pattern = Pattern.compile(searchString, Pattern.CASE_INSENSITIVE);
		// Starts after the active cell, not on it, so repeated searches step through matches; on
		// the last cell the scan begins with the wrap.
		if (forward)
		{
			if (nextCol != maxCol)
			{
				// not the last column, goto next column
				matchFound = findForward(nextCol + 1, nextRow, pattern);
			}
			else
			{
				if (nextRow != maxRow)
				{
					// the last column, but not the last row, goto next row
					matchFound = findForward(0, nextRow + 1, pattern);
				}
			}
			// The wrap rescans from the top, including cells already checked and the active cell
			// itself, so a lone match in the active cell is found again.
			if (!matchFound)
			{
				// no match found after the current cursor, wrap to start of sheet
				matchFound = findForward(0, 0, pattern);
			}
		}
		else
		{
			if (nextCol != 0)
			{
				// not the first column, goto previous column
				matchFound = findBackward(nextCol - 1, nextRow, pattern);
			}
			else
			{
				if (nextRow != 0)
				{
					// the first column, but not the first row, goto previous row
					matchFound = findBackward(maxCol, nextRow - 1, pattern);
				}
			}
			if (!matchFound)
			{
				// no match found before the current cursor, wrap to end of sheet
				matchFound = findBackward(maxCol, maxRow, pattern);
			}
		}

		// On a match, notifyMatch has already fired listeners, so only the no-match case is
		// reported here.
		if (!matchFound)
		{
			// no match found
			searching = false;
			if (listener != null)
			{
				listener.onSearchFinished();
			}

			for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
			{
				SearchListener l = (SearchListener) iterator.next();
				l.onSearchFinished();
			}
		}
	}

	/**
	 * The single listener field is notified before the registered set.
	 */
	private void notifyMatch(int row, int col)
	{
		searching = false;
		if (listener != null)
		{
			listener.onSelectionChanged(row, col);
		}
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
		{
			SearchListener l = (SearchListener) iterator.next();
			l.onSelectionChanged(row, col);
		}
	}

	/**
	 * Scans leftward from col in row, then every earlier row right to left; stops at the first
	 * match, reporting it.
	 */
	private boolean findBackward(int col, int row, Pattern pattern)
	{
		boolean matchFound = false;
		int startRow = row;
		for (int startCol = col; startCol >= 0; startCol--)
		{
			if (cellMatches(pattern, row, startCol))
			{
				// found a match
				notifyMatch(row,startCol);
				matchFound=true;
				break;
			}
		}
		
		if (!matchFound && startRow != 0)
		{
			row = row - 1;
			for (; row >= 0; row = row - 1)
			{
				for (int c = maxCol; c >= 0; c--)
				{
					if (cellMatches(pattern, row, c))
					{
						notifyMatch(row,c);
						return true;
					}
				}
			}
		}
		return matchFound;
	}

	/**
	 * Scans rightward from col in row, then each later row left to right; returns true on the
	 * first reported match.
	 */
	private boolean findForward(int col, int row, Pattern pattern)
	{
		boolean matchFound = false;
		int startCol = col;
		int startRow = row;
		for (; startCol <= maxCol; startCol++)
		{
			if (cellMatches(pattern, row, startCol))
			{
				// found a match
				notifyMatch(row, startCol);
				matchFound = true;
				break;
			}
		}

		// The startRow check skips the row loop when row is already the last row.
		if (!matchFound && startRow != maxRow)
		{
			row = row + 1;
			for (; row <= maxRow; row = row + 1)
			{
				for (int c = 0; c <= maxCol; c++)
				{
					if (cellMatches(pattern, row, c))
					{
						notifyMatch(row, c);
						return true;
					}
				}
			}
		}
		return matchFound;
	}

	private boolean cellMatches(Pattern pattern, int row, int col)
	{
		String data = sheet.getCellText(row, col);
		Matcher matcher = pattern.matcher(data);
		return matcher.find();
	}
	/** The sheet that can be searched. */
	private final Document2 sheet;

	

	/** Callback interface notified when a search is completed. */
	public SearchListener listener;

	/** Indicates if a search is currently in progress. */
	public boolean searching = false;

	private int maxCol;

	private int maxRow;

	private final Set listeners = new HashSet();
}
