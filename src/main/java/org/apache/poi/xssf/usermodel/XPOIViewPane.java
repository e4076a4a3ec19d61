/*
 * Holds a sheet pane's state: the active pane name, the first visible row and column, the
 * horizontal and vertical split positions and a pane state string. The active pane is stored as
 * its name, and getActivePane and setActivePane convert it to and from a byte code.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;

public class XPOIViewPane extends XPOIStubObject
{
    private String activePaneValue;
    private int leftVisibleCellColumn;
    private String viewPaneState;
    private int topVisibleCellRow;
    private double ySplit;
    private double xSplit;
    
    public final byte getActivePane() {
      byte result = 0;
      // A missing name gives 0, the same code as bottomRight.
      if(activePaneValue == null) {
        return result;
      }
      // Names match case-sensitively: bottomLeft 2, bottomRight 0, topLeft 3, topRight 1. An
      // unrecognised name also ends at 0.
      if(activePaneValue.equals("bottomLeft")) {
        result = 2;
      } else if(activePaneValue.equals("bottomRight")) { 
    	result = 0;
      } else if(activePaneValue.equals("topLeft")) {
        result = 3;
      } else if(activePaneValue.equals("topRight")){
        result = 1;
      }
      return result;
    }

    public final double getXSplit() {
      return xSplit;
    }
    
    public final int getLeftVisibleCellColumn() {
      return leftVisibleCellColumn;
    }

    public final String getActivePaneValue() {
      return activePaneValue;
    }
    
    public final void setActivePane(byte activePaneVal) {
      // The inverse of getActivePane: for example, 3 stores topLeft, which reads back as 3. Codes
      // outside 0 to 3 leave the stored name unchanged.
      if(2 == activePaneVal) {
        activePaneValue = "bottomLeft";
      } else if(activePaneVal == 0) { 
    	activePaneValue = "bottomRight";
      } else if(3 == activePaneVal) { 
    	activePaneValue = "topLeft";
      } else if(1 == activePaneVal){ 
    	activePaneValue = "topRight";
      }	    	
    }
    
    public final void setXSplit(double xSplit) {
      this.xSplit = xSplit;
    }
    
    public final void setLeftVisibleCellColumn(int leftVisibleCellColumn) {
      this.leftVisibleCellColumn = leftVisibleCellColumn;
    }

    public final void setActivePaneValue(String activePaneValue) {
      this.activePaneValue = activePaneValue;
    }

    public final double getYSplit() {
      return ySplit;
    }

    public final int getTopVisibleCellRow() {
      return topVisibleCellRow;
    }

    public final String getViewPaneState() {
      return viewPaneState;
    }

    public final void setYSplit(double ySplit) {
      this.ySplit = ySplit;
    }

    public final void setTopVisibleCellRow(int topVisibleCellRow) {
      this.topVisibleCellRow = topVisibleCellRow;
    }

    public final void setViewPaneState(String viewPaneState) {
      this.viewPaneState = viewPaneState;
    }
}
