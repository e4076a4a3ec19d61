/*
 * Holds a sheet's properties, of which only the tab color is kept, as an XPOITabcolor.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;

public class XPOISheetPr extends XPOIStubObject
{
  private XPOITabcolor tabColor;
  
  public final XPOITabcolor getTabColor() {
    return tabColor;
  }

  public final void setTabColor(XPOITabcolor tabColor)
  {
    this.tabColor = tabColor;
  }
}
