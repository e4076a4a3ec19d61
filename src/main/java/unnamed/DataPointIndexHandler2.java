/*
 * Parses an idx element into an index model and, when the element sits inside a data point built
 * by the dPt handler, stores the index on that point.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIDpt;
import org.apache.poi.xssf.usermodel.chart.XPOIIdx;
import org.xmlpull.v1.XmlPullParser;

final class DataPointIndexHandler2 extends ElementHandler {

  private ChartPart owner;

  DataPointIndexHandler2(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.idxTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    XPOIIdx stubObj = new XPOIIdx(parser);
    stubObj.parseStart(parser);

    // The index object is returned either way, even when no data point exists to hold it.
    if (context != null && context instanceof XPOIDpt) {

      ((XPOIDpt) context).setIdx(stubObj);
    }
    return stubObj;
  }
}
