package org.apache.poi.xslf.model.effect.color;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

/**
 * Base for color transforms whose only attribute is an integer val; such elements never have
 * children.
 */
public abstract class ColorEffect
    extends XSLFFullRoundtripContainer
{
    /**
     * Null means the val attribute was absent, and then it is left out on output.
     */
    protected Integer val;

    public ColorEffect(QualifiedName pName)
    {
        super(pName);
    }

    public ColorEffect(XmlPullParser pParser)
    {
        super(pParser);
    }

    /**
     * @return Returns the val.
     */
    public final Integer getVal()
    {
        return this.val;
    }

    /**
     * @return the attributes of this element, keyed by name
     */
    @Override
    public Hashtable getAttributes()
    {
        // A fresh table is built on each call, so callers may change it freely.
        Hashtable lResult = new Hashtable();
        if (this.val != null)
        {
            lResult.put("val", this.val.toString());
        }
        return lResult;
    }

    /**
     * @return the child elements of this element
     */
    @Override
    public List getChildren()
    {
        // Returns null rather than an empty list, since these elements have no children.
        return null;
    }

    /**
     * @param pVal The val to set.
     */
    public final void setVal(Integer pVal)
    {
        this.val = pVal;
    }

    /**
     * Applies an attribute value to this element.
     */
    @Override
    protected void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
        // Attribute names are matched without the namespace, so a val in any namespace is taken.
        if (pName.equals("val"))
        {
            // A value that is not an integer throws NumberFormatException and stops the parse.
            this.val = Integer.parseInt(pValue);
        }
    }

    /**
     * Keeps a child element.
     */
    @Override
    protected void onChildAdded(XPOIStubObject pChild)
    {
    }
}
