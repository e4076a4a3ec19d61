package unnamed;

import org.apache.poi.xwpf.usermodel.XTable;

/**
 * Defines the {@link TextPosition} reference point and absolute bounds of a collection of table cells.<br><br>
 * 
 */
public final class TableCellRange
{
	/**
	 * The starting vertical position of the range within the table data structure.<br><br>
	 * 
	 */
	public int startRow;
	
	/**
	 * The ending vertical position of the range within the table data structure.<br><br>
	 * 
	 */
	public int endRow;
	
	/**
	 * The starting horizontal position of the range within the table data structure wrt the underlying text positioning.<br><br>
	 * 
	 */
	public int startCol;
	
	/**
	 * The ending horizontal position of the range within the table data structure wrt the underlying text positioning.<br><br>
	 * 
	 */
	public int endCol;
	
	/**
	 * The {@link TextPosition} instance from which all other paths whithin the table should be resolved.<br><br>
	 * 
	 */
	public TextPosition anchor;
	
	/**
	 * Constructs a new instance of a {@link TableCellRange} object.<br><br>
	 * 
	 * @param aAnchor
	 * 			The {@link TextPosition} by which the table cell range should be identified.<br><br>
	 * 
	 * @param aStartRow
	 * 			The first row in the table cell range.<br><br>
	 * 
	 * @param aEndRow
	 * 			The last row in the table cell range.<br><br>
	 * 
	 * @param aStartCol
	 * 			The first horizontal cell in the table cell range.<br><br>
	 * 
	 * @param aEndCol
	 * 			The last horizontal cell in the table cell range.<br><br>
	 * 
	 */
	public TableCellRange(final TextPosition aAnchor, final int aStartRow, final int aEndRow, final int aStartCol, final int aEndCol)
	{
		this.anchor = aAnchor;
		this.startRow = aStartRow;
		this.endRow = aEndRow;
		this.startCol = aStartCol;
		this.endCol = aEndCol;
	}
	
	/**
	 * Creates a range covering all rows of the table between the columns of two cells in one row.<br><br>
	 * 
	 * @param start
	 * 			The beginning of the table.<br><br>
	 * 
	 * @param ridx
	 * 			The row of the two cells.<br><br>
	 * 
	 * @param cidx1
	 * 			The index of the first cell.<br><br>
	 * 
	 * @param cidx2
	 * 			The index of the second cell.<br><br>
	 * 
	 * @param table
	 * 			The {@link XTable} object from which the range should be computed.<br><br>
	 * 
	 * @return An instance of the {@link TableCellRange} class. 
	 * 
	 */
	public static TableCellRange fromRowRange(final TextPosition start, final int ridx, final int cidx1, final int cidx2, final XTable table)
	{
		int cidxMin = Math.min(cidx1, cidx2);
		int cidxMax = Math.max(cidx1, cidx2);
		
		// Each result holds the span of a cell as [first column, last column]; the range runs from
		// the first column of the left cell to the last column of the right cell.
		int[] min = table.getCellColumnSpan(ridx, cidxMin);
		int[] max = table.getCellColumnSpan(ridx, cidxMax);
		
		// The rows always cover the whole table, from 0 to the row count minus 1, whatever row is
		// passed in.
		TableCellRange result = new TableCellRange(start, 0, table.getRowCount() - 1, min[0], max[1]);
		
		return result;
	}
	
	/**
	 * Initializes a {@link TableCellRange} outward from a pair of reference points.<br><br>
	 * 
	 * @param tableAnchor
	 * 			The anchor for the table, calculated from the beginning of the path.<br><br>
	 * 
	 * @param corner
	 * 			The corner of the table the {@link TableCellRange} will span to.<br><br>
	 * 
	 * @param table
	 * 			The {@link XTable} object from which the range should be computed.<br><br>
	 * 
	 * @return An instance of the {@link TableCellRange} class. 
	 * 
	 */
	public static TableCellRange fromCorners(final TextPosition tableAnchor, final TextPosition corner, final XTable table) 
	{
		// Spans are looked up from the parent row and cell of each position, so both positions
		// must lie in cells of this table.
		final int[] anchorSpan = table.getCellColumnSpan(tableAnchor.getParentRowIdx(), tableAnchor.getParentCellIdx());
		final int[] endSpan = table.getCellColumnSpan(corner.getParentRowIdx(), corner.getParentCellIdx());
		
		// The outer edges are taken as min and max, so the corners may come in any order. Example:
		// spans [2,3] and [0,1] give columns 0 to 3.
		int startCell = Math.min(anchorSpan[0], endSpan[0]);
		int endCell = Math.max(anchorSpan[1], endSpan[1]);
		
		int startRow = Math.min(tableAnchor.getParentRowIdx(), corner.getParentRowIdx());
		int endRow = Math.max(tableAnchor.getParentRowIdx(), corner.getParentRowIdx());
		
		return new TableCellRange(tableAnchor, startRow, endRow, startCell, endCell);
	}
	
	/**
	 * Initializes a {@link TableCellRange} object for a single cell.<br><br>
	 * 
	 * @param position
	 * 			The {@link TextPosition} object.<br><br>
	 * 
	 * @param table
	 * 			The {@link XTable} object from which the range should be computed.<br><br>
	 * 
	 * @return An instance of the {@link TableCellRange} class. 
	 * 
	 */
	public static TableCellRange fromCell(final TextPosition position, final XTable table)
	{
		int[] colRange = table.getCellColumnSpan(position.getParentRowIdx(), position.getParentCellIdx());
		
		// Covers a single row; the columns follow the cell span, so a merged cell covers more than
		// one column.
		TableCellRange result = new TableCellRange(position, position.getParentRowIdx(), position.getParentRowIdx(), colRange[0], colRange[1]);
		
		return result;
	}
	
	/**
	 * Determines whether the range bounds line up with the cells of each row and no vertical merge crosses the top or bottom edge of the range.<br><br>
	 * 
	 * @param range
	 * 
	 * @param table
	 * 
	 * @return Whether the range is valid.
	 */
	public static boolean isValid(final TableCellRange range, final XTable table)
	{
		for (int rowIdx = range.startRow; rowIdx <= range.endRow; ++rowIdx)
		{
			// Finds the cell at the range's start column in this row; the range is valid only if
			// that cell starts exactly on the start column.
			final int startCellIdx = table.getCellIndexAt(range.startCol, rowIdx);
			
			if (range.startCol != table.getCellColumnSpan(rowIdx, startCellIdx)[0])
			{
				return false;
			}
			
			// Likewise the end column must be the last column of the cell found there, or a merged
			// cell would stick out of the range.
			final int endCellIdx = table.getCellIndexAt(range.endCol, rowIdx);
			
			if (range.endCol != table.getCellColumnSpan(rowIdx, endCellIdx)[1])
			{
				return false;
			}
			
			// Check for partial vertical merge.
			for (int cellIdx = startCellIdx; (rowIdx == range.startRow 
					|| rowIdx == range.endRow) && cellIdx <= endCellIdx;
				++cellIdx)
			{
				// In the top row a merged cell must be the start of its merge; in the bottom row
				// it must be the end.
				if (rowIdx == range.startRow && table.hasVMerge(rowIdx, cellIdx)
					&& !table.isVMergeRestart(rowIdx, cellIdx))
				{
					return false;
				}
				
				if (rowIdx == range.endRow && table.hasVMerge(rowIdx, cellIdx)
					&& !table.isVMergeBottomEdge(rowIdx, cellIdx))
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Returns the {@link TextPosition} corresponding to the start of the range, by convention always the upper-left.<br><br>
	 * 
	 * @param table The {@link XTable}.<br><br>
	 * 
	 * @return The {@link TextPosition} object corresponding to the start of the range, by convention always the upper-left.<br><br>
	 */
	public final TextPosition getStartCell(XTable table)
	{
		int cellIdx = table.getCellIndexAt(startCol, startRow);
		// Built from the anchor, so every cell path of the range shares the anchor's outer path.
		TextPosition cell = TextPosition.withParentCell(anchor, startRow, cellIdx);
		// The last path level is then set to the value the table returns for this row and cell.
		TextPosition result = TextPosition.withItem(cell, cell.getDepth() - 1, 
				table.getCellStart(startRow, cellIdx));
		
		return result;
	}
	
	/**
	 * Returns the {@link TextPosition} corresponding to the end of the range, by convention always the bottom-right.<br><br>
	 * 
	 * @param table The {@link XTable}.<br><br>
	 * 
	 * @return The {@link TextPosition} object corresponding to the end of the range, by convention always the bottom-right.<br><br>
	 */
	public final TextPosition getEndCell(XTable table)
	{
		int cellIdx = table.getCellIndexAt(endCol, endRow);
		TextPosition cell = TextPosition.withParentCell(anchor, endRow, cellIdx);
		TextPosition result = TextPosition.withItem(cell, cell.getDepth() - 1, 
				table.getCellStart(endRow, cellIdx));
		
		return result;
	}
	
	/**
	 * Determines whether two {@link TableCellRange} objects are equal.<br><br>
	 * 
	 * @param object
	 * 			The object against which this range is to be compared.<br><br>
	 * 
	 * @return Whether two {@link TableCellRange} objects are equal.<br><br>
	 * 
	 */
	@Override
	public final boolean equals(final Object object)
	{
		boolean result = false;
		
		if (object instanceof TableCellRange)
		{
            final TableCellRange range = ((TableCellRange) object);
            // Anchors are compared by path prefix, not by identity. hashCode is not overridden, so
            // equal ranges may hash differently.
            result = (PathNode.isSamePathPrefix(range.anchor, anchor)
            		&& range.endCol == endCol && range.endRow == endRow
            		&& range.startRow == startRow && range.startCol == startCol);
		}
		else
		{
			// For any other type this falls back to Object.equals, which is false for non-ranges.
			result = super.equals(object);
		}
		return result;
	}
}
