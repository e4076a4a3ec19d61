/*
 * Audio time node whose only attribute is the narration flag and whose timing and target data sit
 * in a CommonMediaNodeProperties child stored by onChildAdded. Start delay and tags delegate to
 * that child, returning 0 or null without it. setStartDelay does nothing without it, and
 * shiftTextRanges never does anything.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;
import unnamed.RenderTargetExt;

/**
 * Specifies that the given audio object is a part of the presentation.
 */
public class Audio extends AnimationNode implements RenderTargetExt {
    /**
     * Specifies the behavior of audio <em>narration</em> in the presentation.
     */
    private Boolean isNarration;
    /**
     * Common media nodes properties.
     */
    private CommonMediaNodeProperties cMediaNode;

    /**
     * Create a new instance with the "audio" tag name.
     */
    public Audio() {
        super(PresentationElements.audio);
    }

    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public Audio(final XmlPullParser parser) {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes() {
        final Hashtable attr = new Hashtable();
        // An unparsed flag writes no attribute.
        if (isNarration != null) {
            attr.put("isNarration", isNarration.toString());
        }
        return attr;
    }

    @Override
    public final List getChildren() {
        final List ch = new ArrayList();
        if (cMediaNode != null) {
            ch.add(cMediaNode);
        }
        return ch;
    }

    @Override
    protected final void applyAttribute(final String name, final String value, final String uri) {
        if (name.equals("isNarration")) {
            // Only "true" or "1" gives true; "0", "false" or any other text gives false. The value
            // is written back with Boolean.toString, so "1" is saved as "true".
            isNarration = value.equals("true") || value.equals("1");
        }
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        if (child instanceof CommonMediaNodeProperties) {
            cMediaNode = (CommonMediaNodeProperties) child;
        }
    }

    @Override
    public final int getStartDelay() {
        return (cMediaNode != null) ? cMediaNode.getStartDelay() : 0;
    }

    @Override
    public final HashMap getTags() {
        // Returns null, not an empty map, when no media node was parsed.
        return (cMediaNode != null) ? cMediaNode.getTargetRangeMap() : null;
    }

    @Override
    public final void setStartDelay(final int value) {
        if (cMediaNode != null) {
            cMediaNode.setStartDelay(value);
        }
    }

    /**
     * Text range shifts are not applied to audio; the call is ignored.
     */
    @Override
    public final void shiftTextRanges(final int index, final int start, final int end, final int diff) {
    }
}
