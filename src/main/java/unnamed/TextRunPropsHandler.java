/*
 * Parses an rPr element into a text run properties object and hangs it on the enclosing text run.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIParagraph$XPOITextRun;
import org.apache.poi.xssf.usermodel.XPOIParagraph$XPOITextRun$XPOITextRunProperties;
import org.xmlpull.v1.XmlPullParser;

final class TextRunPropsHandler extends ElementHandler
{

    private DrawingParser drawing;



    TextRunPropsHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.rPr;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOIParagraph$XPOITextRun$XPOITextRunProperties node = new XPOIParagraph$XPOITextRun$XPOITextRunProperties(xmlParser);
        node.parseStart(xmlParser);
        // The passed-in parent is checked rather than shared state, so properties attach only when
        // that parent is a text run; under a null or other parent the node is returned unattached.
        if (parent != null && parent instanceof XPOIParagraph$XPOITextRun)
        {
            ((XPOIParagraph$XPOITextRun) parent).setTextRunProperties(node);
        }
        return node;
    }

}
