/*
 * Handles w:endnote elements. parseElement raises the context depth, builds an XEndnote carrying
 * the id and type attributes, and appends it to the footnotes list of the FootnoteList returned by
 * getImageStore. finishElement then records the shared id of each XPOIBlock child on the endnote,
 * in child order.
 */
package unnamed;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.endnotes.XEndnote;
import org.xmlpull.v1.XmlPullParser;

public final class EndnoteHandler extends ElementHandler
{
  private QualifiedName m_FullName;

  @Override
  public final QualifiedName getTagName()
  {
    return m_FullName;
  }


  private DocumentContext m_Context;

  public EndnoteHandler(DocumentContext context)
  {
    m_Context = context;
    m_FullName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "endnote");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    m_Context.changeDepth(true);
    String type = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
    String id = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
    // A missing or non-numeric id makes parseInt throw before the endnote is created or stored.
    final int footnoteId = Integer.parseInt(id);
    XEndnote endnote = new XEndnote(parser, m_Context.getConfig(), m_Context);
    endnote.setId(footnoteId);
    endnote.setType(type);

    // Register the endnote with the context's store
    FootnoteList store = m_Context.getImageStore();
    // Registration happens when the element starts, before its children are parsed, so the store
    // holds the endnote while it is still being filled.
    store.footnotes.add(endnote);

    return endnote;
  }

  @Override
  public final void finishElement(XmlPullParser parser, XPOIStubObject parentTag, XPOIStubObject parsedStubObject)
  {
    super.finishElement(parser, parentTag, parsedStubObject);

    XEndnote endnote = (XEndnote)parsedStubObject;
    List childTags = endnote.getChildren();
    if (childTags != null)
    {
      for (Object object : childTags)
      {
        if (object instanceof XPOIBlock)
        {
          XPOIBlock block = (XPOIBlock)object;
          // Children that are not XPOIBlock instances are passed over.
          endnote.addBlock(block.getSharedId());
        }
      }
    }
  }
}
