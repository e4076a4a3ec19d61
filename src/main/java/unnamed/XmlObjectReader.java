/*
 * Builds a tree of XPOIStubObject nodes from an XML stream with a shared namespace-aware pull
 * parser. Each start tag is looked up by qualified name in handlers. A found handler creates the
 * child, parseChildren recurses into it, and the handler's finishElement runs after the child's
 * subtree is read. Tags without a handler are skipped, but their descendants are still read
 * against the same parent.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.util.exceptions.StorageException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlObjectReader
{
  private static XmlPullParserFactory parserFactory = null;
  private HashMap handlers = new HashMap();

  /**
   * Event codes are XmlPullParser constants: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG and 4 TEXT.
   * The method returns 3 when it reaches the parent's own end tag, or 1 at the end of input, which
   * also stops every enclosing call.
   */
  public int parseChildren(XPOIStubObject parent, XmlPullParser parser) throws IOException, XmlPullParserException {
    QualifiedName parentName = parent.getQualifiedName();
    int tagType = 0;
    do
    {
      if (tagType == 1)
        break;
      tagType = parser.next();
      if (tagType == 2) {
        ElementHandler handler = findHandler(parser, parent);
        if (handler != null) {
          XPOIStubObject child = handler.parseElement(parser, parent);
          parent.addChild(child);
          if (child != null) {
            tagType = parseChildren(child, parser);
            handler.finishElement(parser, parent, child);
          }
        }
      }
      else if ((tagType == 3) && (QualifiedName.intern(parser.getNamespace(), parser.getName()).equals(parentName)))
        break;
      // Each text event replaces the parent's text property, so the last text seen at this level
      // wins; for example, text after a child element replaces text that came before it.
      if (tagType == 4)
        parent.setProperty("text", parser.getText());
    }
    while (tagType != 1);

    return tagType;
  }

  protected ElementHandler findHandler(XmlPullParser parser, XPOIStubObject parent) {
    return (ElementHandler)this.handlers.get(QualifiedName.intern(parser.getNamespace(), parser.getName()));
  }

  public List parse(InputStream in)
  {
    XPOIStubObject stubRoot = new XPOIStubObject();
    return parse(in, stubRoot).getChildren();
  }

  /**
   * The stream is wrapped in BomSkippingInputStream and read as UTF-8. Parse errors are logged and
   * the partly built root is returned, while I/O errors become StorageException.
   */
  public final XPOIStubObject parse(InputStream in, XPOIStubObject stubRoot) {
    try {
      BomSkippingInputStream clearStream = new BomSkippingInputStream(in);
      XmlPullParser parser = parserFactory.newPullParser();
      parser.setInput(clearStream, "UTF-8");
      parseChildren(stubRoot, parser);
    } catch (XmlPullParserException e) {
      AppLog.logException(e);
    } catch (IOException e) {
      throw new StorageException("Can't save stream, sdcard might be full", e);
    }
    return stubRoot;
  }

  public final void reserveTag(QualifiedName tagName)
  {
    // A null handler makes the tag be skipped. Because registerHandler checks containsKey, it also
    // blocks later registerHandler calls for that tag, though putHandler can still replace it.
    this.handlers.put(tagName, null);
  }

  /**
   * The first registration for a tag wins, whereas putHandler always overwrites.
   */
  public final void registerHandler(QualifiedName tagName, ElementHandler handler)
  {
    if (!this.handlers.containsKey(tagName))
      this.handlers.put(tagName, handler);
  }

  public final void registerHandler(ElementHandler handler)
  {
    if (!this.handlers.containsKey(handler.getTagName()))
      this.handlers.put(handler.getTagName(), handler);
  }

  public final void putHandler(ElementHandler handler)
  {
    this.handlers.put(handler.getTagName(), handler);
  }

  static {
    try {
      // If setup fails, the RuntimeException aborts class initialization, so no reader can be
      // created.
      parserFactory = XmlPullParserFactory.newInstance();
      parserFactory.setNamespaceAware(true);
    } catch (Exception e) {
      AppLog.logError("Error in XmlPullParserFactory static initialization:", e);
      throw new RuntimeException("XmlPullParserFactory initialization fail");
    }
  }
}
