/*
 * Groups a sheet's views under one object, with parsing handed unchanged to the superclass.
 */
package org.apache.poi.xssf.usermodel;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;

public class XPOISheetViews extends XPOIStubObject
{
    /**
     * A raw List, so entries need a cast when read.
     */
    List sheetViewList;
    
    public XPOISheetViews()
    {
        XPOISheetView.create();
    }

    public static XPOISheetViews create()
    {
        return new XPOISheetViews();
    }

    @Override
    public final void parseBody()
    {
        super.parseBody();
    }
}
