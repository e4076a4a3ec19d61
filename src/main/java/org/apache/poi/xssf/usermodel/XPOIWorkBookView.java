/*
 * Holds a workbook window's settings: position and size, active and first tab, scroll bar and tab
 * visibility, minimized state, tab ratio and date grouping in auto filters. Fields start with
 * scroll bars and tabs shown, not minimized, tabRatio 600 and autoFilterDateGrouping true; the
 * window numbers and tab indexes start at 0 and visibilty at null.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;

public class XPOIWorkBookView extends XPOIStubObject {
	
    private String visibilty;
    private int activeTab = 0;
    private int firstSheet = 0;
    private boolean showHorizontalScroll = true;
    private boolean showVerticalScroll = true;
    private boolean showSheetTabs = true;
    private int xWindow;
    private int yWindow;
    private int windowWidth;
    private int windowHeight;
    private boolean minimized = false;
    /**
     * A plain int, returned by getTabRatio with no scaling applied.
     */
    private int tabRatio = 600;
    private boolean autoFilterDateGrouping = true;
	    
    public final int getXWindow() {
      return xWindow;
    }
    
    public final String getVisibilty() {
      return visibilty;
    }
    
    public final boolean isShowVerticalScroll() {
      return showVerticalScroll;
    }

	public final int getYWindow() {
      return yWindow;
    }
    
    public final boolean isShowSheetTabs() {
      return showSheetTabs;
    }
    
    public final int getWindowWidth() {
      return windowWidth;
    }
    
    public final boolean isShowHorizontalScroll() {
      return showHorizontalScroll;
    }
    
    public final int getWindowHeight() {
      return windowHeight;
    }
    
    public final boolean isMinimized() {
      return minimized;
    }
    
    public final int getTabRatio() {
      return tabRatio;
    }
    
    public final boolean isAutoFilterDateGrouping() {
      return autoFilterDateGrouping;
    }
    
    public final int getFirstSheet() {
      return firstSheet;
    }

}
