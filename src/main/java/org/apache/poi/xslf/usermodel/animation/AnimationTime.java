package org.apache.poi.xslf.usermodel.animation;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

/**
 * Base class for animation value addressing by absolute/relative time.
 */
public abstract class AnimationTime extends AnimationNode {
    /**
     * Instant addressing value.
     */
    private Integer value;

    /**
     * Creates a new instance.
     * @param name The qualified name.
     */
    public AnimationTime(final QualifiedName name) {
        super(name);
    }

    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public AnimationTime(final XmlPullParser parser) {
        super(parser);
    }

    public final Integer getValue() {
        return value;
    }

    public abstract boolean isPercent();

    @Override
    public final Hashtable getAttributes() {
        final Hashtable attr = new Hashtable();
        // This throws NullPointerException if val was never read, so every instance needs a val
        // attribute before it is written out.
        attr.put("val", value.toString());
        return attr;
    }

    @Override
    public final List getChildren() {
        // Time values have no children, and null is returned rather than an empty list.
        return null;
    }

    @Override
    protected final void applyAttribute(final String name, final String value, final String uri) {
        if (name.equals("val")) {
            // Integer.parseInt throws on a non-integer val, so decimal time values are rejected.
            this.value = Integer.parseInt(value);
        }
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
    }
}
