/*
 * Carries a table's id, display name, name, cell reference and total-row setting as strings. The
 * constructor only passes the parser to the superclass, so these fields stay null until their
 * setters run.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOITableData extends XPOIStubObject
{
    private String id;
    private String displayName;
    private String name;

    /**
     * Kept as reference text, not split into rows and columns.
     */
    private String reference;

    /**
     * A string rather than a boolean, so callers must read its text themselves.
     */
    private String totalRowShown;
    
    public XPOITableData(XmlPullParser parser)
    {
      super(parser);
    }

    public final String getReference()
    {
        return reference;
    }

    public final void setReference(String reference)
    {
        this.reference = reference;
    }

    public final String getId()
    {
        return id;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public final String getDisplayName()
    {
        return displayName;
    }

    public final void setTotalRowShown(String totalRowShown)
    {
        this.totalRowShown = totalRowShown;
    }

    public final String getTotalRowShown()
    {
        return totalRowShown;
    }   
}
