/*
 * Reads the val of a WML lvlRestart element as an integer and stores it on the enclosing list
 * level through setParentLevel.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListLevel;
import org.xmlpull.v1.XmlPullParser;

/**
 * Can be used to process lvlRestart tags in WML-documents
 * 
 */
public final class LvlRestartHandler extends ElementHandler
{
  private DocumentContext context;

  public LvlRestartHandler(DocumentContext context)
  {
    this.context = context;
  }

  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lvlRestart");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser pParser, XPOIStubObject pElement)
  {
    final Integer levelNumber;
    // The attributes are read from the stub that the superclass parse returns. val must be a
    // decimal integer, so "2" gives 2, while a missing or non-numeric value makes Integer.parseInt
    // throw NumberFormatException.
    final XPOIStubObject stubObj = super.parseElement(pParser, pElement);
    levelNumber = Integer.parseInt(stubObj.getAttribute("val"));
    // The parent must be an XListLevel, or this cast throws ClassCastException.
    XListLevel listLevel = (XListLevel) pElement;
    listLevel.setParentLevel(levelNumber);
    return null;
  }
}
