package unnamed;

/**
 * Adds nothing to BaseXmlWriter beyond binding it to a workbook.
 */
public final class DrawingXmlWriter extends BaseXmlWriter
{
	public DrawingXmlWriter(final ExcelWorkbook wb)
	{
		super(wb);
	}
}
