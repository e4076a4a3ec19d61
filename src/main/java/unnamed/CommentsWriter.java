/*
 * Adds nothing to BaseXmlWriter except binding it to the given workbook.
 */
package unnamed;

/**
 * A part writer bound to the workbook for its comments parts.
 */
public final class CommentsWriter extends BaseXmlWriter
{
	public CommentsWriter(final ExcelWorkbook wb)
	{
		super(wb);
	}
}
