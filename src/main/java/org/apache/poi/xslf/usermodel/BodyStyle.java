/*
 * Differs from TextStyle only in the element name it uses when created empty.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class BodyStyle extends TextStyle {
  public BodyStyle(XmlPullParser parser) {
    super(parser);
  }

  public BodyStyle() {
    super(PresentationElements.bodyStyle);
  }
}
