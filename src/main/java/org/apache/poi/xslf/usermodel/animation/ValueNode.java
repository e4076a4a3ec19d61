/*
 * Abstract base for leaf elements that carry one val attribute. The raw string is stored as
 * parsed, returned by getValue and written back only when set, and the element never has children.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public abstract class   ValueNode extends AnimationNode
{
    private String  value;

    public ValueNode(QualifiedName name) { super(name); }
    public ValueNode(XmlPullParser xpp) { super(xpp); }

    public final String     getValue() { return value; }

    @Override
    public final Hashtable  getAttributes()
    {
        Hashtable   attrs   =   new Hashtable();
        if (value != null)
            attrs.put("val", value);
        return  attrs;
    }

    @Override
    public final List       getChildren() { return null; }

    /**
     * Overridden only to make parsing final for subclasses; the body is the inherited one.
     */
    @Override
    public final void       parseBody() { super.parseBody(); }

    @Override
    protected final  void   applyAttribute(String name, String val, String nsName)
    {
        if ("val".equals(name))
            value = val;
    }
    @Override
    protected final  void   onChildAdded(XPOIStubObject xs) {  }
};
