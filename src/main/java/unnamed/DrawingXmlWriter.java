package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;

/**
 * Writes a sheet's drawing part: the drawing root around the anchors read from it, each written
 * back from its stored element tree.
 */
public final class DrawingXmlWriter extends BaseXmlWriter
{
	public DrawingXmlWriter(final ExcelWorkbook wb)
	{
		super(wb);
	}

	@Override
	public final void write(final Object anchors, final OutputStream out) throws IOException
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		xml.append("<xdr:wsDr xmlns:xdr=\"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing\"");
		xml.append(" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\">");
		for (Iterator it = ((List) anchors).iterator(); it.hasNext();)
		{
			xml.append(serializeElement((XPOIStubObject) it.next(), ""));
		}
		xml.append("</xdr:wsDr>");
		out.write(xml.toString().getBytes("UTF-8"));
	}
}
