/*
 * Handles w:endnoteReference inside a character run. It marks the run as an endnote reference and
 * stores the referenced endnote id, plus the customMarkFollows flag when that attribute is
 * present.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.xmlpull.v1.XmlPullParser;

public final class EndnoteReferenceHandler extends ElementHandler
{
    private final QualifiedName m_FullName;

    @Override
    public final QualifiedName getTagName() {
        return m_FullName;
    }


  public EndnoteReferenceHandler()
  {
    m_FullName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "endnoteReference");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    if (context instanceof XCharacterRun)
    {
      XCharacterRun run = (XCharacterRun)context;
      run.setEndnoteReference();

      String number = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
      // A missing or non-numeric id throws NumberFormatException after the run has already been
      // marked.
      int i = Integer.parseInt(number);
      run.setEndnoteId(Integer.valueOf(i));
      String customMarkFollows = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customMarkFollows");
      // Matching is case-insensitive here, so "TRUE", "On" and "1" give true and anything else
      // gives false. When the attribute is absent, the run's flag is left unset.
      if (customMarkFollows != null)
      {
        ((XCharacterRun)context).setCustomMarkFollows(customMarkFollows.equalsIgnoreCase("true") || customMarkFollows.equalsIgnoreCase("on") || customMarkFollows.equals("1"));
      }
    }
    return null;
  }
}
