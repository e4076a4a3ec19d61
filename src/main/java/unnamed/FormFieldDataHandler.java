/*
 * Handles a form-field data element whose tag name the caller supplies. parseElement creates an
 * XFormFieldData. When the element ends, finishElement sorts its children. Checkbox and drop-down
 * property objects are attached as they are, and a textInput child is cast to text-input
 * properties. Other children supply settings from their val attribute, such as the enabled and
 * calculate-on-exit flags, the macros, label, name, tab index, help text and status text.
 * parseBody runs after the children have been read.
 */
package unnamed;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.fields.XCheckboxFormFieldProperties;
import org.apache.poi.xwpf.usermodel.fields.XDropDownListFormFieldProperties;
import org.apache.poi.xwpf.usermodel.fields.XFormFieldData;
import org.apache.poi.xwpf.usermodel.fields.XTextInputFormFieldProperties;
import org.xmlpull.v1.XmlPullParser;

public final class FormFieldDataHandler extends ElementHandler
{
  private QualifiedName m_FullName;

  @Override
  public final QualifiedName getTagName()
  {
    return m_FullName;
  }


  /**
   * These are interned names of the child elements that finishElement matches by qualified name.
   */
  private final QualifiedName calcOnExitTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "calcOnExit");
  private final QualifiedName enabledTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "enabled");
  private final QualifiedName entryMacroTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "entryMacro");
  private final QualifiedName exitMacroTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "exitMacro");
  private final QualifiedName textInputTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "textInput");
  private final QualifiedName labelTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "label");
  private final QualifiedName nameTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
  private final QualifiedName tabIndexTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tabIndex");
  private final QualifiedName helpTextTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "helpText");
  private final QualifiedName statusTextTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "statusText");

  public FormFieldDataHandler(QualifiedName tagName)
  {
    m_FullName = tagName;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parsedStubObject)
  {
    return new XFormFieldData(parser);
  }

  @Override
  public final void finishElement(XmlPullParser parser, XPOIStubObject parentTag, XPOIStubObject parsedStubObject)
  {
    super.finishElement(parser, parentTag, parsedStubObject);

    XFormFieldData data = (XFormFieldData)parsedStubObject;
    List childTags = data.getChildren();
    if (childTags != null)
    {
      for (Object object : childTags)
      {
        XPOIStubObject tag = (XPOIStubObject)object;
        String attr = tag.getAttribute("val");
        // An absent val reads as true. Otherwise only the exact strings "true", "on" and "1" give
        // true, so "false" or "0" turns a flag off.
        boolean val = (attr == null) || "true".equals(attr) || "on".equals(attr) || "1".equals(attr);
        // Type checks sit in the same else-if chain as the name checks, so a checkbox or drop-down
        // property object is attached whatever its tag name, and the first matching branch wins.
        if (tag instanceof XCheckboxFormFieldProperties)
        {
          data.setCheckboxFormFieldProperties((XCheckboxFormFieldProperties)tag);
        }
        else if (calcOnExitTag.equals(tag.getQualifiedName()))
        {
          data.setCalcOnExit(val);
        }
        else if (enabledTag.equals(tag.getQualifiedName()))
        {
          data.setEnabled(val);
        }
        else if (entryMacroTag.equals(tag.getQualifiedName()) && attr != null)
        {
          data.setEntryMacro(attr);
        }
        else if (exitMacroTag.equals(tag.getQualifiedName()) && attr != null)
        {
          data.setExitMacro(attr);
        }
        else if (tag instanceof XDropDownListFormFieldProperties)
        {
          data.setDdListFormFieldProperties((XDropDownListFormFieldProperties)tag);
        }
        else if (textInputTag.equals(tag.getQualifiedName()))
        {
          // The cast requires the textInput child to be an XTextInputFormFieldProperties; any
          // other stub type here throws ClassCastException.
          data.setTextBoxFFProperties((XTextInputFormFieldProperties)tag);
        }
        else if (labelTag.equals(tag.getQualifiedName()))
        {
          // Label and tab index are parsed without a null check, so a missing val throws
          // NumberFormatException. Tab index uses Long and accepts values beyond the int range,
          // such as 3000000000.
          data.setLabelFF(Integer.parseInt(attr));
        }
        else if (nameTag.equals(tag.getQualifiedName()))
        {
          data.setNameFF(attr);
        }
        else if (tabIndexTag.equals(tag.getQualifiedName()))
        {
          data.setTabIndex(Long.parseLong(attr));
        }
        else if (helpTextTag.equals(tag.getQualifiedName()))
        {
          // Help and status text each keep both the type attribute and the val text, and either
          // may be null.
          data.setHelpTextType(tag.getAttribute("type"));
          data.setHelpTextValue(attr);
        }
        else if (statusTextTag.equals(tag.getQualifiedName()))
        {
          data.setStatusTextType(tag.getAttribute("type"));
          data.setStatusTextValue(attr);
        }
      }

      // Runs only when the child list is non-null.
      data.parseBody();
    }
  }
}
