/*
 * Reads an element's content from an XML pull parser into a tree of stub objects. Each child is
 * built by the factory that findHandler returns, or as a generic stub when there is none. The code
 * then recurses through parseChildren so that every nested element consumes its own end tag.
 */
package unnamed;

import java.io.IOException;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ElementParser extends ParserGuard {

    private int parseContent(XPOIStubObject parentElement, XmlPullParser parser) throws IOException,
            XmlPullParserException {
        XPOIStubObject child = null;
        ElementHandler factory = null;
        int event = XmlPullParser.START_TAG;
        QualifiedName ownName = parentElement.getQualifiedName();
        while (event != XmlPullParser.END_DOCUMENT) {
            event = parser.next();

            if (event == XmlPullParser.START_TAG) {
                factory = this.findHandler(parser, parentElement);

                if (null != factory) {
                    child = factory.parseElement(parser, parentElement);
                }
                // unknown tag - create micro-DOM
                else {
                    child = new XPOIStubObject(parser);
                    child.parseStart(parser);
                }
                parentElement.addChild(child);
                // process element
                if (null != child) {
                    // The event the child returns replaces the loop variable, so an END_DOCUMENT
                    // reached inside the child also ends this loop.
                    event = parseChildren(child, parser);
                    if (factory != null) factory.finishElement(parser, parentElement, child);
                }
            } else if (event == XmlPullParser.END_TAG) {
                final QualifiedName name = QualifiedName.intern(parser.getNamespace(), parser.getName());
                // Children handled by recursion have already consumed their own end tags, so a
                // name match here closes parentElement itself.
                if (name.equals(ownName)) {
                    return event;
                }
            } else if (event == XmlPullParser.TEXT) {
                // Text is stored under the "text" key; how repeated text events combine depends on
                // the parent's setProperty.
                parentElement.setProperty("text", parser.getText());
            }
        }

        return event;
    }

    @Override
    public final int parseChildren(XPOIStubObject parentElement, XmlPullParser parser) throws IOException,
            XmlPullParserException {
        // The check runs once per nested element, so a set flag stops the parse at the next child.
        // A flag must have been supplied through setGuard first, since it is read without a null
        // check.
        if (ParserGuard.guard.isSet()) { throw new OutOfMemoryError(); }
        return this.parseContent(parentElement, parser);
    }
}
