/*
 * Holds one data point's parsed index, explosion amount and shape properties, each set and read
 * back through plain accessors after parser-based construction.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIDpt
        extends XPOIStubObject {

  private XPOIIdx idx;
  /**
   * Starts at -1, which getExplosion returns until setExplosion is called; idx and spPr start
   * null.
   */
  private int explosion = -1;
  private XPOISpPr spPr;

  private XPOIDpt() {
    super();
  }

  public XPOIDpt(XmlPullParser xpp) {
    super(xpp);
  }

  public final int getExplosion() {
    return explosion;
  }

  public final XPOIIdx getIdx() {
    return idx;
  }

  public final XPOISpPr getSpPr() {
    return spPr;
  }

  public final void setExplosion(int explosion) {
    this.explosion = explosion;
  }

  public final void setIdx(XPOIIdx idx) {
    this.idx = idx;
  }

  public final void setSpPr(XPOISpPr spPr) {
    this.spPr = spPr;
  }
}
