/*
 * Represents a chart title's text, which starts empty and is built up by setTitle and appendTitle.
 * When no text is stored, getText falls back to the single history entry of a parent chart, and
 * isFormula reports whether that resolved text is non-empty.
 */
package org.apache.poi.xssf.usermodel.chart;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.xmlpull.v1.XmlPullParser;

import unnamed.CellValue2;
import unnamed.Workbook2;

public class XPOIChartTitle
        extends XPOIStubObject
        implements CellValue2 {

  /**
   * The empty string here is what getText treats as having no text of its own.
   */
  private String title = "";

  public XPOIChartTitle() {
  }

  public XPOIChartTitle(XmlPullParser lt) {
    super(lt);
  }

  // Without own text, a chart with exactly one entry uses that entry's title.
  @Override
  public final String getText() {
    if ("".equals(title) && parent instanceof XPOIChart) {
      XPOIChart xc = (XPOIChart) parent;
      List<?> sc = xc.getHistory();
      if (sc.size() == 1) {
        return ((Workbook2) sc.get(0)).getTitle();
      }
    }
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  @Override
  public final boolean isFormula() {
    // Goes through getText, so a title with no text of its own still counts when its chart
    // supplies one.
    return !"".equals(getText());
  }

  public final void appendTitle(String title) {
    this.title = this.title + title;
  }

  @Override
  public Object clone() {
    // The copy takes the title string, full name and attributes reference, but parent is not
    // assigned here.
    XPOIChartTitle gc = new XPOIChartTitle();
    gc.title = title;
    gc.m_FullName = m_FullName;
    gc.attributes = attributes;
    return gc;
  }

  @Override
  public String toString() {
    return "XPOIChartTitle{"
            + "title='" + title + '\''
            + '}';
  }
}
