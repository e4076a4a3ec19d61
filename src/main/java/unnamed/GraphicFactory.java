/*
 * Maps graphicFrame, graphicData and graphic elements to their usermodel types, testing the names
 * in that order. Anything else returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.Graphic;
import org.apache.poi.xslf.usermodel.GraphicData;
import org.apache.poi.xslf.usermodel.GraphicFrame;
import org.xmlpull.v1.XmlPullParser;

public final class GraphicFactory extends StubFactory {
    public GraphicFactory(final QualifiedName name) {
        super(name);
    }
    
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        // An exact, case-sensitive match on getName(); the parent object is not used.
        if (xmlParser.getName().equals("graphicFrame")) {
            return new GraphicFrame(xmlParser);
        }
        else if (xmlParser.getName().equals("graphicData")) {
            return new GraphicData(xmlParser);
        }
        else if (xmlParser.getName().equals("graphic")) {
            return new Graphic(xmlParser);
        }
        return null;
    }
}
