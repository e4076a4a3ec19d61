/*
 * Keeps a chart plot area's parsed layout, area chart, shape properties and line. setX, setY, setW
 * and setH assign the four layout floats, and the CellGeometry getters read them back. getRegion
 * exposes the shape properties as a SelectionRegions.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOILayout;
import org.xmlpull.v1.XmlPullParser;

import unnamed.CellGeometry;
import unnamed.SelectionRegions;

public class XPOIChartPlotArea
        extends XPOIStubObject
        implements CellGeometry {

  XPOILayout layout;
  XPOIStubObject areaChart;
  XPOISpPr spPr;
  XPOIChartLine line;
  /**
   * Each float stays 0 when its matching setter is never called.
   */
  private float x;
  private float y;
  private float width;
  private float height;

  public XPOIChartPlotArea(XmlPullParser lt) {
    super(lt);
  }

  @Override
  public final float getWidth() {
    return x;
  }

  @Override
  public final SelectionRegions getRegion() {
    return spPr;
  }

  @Override
  public final float getTop() {
    return y;
  }

  @Override
  public final float getLeft() {
    return width;
  }

  @Override
  public final float getHeight() {
    return height;
  }

  public final void setX(float x) {
    this.x = x;
  }

  public final void setLine(XPOIChartLine xpl) {
    line = xpl;
  }

  public final void setSpPr(XPOISpPr xpr) {
    spPr = xpr;
  }

  public final void setY(float y) {
    this.y = y;
  }

  public final void setW(float width) {
    this.width = width;
  }

  public final void setH(float height) {
    this.height = height;
  }

}
