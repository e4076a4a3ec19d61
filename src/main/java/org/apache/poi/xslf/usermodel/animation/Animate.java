package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Animates changes in properties over time.
 */
public class Animate extends AnimationBehavior {
    /** The behavior end point value. */
    private String to;
    /** Specifies the beginning of the behavior. */
    private String from;
    /** Specifies the relative ending value for the animation. */
    private String by;
    /** Specifies the value type of the from, to and by attributes. */
    private String valueType;
    /** Specifies the calculation mode. */
    private String calcmode;
    /**
     * Time Animation Values.
     */
    private TavLst tavLst;

    /**
     * Creates a new instance with the "anim" tag name.
     */
    public Animate() {
        super(PresentationElements.anim);
    }

    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public Animate(final XmlPullParser parser) {
        super(parser);
    }

    public final String getTo() {
        return to;
    }

    @Override
    public final Hashtable getAttributes() {
        // Each attribute is written only when it was set, so a round trip emits no empty
        // attributes for ones absent from the source.
        final Hashtable attr = new Hashtable();

        if (by != null) {
            attr.put("by", by);
        }

        if (calcmode != null) {
            attr.put("calcmode", calcmode);
        }
        if (from != null) {
            attr.put("from", from);
        }
        if (to != null) {
            attr.put("to", to);
        }
        if (valueType != null) {
            attr.put("valueType", valueType);
        }

        return attr;
    }

    @Override
    public final List getChildren() {
        final List ch = new ArrayList();

        // Common behavior goes first, then the value list, and that order is the child order
        // written back out.
        if (cBhvr != null) {
            ch.add(cBhvr);
        }
        if (tavLst != null) {
            ch.add(tavLst);
        }

        return ch;
    }

    public final TavLst getTavLst() {
        return tavLst;
    }

    @Override
    protected final void applyAttribute(final String name, final String value, final String uri) {
        // Any attribute name not listed here is ignored and so is dropped from the attribute map.
        if (name.equals("by")) {
            by = value;
        } else if (name.equals("calcmode")) {
            calcmode = value;
        } else if (name.equals("from")) {
            from = value;
        } else if (name.equals("to")) {
            to = value;
        } else if (name.equals("valueType")) {
            valueType = value;
        }
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        // A later child of the same type replaces the earlier one, so only the last is kept.
        if (child instanceof CommonBehavior) {
            cBhvr = (CommonBehavior) child;
        } else if (child instanceof TavLst) {
            tavLst = (TavLst) child;
        }
    }

    public final String getBy() {
        return by;
    }

    public final String getFrom() {
        return from;
    }
}
