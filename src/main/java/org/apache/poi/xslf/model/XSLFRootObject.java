/*
 * A top-level part object that keeps the attributes and children it does not interpret, so they
 * can be written back, and that can save itself to a file. Replayed attributes are stored as
 * RoundtripPart entries and rebuilt into a name-to-value table on request. Replayed children go
 * into parsedChildren. save marshals the whole object to the path set beforehand with setPath.
 */
package org.apache.poi.xslf.model;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.EscherShapeUtils;
import unnamed.QualifiedName;
import unnamed.RoundtripPart;
import unnamed.XmlMarshaller;

public class XSLFRootObject
extends XSLFFullRoundtripContainer
{
    private ArrayList nonParsedAttributes = new ArrayList();
    private ArrayList parsedChildren = new ArrayList();
    public String path;

    public XSLFRootObject(final QualifiedName aFullName)
    {
        super(aFullName);
    }

    public XSLFRootObject(final XmlPullParser r_PartList)
    {
        super(r_PartList);
    }

    @Override
    public Hashtable getAttributes()
    {
        final Hashtable h_Attrs = new Hashtable();
        for (Object r_Attr : nonParsedAttributes)
        {
            final RoundtripPart aPart = (RoundtripPart) r_Attr;
            // A prefixed attribute is keyed as "prefix:name"; for example, prefix r and name id
            // give "r:id".
            if (!aPart.relationId.equals(""))
            {
                h_Attrs.put(aPart.relationId + ":" + aPart.partName, aPart.contentType);
            }
            else
            {
                h_Attrs.put(aPart.partName, aPart.contentType);
            }
        }
        return h_Attrs;
    }

    @Override
    public List getChildren()
    {
        // Before parseBody this is the parse-time list. Once that list is cleared, it is the
        // children replayed through onChildAdded.
        return children != null ? children : parsedChildren;
    }

    public final void setPath(final String aPath)
    {
        path = aPath;
    }

    @Override
    protected void applyAttribute(final String aName, final String aValue, final String aNameSpace)
    {
        nonParsedAttributes.add(new RoundtripPart(this, aName, aValue, aNameSpace));
    }

    @Override
    public final void parseStart(final XmlPullParser r_PartList)
    {
    }

    @Override
    protected void onChildAdded(final XPOIStubObject r_Child)
    {
        parsedChildren.add(r_Child);
    }

    @Override
    protected void onCloned()
    {
        // Gives the copy its own list before clone refills it, instead of sharing the original's
        // list.
        parsedChildren = new ArrayList();
    }

    public final void save() throws IOException
    {
        // Without a path nothing is opened, and FileNotFoundException is thrown.
        if (path == null)
        {
            throw new FileNotFoundException("Marshalling path is not specified.");
        }
        FileOutputStream strm = null;
        try
        {
            strm = new FileOutputStream(path);
            final XmlMarshaller marshaller = XmlMarshaller.getInstance();
            marshaller.writeDocument(this, strm);
        }
        finally
        {
            // Runs whether or not writing succeeds. strm is still null if opening the file failed.
            EscherShapeUtils.closeOutputStream(strm);
        }
    }
}
