/*
 * Holds one chart axis's parsed state, built from an XmlPullParser and then filled in by setters,
 * and exposes it through CellFormat2. getValue returns the title and getMargins the value range.
 * isBold reports whether major grid lines were enabled, isUnderlined whether the position is
 * exactly "l", and isWrapped whether hide has not been called.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.CellFormat2;
import unnamed.CellValue2;
import unnamed.Margins;

public class XPOIChartAxis
        extends XPOIStubObject
        implements CellFormat2 {

  private String id;
  private String position;
  private XPOIChartTitle title;
  private XPOIValueRange valueRange;
  private boolean hasMajorGridLines = false;
  /**
   * Starts true; only hide changes it, and no method here sets it back.
   */
  private boolean isVisible = true;

  public XPOIChartAxis(XmlPullParser lt) {
    super(lt);
  }

  @Override
  public final CellValue2 getValue() {
    return title;
  }

  @Override
  public final Margins getMargins() {
    return valueRange;
  }

  public final String getId() {
    return id;
  }

  public final void setPosition(String pos) {
    position = pos;
  }

  public final void setTitle(XPOIChartTitle xt) {
    title = xt;
  }

  public final void setValueRange(XPOIValueRange xr) {
    valueRange = xr;
  }

  @Override
  public final boolean isBold() {
    return hasMajorGridLines;
  }

  public final void hide() {
    isVisible = false;
  }

  public final void setId(String id) {
    this.id = id;
  }

  @Override
  public final boolean isItalic() {
    // False with no title; otherwise true when the title's resolved text, which may come from its
    // chart, is non-empty.
    return title != null && title.isFormula();
  }

  @Override
  public final boolean isUnderlined() {
    return "l".equals(position);
  }

  @Override
  public final boolean isWrapped() {
    return isVisible;
  }

  public final void enableMajorGridLines() {
    hasMajorGridLines = true;
  }

}
