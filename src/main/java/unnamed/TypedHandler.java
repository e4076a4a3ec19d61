/*
 * Builds the model object for one tag by reflection. On each call, parseElement loads the class
 * named at construction and prefers its public constructor that takes the XmlPullParser. If there
 * is no such constructor, it uses the public no-argument constructor and then calls parseStart
 * with the parser. Any failure, such as a missing class, a failing constructor or a class that is
 * not an XPOIStubObject, surfaces as an IllegalStateException that names the class and tag.
 */
package unnamed;

import java.lang.reflect.Constructor;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the model object of an element from the model class named for it: through the class's
 * parser constructor, or else its plain constructor and then parseStart.
 */
public final class TypedHandler extends ElementHandler {

    private final QualifiedName tagName;
    private final String className;

    public TypedHandler(QualifiedName tagName, String className) {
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
            Class type = Class.forName(className);
            try {
                Constructor withParser = type.getConstructor(XmlPullParser.class);
                return (XPOIStubObject) withParser.newInstance(parser);
            } catch (NoSuchMethodException e) {
                // Only a missing parser constructor reaches this fallback; an exception thrown
                // inside that constructor goes to the outer catch.
                XPOIStubObject object = (XPOIStubObject) type.newInstance();
                object.parseStart(parser);
                return object;
            }
        } catch (Exception e) {
            throw new IllegalStateException("Can't build " + className + " for " + tagName, e);
        }
    }
}
