/*
 * Sort order for a row's cells: each cell's address text, from formatValue with the row's number,
 * is parsed into a row and a column number, and cells compare by row, then column. RowXmlWriter
 * sorts a row's cell list with it before any cell is written.
 */
package unnamed;

import java.util.Comparator;

import org.apache.poi.xssf.usermodel.XPOIRow;

final class CellColumnComparator implements Comparator<FormulaCell>
{
	private RowXmlWriter writer;
	private XPOIRow row;
	CellColumnComparator(final RowXmlWriter writer, final XPOIRow row)
	{
		this.writer = writer;
		this.row = row;
	}
	
	// Orders cells by row first, then by column.
	@Override
	public final int compare(final FormulaCell firstCellModel, final FormulaCell secondCellModel)
	{
		if (firstCellModel == null || secondCellModel == null) throw new IllegalArgumentException("One of the arguments of compared is null!!");
		int firCol = CellAddress.columnToNumber(((SheetCell) firstCellModel).formatValue(this.row.getRowNumber()));
		int firRow = CellAddress.rowNumber(((SheetCell) firstCellModel).formatValue(this.row.getRowNumber()));
		int secCol = CellAddress.columnToNumber(((SheetCell) secondCellModel).formatValue(this.row.getRowNumber()));
		int secRow = CellAddress.rowNumber(((SheetCell) secondCellModel).formatValue(this.row.getRowNumber()));
		// The sign comes from the difference of the parsed numbers; e.g. columns 3 and 5 in the
		// same row give -2, so the first cell sorts ahead.
		if (firRow == secRow)
		{
			return (firCol - secCol);
		}
		else return (firRow - secRow);
	}
}
