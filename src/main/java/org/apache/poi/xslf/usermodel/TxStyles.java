/*
 * Groups the title, body and other text styles with an extension list. onChildAdded stores each
 * incoming child in the field that matches its type, getChildren rebuilds the output from those
 * fields, and the getters expose them. The element carries no attributes: getAttributes returns
 * null and applyAttribute ignores input. A style that was never added stays null, both in its
 * getter and in the output.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.OtherStyle;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class TxStyles extends XSLFFullRoundtripContainer
{

    private ExtLst extLst;
    private TitleStyle titleStyle;
    private BodyStyle bodyStyle;
    private OtherStyle otherStyle;

    public TxStyles()
    {
        super(PresentationElements.txStyles);
    }

    public TxStyles(XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
    }

    @Override
    public final Hashtable getAttributes()
    {
        return null;
    }

    @Override
    public final List getChildren()
    {
        // Children are returned as title, body and other, then extLst, whatever their order in the
        // source.
        ArrayList arraylist = new ArrayList();
        if(titleStyle != null)
            arraylist.add(titleStyle);
        if(bodyStyle != null)
            arraylist.add(bodyStyle);
        if(otherStyle != null)
            arraylist.add(otherStyle);
        if(extLst != null)
            arraylist.add(extLst);
        return arraylist;
    }

    public final OtherStyle getOtherStyle()
    {
        return otherStyle;
    }

    public final BodyStyle getBodyStyle()
    {
        return bodyStyle;
    }

    public final TitleStyle getTitleStyle()
    {
        return titleStyle;
    }

    @Override
    protected final void applyAttribute(String attribute, String value, String namespace)
    {
    }

    @Override
    protected final void onChildAdded(XPOIStubObject childobject)
    {
        // Each test is separate rather than chained, so a child matching several types fills each
        // matching field. A later child of the same type replaces the earlier one, so only the
        // last is kept and written back.
        if(childobject instanceof ExtLst)
            extLst = (ExtLst)childobject;
        if(childobject instanceof TitleStyle)
            titleStyle = (TitleStyle)childobject;
        if(childobject instanceof BodyStyle)
            bodyStyle = (BodyStyle)childobject;
        if(childobject instanceof OtherStyle)
            otherStyle = (OtherStyle)childobject;
    }
}
