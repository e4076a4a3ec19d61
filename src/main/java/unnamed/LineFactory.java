/*
 * Turns line elements into model objects. Six line element names share the Line type, while lnRef,
 * tailEnd, headEnd, miter and round each get their own type. Names are compared exactly and in
 * order, and anything unmatched returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.HeadEnd;
import org.apache.poi.xslf.model.Line;
import org.apache.poi.xslf.model.LnRef;
import org.apache.poi.xslf.model.Miter;
import org.apache.poi.xslf.model.Round;
import org.apache.poi.xslf.model.TailEnd;
import org.xmlpull.v1.XmlPullParser;

public final class LineFactory extends StubFactory {
    public LineFactory(final QualifiedName name) {
        super(name);
    }
    
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        // ln, uLn, lnL, lnT, lnR and lnB all produce Line, so the returned type does not tell
        // which of the six elements it came from.
        if (xmlParser.getName().equals("ln")
                || xmlParser.getName().equals("uLn")
                || xmlParser.getName().equals("lnL")
                || xmlParser.getName().equals("lnT")
                || xmlParser.getName().equals("lnR")
                || xmlParser.getName().equals("lnB")) {
            return new Line(xmlParser);
        }
        else if (xmlParser.getName().equals("lnRef")) {
            return new org.apache.poi.xslf.model.LnRef(xmlParser);
        }
        else if (xmlParser.getName().equals("tailEnd")) {
            return new TailEnd(xmlParser);
        }
        else if (xmlParser.getName().equals("headEnd")) {
            return new HeadEnd(xmlParser);
        }
        else if (xmlParser.getName().equals("miter")) {
            return new Miter(xmlParser);
        }
        else if (xmlParser.getName().equals("round")) {
            return new Round(xmlParser);
        }
        // Null for any other name.
        return null;
    }

}
