/*
 * Leaf node holding one animated attribute name, read from and written back under the "text"
 * attribute key.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * The targeted animation attribute.
 */
public class AttributeName extends AnimationNode {
    /**
     * The attribute name.
     */
    private String attributeName;

    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public AttributeName(final XmlPullParser parser) {
        super(parser);
    }

    public final String getAttributeName() {
        return attributeName;
    }

    @Override
    public final Hashtable getAttributes() {
        final Hashtable attr = new Hashtable();

        // An unset name writes no attribute at all.
        if (attributeName != null) {
            attr.put("text", attributeName);
        }

        return attr;
    }

    @Override
    public final List getChildren() {
        // No child elements: the name is the node's only content.
        return null;
    }

    @Override
    protected final void applyAttribute(final String name, final String value, final String uri) {
        // Only the "text" attribute is kept; any other name is ignored, and a repeated "text"
        // overwrites the earlier value.
        if ("text".equals(name)) {
            attributeName = value;
        }
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
    }
}
