/*
 * Base for elements that turn parsed XML into typed fields. The parser constructor records the
 * qualified name, each attribute as a RoundtripPart, and the prefixes newly declared on the
 * element. parseBody later hands each attribute to applyAttribute and each recorded child to
 * onChildAdded, then clears both lists so the subclass fields are what remains. Subclasses supply
 * getChildren for output, and clone rebuilds the copy's children from that view.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppLog;
import unnamed.QualifiedName;
import unnamed.RoundtripPart;

/**
 * A container that copies the element's attributes and any namespace declarations out of the
 * parser when it is built. It replays them to subclasses in parseBody and then drops them.
 */
public abstract class XSLFFullRoundtripContainer
extends XSLFRoundtripContainer
{
    /**
     * Null when the element had no attributes, and again after parseBody. It hides the superclass
     * field of the same name, which parseBody clears separately.
     */
    protected ArrayList attributes;
    /**
     * Maps prefix to URI for namespaces declared on this element only; null when it declares none.
     */
    private HashMap namespaces;

    public XSLFFullRoundtripContainer(final QualifiedName aFullName)
    {
        super(aFullName);
    }

    public XSLFFullRoundtripContainer(final XmlPullParser r_PartList)
    {
        m_FullName = QualifiedName.intern(r_PartList.getNamespace(), r_PartList.getName());
        final int attrCount = r_PartList.getAttributeCount();
        if (attrCount != 0)
        {
            attributes = new ArrayList();
            for (int i = 0; i < attrCount; ++i)
            {
                String r_AttrPrefix = r_PartList.getAttributePrefix(i);
                // The RoundtripPart fields are reused: partName holds the attribute name,
                // contentType its value, and relationId its prefix, or "" when there is none.
                attributes.add(new RoundtripPart(this, r_PartList.getAttributeName(i).intern(), r_PartList.getAttributeValue(i).intern(), r_AttrPrefix != null ? r_AttrPrefix.intern() : ""));
            }
        }
        try
        {
            // The namespace counts at the parent depth and at this depth bound the declarations
            // made on this element itself. For example, counts 2 and 5 mean entries 2, 3 and 4 are
            // new here.
            int s = r_PartList.getNamespaceCount(r_PartList.getDepth() - 1);
            int e = r_PartList.getNamespaceCount(r_PartList.getDepth());
            if (s < e)
            {
                namespaces = new HashMap();
            }
            for (; s < e; ++s)
            {
                String aPrefix = r_PartList.getNamespacePrefix(s);
                final String aNS = r_PartList.getNamespaceUri(s);
                // The default namespace has a null prefix and is not stored.
                if (aPrefix != null)
                {
                    namespaces.put(aPrefix, aNS);
                }
            }
        }
        catch (XmlPullParserException e1)
        {
            AppLog.errorMessage("AlternateContent parse:" + e1);
        }
    }

    public final HashMap getNamespaces()
    {
        return namespaces;
    }

    @Override
    public abstract List getChildren();

    @Override
    public void parseBody()
    {
        // The superclass parse runs first. Attributes are then applied before children, so
        // onChildAdded can rely on fields that applyAttribute has set.
        super.parseBody();
        if (attributes != null)
        {
            for (Object r_Attr : attributes)
            {
                final RoundtripPart aPart = (RoundtripPart) r_Attr;
                applyAttribute(aPart.partName, aPart.contentType, aPart.relationId);
            }
        }
        if (children != null)
        {
            for (XPOIStubObject r_Child : (List<XPOIStubObject>) children)
            {
                onChildAdded(r_Child);
            }
        }
        // After this clearing, a second parseBody call has no attributes or children left to
        // apply.
        if (attributes != null)
        {
            attributes.clear();
            attributes = null;
        }
        if (super.attributes != null)
        {
            super.attributes.clear();
            super.attributes = null;
        }
        if (children != null)
        {
            children.clear();
            children = null;
        }
    }

    @Override
    public final void addAttribute(final String aName, final String aValue)
    {
        // Queued like parsed attributes, with an empty prefix. It takes effect only if parseBody
        // runs after it.
        if (attributes == null)
        {
            attributes = new ArrayList();
        }
        attributes.add(new RoundtripPart(this, aName.intern(), aValue.intern(), ""));
    }

    protected abstract void applyAttribute(String aName, String aValue, String aNameSpace);

    protected abstract void onChildAdded(XPOIStubObject r_Child);

    /**
     * Runs on the copy before its children are added, so a subclass can replace collections the
     * shallow copy would otherwise share with the original.
     */
    protected void onCloned()
    {
    }

    @Override
    public Object clone()
    {
        XSLFFullRoundtripContainer object;
        try
        {
            object = (XSLFFullRoundtripContainer) super.clone();
            object.onCloned();
            // The children come from the subclass's getChildren view, which still has them after
            // the parse-time lists are cleared.
            final List l_List = getChildren();
            if (l_List != null)
            {
                for (Object r_Child : l_List)
                {
                    final XPOIStubObject r_Object = (XPOIStubObject) ((XPOIStubObject) r_Child).clone();
                    r_Object.setParent(object);
                    object.onChildAdded(r_Object);
                }
            }
        }
        catch (CloneNotSupportedException e)
        {
            AppLog.logError("Clone " + "error.", e);
            // A clone failure is logged and returns null instead of throwing.
            return null;
        }
        return object;
    }
}
