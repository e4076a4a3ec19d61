/*
 * Base of every transition effect class. It keeps the element's attributes through the round-trip
 * base and gives subclasses one accessor for reading them.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.apache.poi.xslf.model.XSLFRoundtripElement;
import org.xmlpull.v1.XmlPullParser;

/**
 * The effect element inside a slide transition (blinds, fade, wipe, ...). Its attributes are kept
 * as read and written back.
 */
public abstract class TransitionEffect extends XSLFRoundtripElement {

    protected TransitionEffect(XmlPullParser parser) {
        super(parser);
    }

    /**
     * Text as read, or null when the attribute table has no such key.
     */
    protected final String getAttributeText(String name) {
        return (String) getAttributes().get(name);
    }
}
