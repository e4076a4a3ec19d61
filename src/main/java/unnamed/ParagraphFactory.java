/*
 * Reports the pName tag from DrawingMlNames through getTagName and builds a Paragraph from each
 * element it parses, without checking the element's name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.xmlpull.v1.XmlPullParser;

public final class ParagraphFactory extends ElementHandler {
    
    @Override
    public final QualifiedName getTagName() {
        return DrawingMlNames.pName;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        return new Paragraph(xmlParser);
    }

}
