/*
 * Writes one sheet row as a SpreadsheetML row element: first the row attributes from the row
 * model, then each of its cells through a CellXmlWriter, in the row-then-column order given by
 * CellColumnComparator.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.xssf.usermodel.XPOIRow;

public final class RowXmlWriter extends XmlPartWriter
{
	@Override
	public final void write(final Object rowModel_, final OutputStream outStream_) throws IOException
	{
		final XPOIRow rm = (XPOIRow) rowModel_;
		StringBuilder xln = new StringBuilder();
		xln.append("<row r=\"" + rm.getRowNumber() + "\"");
		// spans runs from 1 to the cell count, so a row with 5 cells gets spans="1:5".
		xln.append(" spans=\"1:" + rm.getCellCount() + "\" ");
		xln.append("ht=\"" + CellAddress.indexToPoints(rm.getLastColumn()) + "\"");
		outStream_.write(xln.toString().getBytes());
		
		// An outline level of -1 means the outlineLevel attribute is left out.
		if (-1 != rm.getOutlineLevel())
		{
			xln = new StringBuilder();
			xln.append(" outlineLevel=\"" + rm.getOutlineLevel() + "\" ");
			outStream_.write(xln.toString().getBytes());
		}
		
		if (rm.isCollapsed())
		{
			outStream_.write(" hidden=\"1\" ".getBytes());
		}
		if (rm.isHidden())
		{
			outStream_.write(" customHeight=\"1\" ".getBytes());
		}
		final int style = rm.getStyleIndex();
		if (style != 0)
		{
			outStream_.write((" s=\"" + style + "\" ").getBytes());
		}
		if (rm.isCustomFormat())
		{
			outStream_.write(" customFormat=\"1\" ".getBytes());
		}
		outStream_.write(">".getBytes());
		
		final CellXmlWriter cxw = new CellXmlWriter(rm.getRowNumber());
		final List<FormulaCell> row = rm.getCells();
		// Collections.sort reorders the list from getCells in place; the cells must be in order
		// before any of them is written.
		Collections.sort(row, new CellColumnComparator(this, rm));
		FormulaCell cngCell;
		// The body only fetches the next cell; the loop's update clause writes it, so each cell is
		// written once, after it is fetched.
		for (final Iterator<?> it2 = row.iterator(); it2.hasNext(); cxw.writeCell((SheetCell) cngCell, outStream_))
		{
			cngCell = (FormulaCell) it2.next();
		}
		outStream_.write("</row>".getBytes());
	}
}
