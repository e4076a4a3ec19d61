/*
 * Serializes one spreadsheet cell as a SpreadsheetML c element for a row part. writeCell, or
 * write, which casts to SheetCell, takes the cell type from getLastRow. It then writes the r
 * attribute from formatValue with the row number given at construction, a t attribute for the type
 * and the s style attribute. The content follows: a formula, a v value, a shared-string index or
 * an inline is string. The private helpers each write one of those pieces straight to the stream,
 * so the order in which writeCell calls them is the order of the XML.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.xssf.usermodel.XPOIColor;
import org.apache.poi.xssf.usermodel.XPOIRichTextRun;
import org.apache.poi.xssf.usermodel.XPOIRunProperties;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOIVertAlign;

public final class CellXmlWriter extends XmlPartWriter
{
	/**
	 * Row number handed to each cell's formatValue when its r attribute is written.
	 */
	private int rowIndex;
	
	public CellXmlWriter(final int rowIndex)
	{
		super();
		this.rowIndex = rowIndex;
	}

	// Only the first row of each merged range is matched.
	private static boolean isInMergedRange(SheetCell cellModel, final XPOISheet xssfSheet)
	{
		// Scans every range reference reached through getTableIds and getTableData. The result is
		// true if any one of them matches, and false when the id set is null or no reference
		// matches.
		boolean isInMergedRange = false;
		final HashSet<?> mergedRanges = xssfSheet.getTableIds();
		if (null != mergedRanges)
		{
			for (final Iterator<?> it = mergedRanges.iterator(); it.hasNext();)
			{
				final String rangeIndex = (String) it.next();
				final String mergedRange = xssfSheet.getTableData(rangeIndex).getReference();
				if (mergedRange != null)
				{
					// Adds one to the row and column indices so they compare with the numbers
					// parsed from the reference. E.g. a cell with row index 1 and column index 2
					// becomes row 2, column 3, which matches a reference whose first cell parses
					// to row 2, column 2 and whose last cell parses to column 4.
					final int curRowIdx = cellModel.getRowIndex() + 1;
					final int curColIdx = cellModel.getColumnIndex() + 1;
					final String lastCellRef = CellAddress.afterColon(mergedRange);
					final String firstCellRef = CellAddress.beforeColon(mergedRange);
					final int firstRefCol = CellAddress.columnToNumber(firstCellRef);
					final int lastRefCol = CellAddress.columnToNumber(lastCellRef);
					final int firstRefRow = CellAddress.rowNumber(firstCellRef);
					// Only the first cell's row is compared, so the last row of the reference is
					// never read.
					if (curRowIdx == firstRefRow)
					{
						if (curColIdx >= firstRefCol && curColIdx <= lastRefCol)
						{
							isInMergedRange = true;
						}
					}
				}
			}
		}
		return isInMergedRange;
	}
	
	private void writeRefAttr(SheetCell cellModel, final OutputStream outStream) throws IOException
	{
		// Writes the r attribute with a leading space: the cell's address as formatValue renders
		// it for this writer's rowIndex. writeCell calls it right after "<c".
		StringBuilder colRef = new StringBuilder();
		colRef.append(" r=\"" + cellModel.formatValue(rowIndex) + "\"");
		outStream.write(colRef.toString().getBytes());
	}
	
	private static void writeStyleAttr(SheetCell cellModel, final OutputStream os) throws IOException
	{
		int style = cellModel.getStyleId();
		// Falls back to the default style when the cell has none of its own
		if (style == 0)
		{
			style = cellModel.getRowNumber();
		}
		// When both the cell style and the fallback are 0, no s attribute is written at all; the
		// surrounding spaces keep it apart from the next token.
		if (style != 0)
		{
			os.write((" s=\"" + style + "\" ").getBytes());
		}
	}
	
	private static void writeInlineString(SheetCell cellModel, final OutputStream outStream) throws IOException
	{
		// Picks one of three sources, in order: the rich-text runs, the container's plain text
		// when it has no runs, and the cell's own text when there is no container. Only r or t
		// elements are written, so the caller must wrap them in is.
		final RichTextContainer rtc = cellModel.getRichText();
		if (rtc != null)
		{
			if ((rtc.getRuns() != null) && (rtc.getRuns().size() > 0))
			{
				final List<?> runs = rtc.getRuns();
				for (int index = 0; index < runs.size(); ++index)
				{
					outStream.write("<r>".getBytes());
					final XPOIRichTextRun run = (XPOIRichTextRun) runs.get(index);
					final XPOIRunProperties props = run.getRunProperties();
					if (props == null)
					{
						String runString = run.getText();
						// An empty run becomes a single space so the t element is never empty.
						if (runString.equals(""))
						{
							runString = " ";
						}
						final String encodedRunString = PathOps.escapeXml(runString);
						// xml:space="preserve" is added only when trimming would change the
						// escaped text, that is when it starts or ends with whitespace; formatted
						// runs below always get it.
						if (encodedRunString.length() != encodedRunString.trim().length())
						{
							outStream.write("<t xml:space=\"preserve\">".getBytes());
						}
						else
						{
							outStream.write("<t>".getBytes());
						}

						outStream.write(encodedRunString.getBytes("UTF-8"));
						outStream.write("</t>".getBytes());
						outStream.write("</r>".getBytes());
					}
					else
					{
						final boolean bold = props.isBold();
						final boolean condense = props.isCondense();
						final boolean extend = props.isExtend();
						final boolean italic = props.isItalic();
						final boolean outline = props.isOutline();
						final boolean shadow = props.isShadow();
						final boolean strike = props.isStrike();
						final String underline = props.getUnderline();
						final double sz = props.getSize();
						final XPOIColor color = props.getColorIndex();
						final String fontName = props.getRFont();
						final int family = props.getFamily();
						final int charset = props.getCharset();
						final String scheme = props.getScheme();
						final XPOIVertAlign align = props.getVertAlign();
						// Run properties go out in a fixed element order, each boolean flag as an
						// empty element only when it is set.
						outStream.write("<rPr>".getBytes());
						if (bold)
						{
							outStream.write("<b/>".getBytes());
						}
						// Any non-empty underline value becomes a plain u element; the value
						// itself is not written.
						if (underline != null && !"".equals(underline))
						{
							outStream.write("<u/>".getBytes());
						}
						if (condense)
						{
							outStream.write("<condense/>".getBytes());
						}
						if (extend)
						{
							outStream.write("<extend/>".getBytes());
						}
						if (italic)
						{
							outStream.write("<i/>".getBytes());
						}
						if (outline)
						{
							outStream.write("<outline/>".getBytes());
						}
						if (shadow)
						{
							outStream.write("<shadow/>".getBytes());
						}
						if (strike)
						{
							outStream.write("<strike/>".getBytes());
						}
						// The size is cast to int, so 10.5 is written as 10. Size, color, font,
						// family and charset are always written; scheme and vertAlign only when
						// set.
						outStream.write(("<sz val=\"" + (int) sz + "\"/>").getBytes());
						StylesWriter.writeColor("color", color, outStream);
						outStream.write(("<rFont val=\"" + fontName + "\"/>").getBytes());
						outStream.write(("<family val=\"" + family + "\"/>").getBytes());
						outStream.write(("<charset val=\"" + charset + "\"/>").getBytes());
						if (scheme != null && !"".equals(scheme))
						{
							outStream.write(("<scheme val=\"" + scheme + "\"/>").getBytes());
						}
						if (align != null && align != null)
						{
							// A vertical alignment that is neither subscript nor superscript
							// writes nothing.
							if (align.isSubscript())
							{
								outStream.write("<vertAlign val=\"subscript\"/>".getBytes());
							}
							else if (align.isSuperscript())
							{
								outStream.write("<vertAlign val=\"superscript\"/>".getBytes());
							}
						}
						outStream.write("</rPr>".getBytes());
						outStream.write("<t xml:space=\"preserve\">".getBytes());

						String runString = run.getText();
						if (runString.equals(""))
						{
							runString = " ";
						}
						final String encodedRunString = PathOps.escapeXml(runString);
						outStream.write(encodedRunString.getBytes("UTF-8"));
						outStream.write("</t>".getBytes());
						outStream.write("</r>".getBytes());
					}
				}
			}
			else
			{
				outStream.write("<t>".getBytes());
				String cellString = rtc.getText();
				// A null container text gives an empty t element; an empty one gives a single
				// space.
				if (cellString != null)
				{
					if (cellString.equals(""))
					{
						cellString = " ";
					}
					if (cellString != null)
					{
						outStream.write(PathOps.escapeXml(cellString).getBytes());	
					}
				}

				outStream.write("</t>".getBytes());
			}
		}
		else
		{
			outStream.write("<t>".getBytes());
			// Without rich text the cell's getText result is used directly; it must not be null,
			// since equals is called on it.
			String str = cellModel.getText();

			str = PathOps.escapeXml((str.equals("")) ? " " : str);
			outStream.write(str.getBytes());
			outStream.write("</t>".getBytes());
		}
	}
	
	private static void writeFormula(SheetCell cellModel, final OutputStream outStream) throws IOException
	{
		// Writes nothing when getFormula2 returns null. Otherwise it writes an f element whose
		// optional attributes appear only when the formula reports them, in a fixed order.
		final XPOICellFormula macroFormula = cellModel.getFormula2();
		if (macroFormula != null)
		{
			outStream.write("<f".getBytes());
			if (macroFormula.getType() != null)
			{
				outStream.write((" t=\"" + macroFormula.getType() + "\"").getBytes());
			}
			if (macroFormula.getRangeOfCells() != null)
			{
				outStream.write((" ref=\"" + macroFormula.getRangeOfCells() + "\"").getBytes());
			}
			if (macroFormula.getSharedGroupIndex() != null)
			{
				outStream.write((" si=\"" + macroFormula.getSharedGroupIndex() + "\"").getBytes());
			}
			if (macroFormula.hasAlwaysCalculateArray())
			{
				final boolean val = macroFormula.isAlwaysCalculateArray();
				outStream.write((" aca=\"" + val + "\"").getBytes());
			}
			XPOICellFormula.isEnabled();
			if (macroFormula.hasCalculateCell())
			{
				final boolean val = macroFormula.isCalculateCell();
				outStream.write((" ca=\"" + val + "\"").getBytes());
			}
			if (macroFormula.hasDataTableRow())
			{
				final boolean val = macroFormula.isDataTableRow();
				outStream.write((" dtr=\"" + val + "\"").getBytes());
			}
			if (macroFormula.hasDel1())
			{
				final boolean val = macroFormula.isDel1();
				outStream.write((" del1=\"" + val + "\"").getBytes());
			}
			if (macroFormula.hasDel2())
			{
				final boolean val = macroFormula.isDel2();
				outStream.write((" del2=\"" + val + "\"").getBytes());
			}
			if (macroFormula.hasDt2D())
			{
				final boolean val = macroFormula.isDt2D();
				outStream.write((" dt2D=\"" + val + "\"").getBytes());
			}
			if (macroFormula.hasRange1())
			{
				final String val = macroFormula.getRange1();
				outStream.write((" r1=\"" + val + "\"").getBytes());
			}
			if (macroFormula.hasRange2())
			{
				final String val = macroFormula.getRange2();
				outStream.write((" r2=\"" + val + "\"").getBytes());
			}
			outStream.write(">".getBytes());
			// Shared formula followers without a ref carry no formula text
			if ((macroFormula.isShared() || (macroFormula.getType() != null && macroFormula.getType().equals("shared")))
					&& macroFormula.getRangeOfCells() == null)
			{
			}
			else
			{
				String macro = cellModel.getFormulaString();
				// When FormulaUtil reports a decimal separator other than '.', the formula text
				// passes through semicolonsToCommas and then normalizeDecimalSeparator before
				// escaping; with '.' it is written as stored.
				if (macro != null && FormulaUtil.getDecimalSeparator2() != '.')
				{
					macro = CellAddress.normalizeDecimalSeparator(CellAddress.semicolonsToCommas(macro));
				}
				outStream.write(PathOps.escapeXml(macro).getBytes());
			}
			outStream.write("</f>".getBytes());
		}
	}

	public final void writeCell(final SheetCell cellModel, final OutputStream outStream) throws IOException
	{
		// Type 3 writes a self-closing c with only r and s and returns before any t attribute or
		// content.
		final int cellType = cellModel.getLastRow();
		if (cellType == 3)
		{
			outStream.write("<c".getBytes());
			writeRefAttr(cellModel, outStream);
			writeStyleAttr(cellModel, outStream);
			outStream.write("/>".getBytes());
			return;
		}
		
		// The sheet is needed only for the merged-range check of string cells.
		final XPOISheet xssfSheet = (XPOISheet) cellModel.getWorkbook();
		boolean isInMergeRange;
		outStream.write("<c".getBytes());
		writeRefAttr(cellModel, outStream);
		cellModel.getFormula();
		// This switch only chooses the t attribute; the second switch below writes the content for
		// the same type, so a type must be handled alike in both. A type without a case here gets
		// no t attribute.
		switch (cellModel.getLastRow())
		{
			case 0:
			{
				outStream.write(" t=\"n\"".getBytes());
				break;
			}
			case 1:
			{
				isInMergeRange = isInMergedRange(cellModel, xssfSheet);
				// A shared string is written by index (t="s") only when it also lies in the first
				// row of a merged range; every other string goes inline.
				final String xssfType = (cellModel.isSharedString() && isInMergeRange) ? "s" : "inlineStr";
				outStream.write((" t=\"" + xssfType + "\"").getBytes());
				break;
			}
			case 4:
			{
				outStream.write(" t=\"b\"".getBytes());
				break;
			}
			case 5:
			{
				outStream.write(" t=\"e\"".getBytes());
				break;
			}
			case 2:
			{
				// Formula cells are typed by their cached text: a known error text or "#ERROR"
				// gives t="e", non-numeric text gives t="str", and numeric text leaves t unset.
				final String cellString = cellModel.getText();
				final boolean contains = ErrorCodes.getErrorTexts().contains(cellString);
				if (contains || cellString.equals("#ERROR"))
				{
					outStream.write(" t=\"e\"".getBytes());
				}
				else if (!CellAddress.isNumeric(cellString))
				{
					outStream.write(" t=\"str\"".getBytes());
				}
				break;
			}
		}
		writeStyleAttr(cellModel, outStream);
		outStream.write(">".getBytes());
		
		// Content follows the same type codes; a type outside 0, 1, 2, 4 and 5 closes the element
		// with no content.
		switch (cellModel.getLastRow())
		{
			case 4:
			{
				if (cellModel.getFormula() != null)
				{
					writeFormula(cellModel, outStream);
				}
				// Boolean text is lowercased, so "TRUE" is written as true.
				final String val = cellModel.getText().toLowerCase();
				outStream.write(("<v>" + PathOps.escapeXml(val) + "</v>").getBytes());
				break;
			}
			case 2:
			{
				// Formula cells always go to writeFormula, which writes nothing when there is no
				// formula object; the cached value is left out when it is "#ERROR".
				writeFormula(cellModel, outStream);
				if (!cellModel.getText().equals("#ERROR"))
				{
					outStream.write(("<v>" + PathOps.escapeXml(cellModel.getText()) + "</v>").getBytes());
				}
				break;
			}
			case 5:
			{
				if (cellModel.getFormula() != null)
				{
					writeFormula(cellModel, outStream);
				}
				final String val = cellModel.getText();
				outStream.write(("<v>" + PathOps.escapeXml(val) + "</v>").getBytes());
				break;
			}
			case 1:
			{
				// Rechecked with the same inputs as in the first switch, so the content matches
				// the t attribute already written.
				isInMergeRange = isInMergedRange(cellModel, xssfSheet);
				if (cellModel.isSharedString() && isInMergeRange)
				{
					outStream.write(("<v>" + cellModel.getSharedIndex() + "</v>").getBytes());
				}
				else
				{
					outStream.write("<is>".getBytes());
					writeInlineString(cellModel, outStream);
					outStream.write("</is>".getBytes());
				}
				break;
			}
			case 0:
			{
				// The double goes through Java's default string form, so 3 is written as 3.0.
				outStream.write(("<v>" + cellModel.getDoubleValue() + "</v>").getBytes());
			}
			default:
				break;
		}
		
		outStream.write("</c>".getBytes());
	}

	@Override
	public final void write(Object o, OutputStream stream) throws IOException
	{
		// Entry point from the generic part writer; the object must be a SheetCell, or the cast
		// throws ClassCastException.
		writeCell((SheetCell) o, stream);
	}
}
