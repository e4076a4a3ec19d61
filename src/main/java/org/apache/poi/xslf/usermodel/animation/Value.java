/*
 * Wraps a single value node child, keeping it in val during parsing and returning it as the only
 * child. The element writes no attributes of its own.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class Value extends AnimationNode
{
    private ValueNode    val;

    public Value()
    {
        super(PresentationElements.val);
    }

    public Value(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final Hashtable  getAttributes() { return null; }

    @Override
    public final List       getChildren()
    {
        ArrayList   children    =   new ArrayList();
        if (val != null)
            children.add(val);
        return  children;
    }

    public final ValueNode  getVal() { return val; }

    @Override
    protected final  void   applyAttribute(String name, String val, String nsName) { }
    @Override
    protected final  void   onChildAdded(XPOIStubObject xs)
    {
        // Children that are not value nodes are not stored, so they never appear in getChildren.
        if (xs instanceof ValueNode)
            val    =   (ValueNode)xs;
    }
};
