/*
 * Collects a chart legend's parsed parts, namely text properties, entry, line format, shape
 * properties, position and overlay, plus a layout box, each assigned by its own setter after
 * parser-based construction. Through RowHeight it reports a size and, via isCustom, whether the
 * line format has a resolvable colour.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.RowHeight;

public class XPOIChartLegend
        extends XPOIStubObject
        implements RowHeight {

  XPOIStubObject txPr;
  XPOIStubObject legendEntry;
  XPOIChartLine lineFormat;
  XPOISpPr spPr;
  XPOIStubObject legendPos;
  XPOIStubObject overlay;
  /**
   * These coordinates stay 0 until setX, setY, setW or setH assigns them.
   */
  private float x;
  private float y;
  private float width;
  private float height;

  public XPOIChartLegend(XmlPullParser lt) {
    super(lt);
  }

  @Override
  public final float getWidth() {
    return height;
  }

  public final void setX(float x) {
    this.x = x;
  }

  public final void setLineFormat(XPOIChartLine xcl) {
    lineFormat = xcl;
  }

  public final void setSpPr(XPOISpPr xpr) {
    spPr = xpr;
  }

  @Override
  public final boolean isCustom() {
    // True only when a line format is set and its getWeights yields RGB values, which needs that
    // line's background colour to resolve. A line with no background colour gives false.
    return lineFormat != null && lineFormat.getWeights() != null;
  }

  public final void setY(float y) {
    this.y = y;
  }

  public final void setW(float width) {
    this.width = width;
  }

  public final void setLegendPos(XPOIStubObject xst) {
    legendPos = xst;
  }

  public final void setH(float height) {
    this.height = height;
  }

  public final void setLegendEntry(XPOIStubObject xst) {
    legendEntry = xst;
  }

  public final void setOverlay(XPOIStubObject xst) {
    overlay = xst;
  }

  public final void setTxPr(XPOIStubObject xst) {
    txPr = xst;
  }

}
