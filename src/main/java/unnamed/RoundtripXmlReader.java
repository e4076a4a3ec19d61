/*
 * XML reader that sends every child of an XPOIExtRoundtripObject parent to one RoundtripHandler
 * built from the registry, and looks all other elements up in the tag map.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIExtRoundtripObject;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public abstract class RoundtripXmlReader extends XmlObjectReader
{
  private final RoundtripHandler roundtripHandler;

  public RoundtripXmlReader(RoundtripRegistry registry)
  {
    this.roundtripHandler = new RoundtripHandler(registry);
    configure(this.roundtripHandler);
  }

  /**
   * Runs inside the base constructor chain, before any subclass field initializers, so an
   * implementation must not rely on its own fields.
   */
  protected abstract void configure(RoundtripHandler handler);

  @Override
  public final ElementHandler findHandler(XmlPullParser parser, XPOIStubObject parent)
  {
    return (parent instanceof XPOIExtRoundtripObject) ? this.roundtripHandler : super.findHandler(parser, parent);
  }
}
