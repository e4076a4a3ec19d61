package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;

/**
 * The c:layout element of a chart's plot area (its manual layout is read by the layout handlers
 * into the legend and plot area geometry).
 */
public class XPOILayout extends XPOIStubObject {
}
