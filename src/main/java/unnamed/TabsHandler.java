/*
 * Builds a Tab from a WML tabs element, with pos parsed as an integer position and val kept as
 * text, and adds it to the enclosing paragraph properties. No child object is returned.
 */
package unnamed;

import org.apache.poi.commonxml.model.Tab;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Can be used to process tabs tags in WML-documents
 * 
 */
public final class TabsHandler extends ElementHandler
{
  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tabs");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser pParser, XPOIStubObject pElement)
  {
    final XPOIStubObject obj = super.parseElement(pParser, pElement);
    
    final Tab tab = new Tab();
    final String posStr = obj.getAttribute("pos");
    // Without pos the tab keeps the position that a new Tab starts with. A pos such as "720" gives
    // 720, while a non-integer pos throws NumberFormatException.
    if (posStr != null)
    {
      tab.setPositionTw(Integer.parseInt(posStr));
    }
    
    final String val = obj.getAttribute("val");
    tab.setValue(val);
    
    // The tab is built for any parent, but it is added only when the parent is paragraph
    // properties and is otherwise dropped.
    if(pElement instanceof XParagraphProperties)
    {
      final XParagraphProperties paraProps = (XParagraphProperties) pElement;
      paraProps.addTab(tab);
    }
    
    return null;
  }

}
