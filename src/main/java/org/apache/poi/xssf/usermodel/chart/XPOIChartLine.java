package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColorSchemeColor;
import org.xmlpull.v1.XmlPullParser;

import unnamed.BorderStyle;

/**
 * Line format; the weight comes from the "w" attribute when parsed.
 */
public class XPOIChartLine
        extends XPOIStubObject
        implements BorderStyle {

  private String weight;
  private String pattern;
  private XPOIColorSchemeColor bgColor;

  private XPOIChartLine() {
    super();
  }

  public XPOIChartLine(XmlPullParser lt) {
    super(lt);
    // Read once at construction, so it stays null if the attribute is absent.
    weight = getAttribute("w");
  }

  public final void setPattern(String pat) {
    pattern = pat;
  }

  public final void setBgColor(XPOIColorSchemeColor ccc) {
    bgColor = ccc;
  }

  @Override
  public final boolean isDiagonal() {
    return false;
  }

  @Override
  public final int[] getWeights() {
    // Null without a resolvable background colour; otherwise the colour's first three RGB
    // components widened to int.
    if (bgColor != null && bgColor.toColor() != null) {
      short[] sht = bgColor.toColor().getIndexes();
      return new int[]{sht[0], sht[1], sht[2]};
    }
    return null;
  }

  // Maps the dash pattern name to a line style code; unknown patterns give 5.
  @Override
  public final short getStyle() {
    // Several pattern names share a code, e.g. "dash", "sysDash" and "sysDot" all give 1; a null
    // pattern gives 5.
    if ("dash".equals(pattern)) {
      return 1;
    } else if ("dashDot".equals(pattern)) {
      return 3;
    } else if ("dot".equals(pattern)) {
      return 2;
    } else if ("lgDash".equals(pattern)) {
      return 8;
    } else if ("lgDashDot".equals(pattern)) {
      return 8;
    } else if ("lgDashDotDot".equals(pattern)) {
      return 8;
    } else if ("solid".equals(pattern)) {
      return 0;
    } else if ("sysDash".equals(pattern)) {
      return 1;
    } else if ("sysDashDot".equals(pattern)) {
      return 3;
    } else if ("sysDashDotDot".equals(pattern)) {
      return 4;
    } else if ("sysDot".equals(pattern)) {
      return 1;
    }
    return 5;
  }

  // Returns -1 when the weight is missing or not a number.
  @Override
  public final short getColor() {
    try {
      // Short.valueOf throws NumberFormatException on null as well, so a missing "w" also yields
      // -1.
      return Short.valueOf(weight);
    } catch (NumberFormatException nfe) {
      return -1;
    }
  }
}
