/*
 * Ordered container of Path children: onChildAdded appends each Path to pathes, and getChildren
 * returns them in arrival order in a new list. It has no attributes, so getAttributes returns null
 * and applyAttribute ignores its input, while onCloned gives the object its own empty list.
 */
package org.apache.poi.xslf.model.geom;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class PathLst
    extends XSLFFullRoundtripContainer
{
    /**
     * getPaths hands out this list itself, so edits made through it change what getChildren later
     * returns.
     */
    private ArrayList pathes = new ArrayList();

    public PathLst()
    {
        super(DrawingMlNames.pathLstName);
    }

    public PathLst(XmlPullParser pParser)
    {
        super(pParser);
    }

    /**
     * @return Returns the pathes.
     */
    public final ArrayList getPaths()
    {
        return this.pathes;
    }

    @Override
    public final Hashtable getAttributes()
    {
        return null;
    }

    @Override
    public final List getChildren()
    {
        ArrayList lResult = new ArrayList();
        // A copy, so callers of getChildren cannot alter pathes.
        lResult.addAll(this.pathes);
        return lResult;
    }

    @Override
    protected final void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
    }

    /**
     * Resets the list of paths.
     */
    @Override
    protected final void onCloned()
    {
        // Gives this object its own empty list, so Paths added here afterwards never reach another
        // object's list.
        this.pathes = new ArrayList();
    }

    @Override
    protected final void onChildAdded(XPOIStubObject pChild)
    {
        // Children other than Path are not stored.
        if (pChild instanceof Path)
        {
            this.pathes.add(((Path) pChild));
        }
    }
}
