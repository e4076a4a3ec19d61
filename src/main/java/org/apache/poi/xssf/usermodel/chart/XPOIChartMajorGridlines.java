/*
 * Gives the axis gridlines element its own type, built from the parser, with nothing beyond the
 * stub base.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * The c:majorGridlines element of an axis; its presence turns the axis' major gridlines on.
 */
public class XPOIChartMajorGridlines extends XPOIStubObject {

    public XPOIChartMajorGridlines(XmlPullParser parser) {
        super(parser);
    }
}
