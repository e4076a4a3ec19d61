/*
 * Handles a checkbox form-field element whose tag name the caller supplies. parseElement creates
 * an XCheckboxFormFieldProperties from the parser. Once the element ends, finishElement walks the
 * collected children and copies their val attributes onto it as the checked state, the default
 * state, the size and the automatic-size flag, then calls parseBody.
 */
package unnamed;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.fields.XCheckboxFormFieldProperties;
import org.xmlpull.v1.XmlPullParser;

public final class CheckboxFormFieldHandler extends ElementHandler
{
  private QualifiedName m_FullName;

  @Override
  public final QualifiedName getTagName()
  {
    return m_FullName;
  }


  /**
   * The names are interned once per handler so that each child can be matched with equals against
   * its qualified name.
   */
  private final QualifiedName checkedTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "checked");
  private final QualifiedName defaultTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "default");
  private final QualifiedName sizeTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "size");
  private final QualifiedName sizeAutoTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sizeAuto");

  public CheckboxFormFieldHandler(QualifiedName tagName)
  {
    m_FullName = tagName;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parsedStubObject)
  {
    return new XCheckboxFormFieldProperties(parser);
  }

  @Override
  public final void finishElement(XmlPullParser parser, XPOIStubObject parentTag, XPOIStubObject parsedStubObject)
  {
    super.finishElement(parser, parentTag, parsedStubObject);

    XCheckboxFormFieldProperties checkboxFormFieldProperties = (XCheckboxFormFieldProperties)parsedStubObject;
    List childTags = checkboxFormFieldProperties.getChildren();
    if (childTags != null)
    {
      for (Object object : childTags)
      {
        XPOIStubObject tag = (XPOIStubObject)object;
        String attr = tag.getAttribute("val");
        // An absent val counts as true, as do "true", "on" and "1". Any other value, such as
        // "false" or "0", gives false, and the match is case sensitive, so "True" is false.
        boolean val = (attr == null) || "true".equals(attr) || "on".equals(attr) || "1".equals(attr);
        if (checkedTag.equals(tag.getQualifiedName()))
        {
          checkboxFormFieldProperties.setChecked(val);
        }
        else if (defaultTag.equals(tag.getQualifiedName()))
        {
          checkboxFormFieldProperties.setDefaultState(val);
        }
        else if (sizeTag.equals(tag.getQualifiedName()))
        {
          // Size takes the raw string rather than the boolean, so it is null when val is missing.
          checkboxFormFieldProperties.setSize(attr);
        }
        else if (sizeAutoTag.equals(tag.getQualifiedName()))
        {
          checkboxFormFieldProperties.setSizeAuto(val);
        }
      }

      // Reached only when a child list exists; with a null list nothing is set and parseBody is
      // skipped.
      checkboxFormFieldProperties.parseBody();
    }
  }
}
