/*
 * Handles a drop-down list form-field element whose tag name the caller supplies. parseElement
 * creates an XDropDownListFormFieldProperties. finishElement then reads each collected child's val
 * to set the selected result index, append list entries in document order and set the default item
 * index, and finally calls parseBody.
 */
package unnamed;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.fields.XDropDownListFormFieldProperties;
import org.xmlpull.v1.XmlPullParser;

public final class DropDownListFormFieldHandler extends ElementHandler
{
  private QualifiedName m_FullName;

  @Override
  public final QualifiedName getTagName()
  {
    return m_FullName;
  }


  private final QualifiedName listEntryTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "listEntry");
  private final QualifiedName resultTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "result");
  private final QualifiedName defaultTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "default");

  public DropDownListFormFieldHandler(QualifiedName tagName)
  {
    m_FullName = tagName;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parsedStubObject)
  {
    return new XDropDownListFormFieldProperties(parser);
  }

  @Override
  public final void finishElement(XmlPullParser parser, XPOIStubObject parentTag, XPOIStubObject parsedStubObject)
  {
    super.finishElement(parser, parentTag, parsedStubObject);

    XDropDownListFormFieldProperties properties = (XDropDownListFormFieldProperties)parsedStubObject;
    List childTags = properties.getChildren();
    if (childTags != null)
    {
      for (Object object : childTags)
      {
        XPOIStubObject tag = (XPOIStubObject)object;
        String attr = tag.getAttribute("val");
        // Children without val are skipped entirely, so an empty listEntry adds nothing and a
        // result with no val leaves the index untouched.
        if (attr == null)
        {
          continue;
        }
        if (resultTag.equals(tag.getQualifiedName()))
        {
          // Integer.parseInt throws NumberFormatException for a value that is not numeric, such as
          // "two".
          properties.setResult(Integer.parseInt(attr));
        }
        else if (listEntryTag.equals(tag.getQualifiedName()))
        {
          // Entries are appended in the order the children appear, and duplicates are not filtered
          // here.
          properties.addListEntry(attr);
        }
        else if (defaultTag.equals(tag.getQualifiedName()))
        {
          properties.setDefaultListItemIndex(Integer.parseInt(attr));
        }
      }

      // Runs only when the child list is non-null.
      properties.parseBody();
    }
  }
}
