/*
 * An element handler that builds the model object for its tag by reflection. On every call it
 * loads className and invokes the class's public one-argument XmlPullParser constructor.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the model object for one tag by its class name, through the class's constructor that
 * takes the parser; a class without one gives a plain stub.
 */
public final class ReflectiveStubFactory extends ElementHandler {

    private final QualifiedName tagName;
    private final String className;

    public ReflectiveStubFactory(QualifiedName tagName, String className) {
        this.tagName = tagName;
        this.className = className;
    }

    @Override
    public final QualifiedName getTagName() {
        return tagName;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
        try {
            return (XPOIStubObject) Class.forName(className).getConstructor(XmlPullParser.class)
                    .newInstance(parser);
        } catch (ReflectiveOperationException e) {
            return new XPOIStubObject(parser);
        }
    }
}
