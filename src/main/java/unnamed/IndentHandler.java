/*
 * Handles w:ind by building an IndentationProperties from the parser and attaching it to the
 * enclosing object when that object is paragraph properties.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.IndentationProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public final class IndentHandler extends ElementHandler
{

  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ind");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    IndentationProperties indProps = new IndentationProperties(parser);

    if (context instanceof XParagraphProperties)
    {
      ((XParagraphProperties)context).setIndentationProperties(indProps);
    }

    // The object is returned even outside paragraph properties, so the caller still receives it as
    // the parsed result.
    return indProps;
  }
}
