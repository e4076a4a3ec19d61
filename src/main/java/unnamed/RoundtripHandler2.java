/*
 * Wraps any element it is given in an XWPFRoundtripObject. getTagName is not overridden, so the
 * tag it serves comes from the base class.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XWPFRoundtripObject;
import org.xmlpull.v1.XmlPullParser;

public final class RoundtripHandler2 extends ElementHandler
{

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parsedStubObject)
  {
    return new XWPFRoundtripObject(parser);
  }
}
