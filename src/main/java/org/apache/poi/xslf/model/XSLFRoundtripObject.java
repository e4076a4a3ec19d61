/*
 * A generic parsed element that keeps its children and records the namespace prefixes declared on
 * it. When it receives a child that is not itself a roundtrip object, it also passes that child up
 * to the nearest ancestor that is not one. That way typed objects nested in generic markup still
 * reach a typed parent. parseStart records the namespaces after the superclass start handling.
 */
package org.apache.poi.xslf.model;

import java.util.HashMap;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppLog;

public final class XSLFRoundtripObject
extends XPOIStubObject
{
    /**
     * Maps prefix to URI for declarations on this element; null when there are none.
     */
    private transient HashMap namespaces;

    public XSLFRoundtripObject(final XmlPullParser r_PartList)
    {
        super(r_PartList);
    }

    public final HashMap getNamespaces()
    {
        return namespaces;
    }

    @Override
    public final void addChild(final XPOIStubObject r_Child)
    {
        if (r_Child == null)
        {
            return;
        }
        super.addChild(r_Child);
        if (!(r_Child instanceof XSLFRoundtripObject))
        {
            // Hand the child on to the nearest ancestor that is not a roundtrip object
            XPOIStubObject parent = getParent();
            // This assumes such an ancestor exists. If none does, parent ends as null and the call
            // below fails.
            while (parent instanceof XSLFRoundtripObject)
            {
                parent = parent.getParent();
            }
            parent.addChild(r_Child);
        }
    }

    @Override
    public final void parseStart(final XmlPullParser r_PartList)
    {
        super.parseStart(r_PartList);
        try
        {
            // Same depth window as in XSLFFullRoundtripContainer: only the declarations made on
            // this element are read.
            int s = r_PartList.getNamespaceCount(r_PartList.getDepth() - 1);
            int e = r_PartList.getNamespaceCount(r_PartList.getDepth());
            if (s < e)
            {
                namespaces = new HashMap();
            }
            for (; s < e; ++s)
            {
                final String aPrefix = r_PartList.getNamespacePrefix(s);
                final String aNS = r_PartList.getNamespaceUri(s);
                if (aPrefix != null)
                {
                    // Prefixes without a URI mapping are skipped, and the default namespace has a
                    // null prefix.
                    namespaces.put(aPrefix, aNS);
                }
            }
        }
        catch (XmlPullParserException e)
        {
            AppLog.errorMessage("XPOIRoundtripObject parse:" + e);
        }
    }
}
