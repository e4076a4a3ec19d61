/*
 * Handles the chart element by creating the chart model from the parser and the owner's part name,
 * then storing it on the owner. Later handlers that read owner.chart find it there, and the
 * returned stub is that same chart.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.xmlpull.v1.XmlPullParser;

final class ChartHandler extends ElementHandler {
	private ChartPart owner;
	
	ChartHandler(ChartPart owner){
		this.owner = owner;
	}
	
    @Override
    public final QualifiedName getTagName() {
      return ChartPart.chartTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
      owner.chart = new XPOIChart(parser, owner.partName);
      owner.chart.parseStart(parser);
      return owner.chart;
    }
}
