package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

/**
 * Creates a series and adds it to the active sub-chart from getNextChart when there is one, and to the
 * main chart otherwise.
 */
final class SeriesHandler extends ElementHandler
{
  private ChartPart owner;
  
  SeriesHandler(ChartPart owner) {
	  this.owner = owner;
  }

  @Override
  public final QualifiedName getTagName() {
    return ChartPart.serTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
    XPOISeries series = new XPOISeries(parser, owner.chart);
    series.parseStart(parser);
    if (owner.chart.getNextChart() == null)
    {
      // Series numbers start at 1 within their list. For example, with two series already present,
      // the new one gets 3.
      series.setIndex(owner.chart.getHistory().size() + 1);
      owner.chart.getHistory().add(series);
    }
    else
    {
      series.setIndex(owner.chart.getNextChart().getHistory().size() + 1);
      owner.chart.getNextChart().getHistory().add(series);
    }
    return series;
  }
}
