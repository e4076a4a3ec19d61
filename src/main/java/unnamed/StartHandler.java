/*
 * Parses the val of a WML start element as an integer and sets it as the start value of the
 * enclosing list level.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListLevel;
import org.xmlpull.v1.XmlPullParser;

public final class StartHandler extends ElementHandler
{
  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser pParser, XPOIStubObject pElement)
  {
    final XListLevel listLevel = (XListLevel) pElement;
    final XPOIStubObject stubObj = super.parseElement(pParser, pElement);
    final String startStr = stubObj.getAttribute("val");
    // val must be a decimal integer string, so "3" gives 3, while a missing or non-numeric value
    // makes Integer.parseInt throw NumberFormatException.
    int startValue = Integer.parseInt(startStr);
    listLevel.setStart(startValue);
    return null;
  }
}
