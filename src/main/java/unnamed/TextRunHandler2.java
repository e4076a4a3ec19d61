/*
 * Starts a run element: a new text run is parsed from the start tag and appended to the drawing's
 * current paragraph.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIParagraph$XPOITextRun;
import org.xmlpull.v1.XmlPullParser;

final class TextRunHandler2 extends ElementHandler
{

    private DrawingParser drawing;



    TextRunHandler2(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.run;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOIParagraph$XPOITextRun node = new XPOIParagraph$XPOITextRun(xmlParser);
        node.parseStart(xmlParser);
        // The run joins paragraphNode rather than its parent node, so a paragraph element must
        // have been handled first.
        this.drawing.paragraphNode.addTextRun(node);
        return node;
    }

}
