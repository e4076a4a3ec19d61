/*
 * Handles an externalReference element. Its id attribute is added to the workbook's names, and the
 * relationship part with that id is opened and parsed by a ThemeHandlers built with the current
 * counter value. The static counter is shared by every instance, and resetCounter sets it back to
 * 1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * externalReference element handler
 * Registers the reference id with the workbook and parses the referenced part.
 */
final public class ExternalReferenceHandler extends ElementHandler
{ 
	private final static QualifiedName tagName = QualifiedName.intern
			("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "externalReference");
	
	private static int counter = 1;
	private ExcelWorkbook workbook = null;

	public ExternalReferenceHandler(ExcelWorkbook aWorkbook)
	{
		workbook = aWorkbook;
	}

	public static void resetCounter()
	{
		counter = 1;
	}

	@Override
	public final QualifiedName getTagName()
	{
		return tagName;
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser,
			XPOIStubObject parent)
	{
		XPOIStubObject stub = super.parseElement(parser, parent);
		String id = stub.getAttribute("id");

		if ((id != null) && (workbook != null)) workbook.addName(id);

		try
		{
			if ((id != null) && (workbook != null))
			{
				DocumentOutput rels =
					workbook.getOfficeDocument().getRelationships();
				PackageItem module = rels.findById(id);

				ThemeHandlers handle =
					new ThemeHandlers(workbook, id, counter);
				InputStream inStream = null;
				try
				{
					inStream = module.open();
					handle.parse(inStream);
					// The counter rises only after parse returns normally. For example, the first
					// parsed reference gets 1 and the next gets 2. An IOException is printed and
					// leaves the counter unchanged, and the stream is closed in finally either
					// way.
					counter++;
				}
				finally
				{
					EscherShapeUtils.closeInputStream(inStream);
				}
			}
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}

		return null;
	}

}
