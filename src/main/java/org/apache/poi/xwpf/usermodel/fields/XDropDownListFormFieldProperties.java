/*
 * Holds a drop-down form field's entries in the order they were added, plus two indices, result
 * and default item, that callers set. Both indices start at -1, meaning not set, and nothing here
 * checks them against the list size.
 */
package org.apache.poi.xwpf.usermodel.fields;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XDropDownListFormFieldProperties extends XPOIStubObject
{

    private static final long serialVersionUID = 2879450895271500133L;
    /**
     * Raw list of the strings added through addListEntry; getListEntry returns this same list, so
     * changes made through it show up here.
     */
    private List listEntry = new ArrayList();
    /**
     * Stays -1 until setResult is called; a valid index would run from 0 to the list size minus
     * one.
     */
    private int result = -1;
    private int defaultListItemIndex = -1;

    public XDropDownListFormFieldProperties(XmlPullParser parser)
    {
        super(parser);
    }

    /**
     * @return the result
     */
    public final int getResult()
    {
        return result;
    }

    /**
     * @return the listEntry
     */
    public final List getListEntry()
    {
        return listEntry;
    }

    /**
     * @param result the result to set
     */
    public final void setResult( int result )
    {
        this.result = result;
    }

    public final void addListEntry( String value )
    {
        listEntry.add(value);
    }

    /**
     * @return the defaultListItemIndex
     */
    public final int getDefaultListItemIndex()
    {
        return defaultListItemIndex;
    }

    /**
     * @param defaultListItemIndex the defaultListItemIndex to set
     */
    public final void setDefaultListItemIndex( int defaultListItemIndex )
    {
        this.defaultListItemIndex = defaultListItemIndex;
    }
}
