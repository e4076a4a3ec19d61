package org.apache.poi.xslf.usermodel.animation;

import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

/**
 * Base class for all animation classes.
 */
public abstract class AnimationNode extends XSLFFullRoundtripContainer {
    /**
     * Initializes the animation node with its tag name.
     * @param name The qualified name.
     */
    public AnimationNode(final QualifiedName name) {
        // This is the shared base for time nodes, behaviors and value holders, which all
        // round-trip their XML through the container.
        super(name);
    }

    /**
     * Initializes the animation node with an XML parser.
     * @param parser The XML parser.
     */
    public AnimationNode(final XmlPullParser parser) {
        super(parser);
    }
}
