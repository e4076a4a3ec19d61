/*
 * Marks a parsed index element and adds no state or behaviour beyond XPOIStubObject.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIIdx
        extends XPOIStubObject {

  private XPOIIdx() {
    super();
  }

  public XPOIIdx(XmlPullParser lt) {
    super(lt);
  }

}
