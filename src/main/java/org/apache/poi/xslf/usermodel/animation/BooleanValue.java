package org.apache.poi.xslf.usermodel.animation;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * This element specifies a Boolean value for the associated attribute.
 */
public class BooleanValue extends ValueNode {
    /**
     * Creates a new instance with the "boolVal" tag name.
     */
    public BooleanValue() {
        // Only the tag name is set here; all value handling is in ValueNode.
        super(PresentationElements.boolVal);
    }

    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public BooleanValue(final XmlPullParser parser) {
        super(parser);
    }
}
