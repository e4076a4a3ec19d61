/*
 * Handles a text-input form-field element. It creates XTextInputFormFieldProperties, and when the
 * element ends it copies val from the maxLength, format and default children before calling
 * parseBody. getTagName is not overridden here.
 */
package unnamed;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.fields.XTextInputFormFieldProperties;
import org.xmlpull.v1.XmlPullParser;

public final class TextInputFormFieldHandler extends ElementHandler
{

  private final QualifiedName defaultTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "default");
  private final QualifiedName maxLengthTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "maxLength");
  private final QualifiedName formatTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "format");

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parsedStubObject)
  {
    return new XTextInputFormFieldProperties(parser);
  }

  @Override
  public final void finishElement(XmlPullParser parser, XPOIStubObject parentTag, XPOIStubObject parsedStubObject)
  {
    super.finishElement(parser, parentTag, parsedStubObject);

    XTextInputFormFieldProperties properties = (XTextInputFormFieldProperties)parsedStubObject;
    List childTags = properties.getChildren();
    if (childTags != null)
    {
      for (Object object : childTags)
      {
        XPOIStubObject tag = (XPOIStubObject)object;
        String attr = tag.getAttribute("val");
        // No null check comes before these branches. A maxLength without val throws
        // NumberFormatException, while format and default simply store null.
        if (maxLengthTag.equals(tag.getQualifiedName()))
        {
          // The value must parse as an int, so "abc" also throws.
          properties.setMaxLength(Integer.parseInt(attr));
        }
        else if (formatTag.equals(tag.getQualifiedName()))
        {
          properties.setFormat(attr);
        }
        else if (defaultTag.equals(tag.getQualifiedName()))
        {
          properties.setDefaultStr(attr);
        }
      }

      // Skipped when the element has no child list.
      properties.parseBody();
    }
  }
}
