package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRoundtripObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Applies the animation that is specified in the transition attribute using the specified filter and progress
 * element.
 */
public class AnimateEffect extends AnimationBehavior {
    /**
     * Specifies the effect that is to be applied.
     */
    private String filter;
    /** Specifies the properties that are to be animated by the animation. */
    private String prLst;
    /**
     * Specify a transition that shall be applied to a DrawingML object.
     */
    private String transition;
    /** Specifies the type of progress that the animation should go through. */
    private XSLFRoundtripObject progress;

    /**
     * Creates a new instance with the "animEffect" tag name.
     */
    public AnimateEffect() {
        super(PresentationElements.animEffect);
    }

    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public AnimateEffect(final XmlPullParser parser) {
        super(parser);
    }

    public final String getFilter() {
        return filter;
    }

    @Override
    public final Hashtable getAttributes() {
        // Absent attributes are left out rather than written as empty values.
        final Hashtable attr = new Hashtable();

        if (filter != null) {
            attr.put("filter", filter);
        }
        if (prLst != null) {
            attr.put("prLst", prLst);
        }
        if (transition != null) {
            attr.put("transition", transition);
        }

        return attr;
    }

    @Override
    public final List getChildren() {
        final List ch = new ArrayList();

        if (cBhvr != null) {
            ch.add(cBhvr);
        }
        // The progress child is kept as a generic round-trip object without interpreting its
        // content.
        if (progress != null) {
            ch.add(progress);
        }

        return ch;
    }

    @Override
    protected final void applyAttribute(final String name, final String value, final String uri) {
        if (name.equals("filter")) {
            filter = value;
        } else if (name.equals("prLst")) {
            prLst = value;
        } else if (name.equals("transition")) {
            transition = value;
        }
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        if (child instanceof CommonBehavior) {
            cBhvr = (CommonBehavior) child;
        } else if (child.getQualifiedName().equals(PresentationElements.progress)) {
            progress = (XSLFRoundtripObject) child;
        }
    }

    public final String getTransition() {
        return transition;
    }
}
