/*
 * Writes a chart part as a c:chartSpace document declaring the chart, drawing and relationships
 * namespaces. writeChartSpace looks up optional child elements on the chart's parent stub and
 * turns them and the chart into strings with serializeElement. It writes them inside the root in a
 * fixed order: lang, pivot source, style, rounded corners and the chart, then shape properties and
 * print settings when present.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;

public final class ChartXmlWriter extends BaseXmlWriter
{
	public ChartXmlWriter(final ExcelWorkbook wb)
	{
		super(wb);
	}
	
	@Override
	public final void write(final Object part, final OutputStream stream)
	{
		final XPOIChart chartPart = (XPOIChart) part;
		writeChartSpace(chartPart, stream);
	}
	
	public final void writeChartSpace(final XPOIChart chartPart, final OutputStream os)
	{
		final XPOIStubObject stubRoot = chartPart.getParent();
		final XPOIStubObject print = stubRoot.getChild(ChartPart.printSettingsTag);
		final XPOIStubObject lang = stubRoot.getChild(ChartPart.langTag);
		final XPOIStubObject pivotSource = stubRoot.getChild(ChartPart.pivotSourceTag);
		final XPOIStubObject style = stubRoot.getChild(ChartPart.styleTag);
		final XPOIStubObject spPr = stubRoot.getChild(ChartPart.spPrTag);
		final XPOIStubObject roundedCorners = stubRoot.getChild(ChartPart.roundedCornersTag);
		String spaceStr = "<c:chartSpace ";
		spaceStr += "xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" ";
		spaceStr += "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" ";
		spaceStr += "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">";
		// These strings are all built before the try, so nothing reaches the stream until every
		// one of them is ready.
		final String chartStr = serializeElement(chartPart, "");
		final String langStr = serializeElement(lang, "");
		final String pivotSourceStr = serializeElement(pivotSource, "");
		final String styleStr = serializeElement(style, "");
		final String roundedCornersStr = serializeElement(roundedCorners, "");
		try
		{
			os.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>".getBytes());
			os.write(spaceStr.getBytes());
			{
				os.write(langStr.getBytes());
				os.write(pivotSourceStr.getBytes());
				os.write(styleStr.getBytes());
				os.write(roundedCornersStr.getBytes());
				os.write(chartStr.getBytes());
			}
			// Only shape properties and print settings are null-checked before serializing; the
			// other children go to serializeElement as found.
			if (spPr != null)
			{
				final String spPrStr = serializeElement(spPr, "");
				os.write(spPrStr.getBytes());
			}
			if (print != null)
			{
				final String printStr = serializeElement(print, "");
				os.write(printStr.getBytes());
			}
			os.write("</c:chartSpace>".getBytes());
		}
		catch (final IOException e)
		{
			// A write failure is logged and rethrown unchecked, since write declares no
			// IOException.
			AppLog.logException(e);
			throw new RuntimeException(e);
		}
	}
}
