package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.Style;
import org.xmlpull.v1.XmlPullParser;

/**
 * Can be used to process style tags in WML-documents
 * 
 */
public class StyleHandler extends ElementHandler
{
  private StyleSheet2 styleRegistry;

  public StyleHandler(StyleSheet2 styleRegistry)
  {
    this.styleRegistry = styleRegistry;
  }

  /**
   * Without a registry, finishObject falls back to the shared DocumentContext instance.
   */
  public StyleHandler()
  {
  }

  @Override
  public QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "style");
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser ppp, XPOIStubObject pElement)
  {
    return new Style(ppp);
  }

  /**
   * Registers the parsed style.
   * 
   * @param pParser
   *          the XML parser
   * @param pStyleParent
   *          the parent object
   * @param pParsedStubObject
   *          the parsed style
   * @throws IllegalArgumentException
   *           if the parsed object is null
   */
  @Override
  public final void finishElement(XmlPullParser pParser, XPOIStubObject pStyleParent,
      XPOIStubObject pParsedStubObject)
  {
    if (pParsedStubObject == null) throw new IllegalArgumentException(
        "Illegal parsedStubObject == null ! tag: " + pParser.getName());

    // Called before registration so the style is finalised before anyone can look it up.
    pParsedStubObject.parseBody();
    // Register with the given registry, or else with the shared text store
    if (styleRegistry != null)
    {
      // The cast throws if a subclass's parseObject returns something other than a Style.
      styleRegistry.addStyle((Style) pParsedStubObject);
    }
    else
    {
      DocumentContext.getInstance().getStyleSheet().addStyle((Style) pParsedStubObject);
    }
  }
}
