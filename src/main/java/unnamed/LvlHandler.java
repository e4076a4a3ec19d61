/*
 * Handles w:lvl list-level elements. parseElement creates an XListLevel. finishElement rejects a
 * null result, then scans the level's roundtrip children for a number format under mc:Fallback and
 * w:numFmt, stores that format on the level, and only then runs the base finishing.
 */
package unnamed;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListLevel;
import org.apache.poi.xwpf.model.XWPFRoundtripObject;
import org.xmlpull.v1.XmlPullParser;

public final class LvlHandler extends ElementHandler
{

  /**
   * Each roundtrip child yields the w:val of the w:numFmt inside its mc:Fallback, or null when
   * either element is missing. Every such child calls setNumFormat, so the last one decides, and a
   * later child without a fallback resets an earlier format to null.
   */
  private static void resolveNumFormat(XPOIStubObject stubObject)
  {
    if (stubObject instanceof XListLevel)
    {
      XListLevel listLevel = (XListLevel)stubObject;
      List children = listLevel.getChildren();
      if (children != null)
      {
        for (Object object : children)
        {
          if (object instanceof XWPFRoundtripObject)
          {
            XWPFRoundtripObject roundtripObject = (XWPFRoundtripObject)object;
            // Get num format from fallback tag
            String format;
            if (roundtripObject == null)
            {
              format = null;
            }
            else
            {
              XWPFRoundtripObject fallback = roundtripObject.findChild("mc:Fallback");
              if (fallback == null)
              {
                format = null;
              }
              else
              {
                XWPFRoundtripObject numFmt = fallback.findChild("w:numFmt");
                format = numFmt == null ? null : numFmt.getAttribute("w:val");
              }
            }
            listLevel.setNumFormat(format);

            // The roundtrip object is already a child of the list level and is not added again.
          }
        }
      }
    }
  }

  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lvl");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    return new XListLevel(parser);
  }

  @Override
  public final void finishElement(XmlPullParser parser, XPOIStubObject parentTag, XPOIStubObject parsedStubObject)
  {
    if (parsedStubObject == null)
    {
      throw new IllegalArgumentException("Illegal parsedStubObject == null ! tag: " + parser.getName());
    }

    // This runs before super.finishElement, so the level already carries its format when the base
    // finishing handles it.
    resolveNumFormat(parsedStubObject);

    super.finishElement(parser, parentTag, parsedStubObject);
  }
}
