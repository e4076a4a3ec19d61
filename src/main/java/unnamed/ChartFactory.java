/*
 * Fixes its tag name to ChartQNames.chart and wraps every element it is handed in a new Chart
 * built from the parser, whatever the element name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.Chart;
import org.xmlpull.v1.XmlPullParser;

public final class ChartFactory extends StubFactory {
	public ChartFactory() {
		super(ChartQNames.chart);
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
		return new Chart(parser);
	}
}
