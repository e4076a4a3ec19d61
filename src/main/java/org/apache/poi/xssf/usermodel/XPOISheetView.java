/*
 * Stores the display settings of one sheet view, such as grid lines, formula and zero display,
 * right-to-left layout, zoom scales, the top-left cell and the owning workbook view. Instances
 * come only from create(), because the constructor is private. Most settings are wrapper types
 * left null until a setter runs, so a null getter result means the value was never given, not
 * false or 0. tabSelected and workbookViewId are the exceptions and start as FALSE and 0.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;

public class XPOISheetView extends XPOIStubObject
{
    /**
     * Each Boolean below has three states: null for unset, TRUE and FALSE.
     */
    private Boolean defaultGridColor;

    private Boolean rightToLeft;

    private Boolean showFormulas;

    private Boolean showGridLines;

    private Boolean showOutlineSymbols;

    private Boolean showRowColHeaders;

    private Boolean showRuler;

    private Boolean showWhiteSpace;

    private Boolean showZeros;

    /**
     * Kept as the raw reference string, with no parsing into row and column.
     */
    private String topLeftCell;

    /**
     * The view mode is stored as given, with no check against allowed names.
     */
    private String view;

    private Boolean windowProtection;

    /**
     * Zoom values are stored unchecked, and nothing here limits their range.
     */
    private Integer zoomScale;

    private Integer zoomScaleNormal;

    private Integer zoomScalePageLayoutView;

    private Integer zoomScaleSheetLayoutView;

    /**
     * Starts as FALSE instead of null, so a view that never set it reports false; setTabSelected
     * can still store null.
     */
    private Boolean tabSelected = Boolean.FALSE;

    /**
     * Starts at 0 and is returned unchanged until setWorkbookViewId replaces it.
     */
    private Integer workbookViewId = 0;

    private Integer colorId;
    
    /**
     * Private, so create() is the only way to build one outside this class.
     */
    private XPOISheetView()
    {
    }

    public static XPOISheetView create()
    {
        return new XPOISheetView();
    }

    public final void setRightToLeft(Boolean rightToLeft)
    {
        this.rightToLeft = rightToLeft;
    }

    public final void setShowFormulas(Boolean showFormulas)
    {
        this.showFormulas = showFormulas;
    }

    public final void setShowGridLines(Boolean showGridLines)
    {
        this.showGridLines = showGridLines;
    }

    public final void setShowOutlineSymbols(Boolean showOutlineSymbols)
    {
        this.showOutlineSymbols = showOutlineSymbols;
    }

    public final void setShowRowColHeaders(Boolean showRowColHeaders)
    {
        this.showRowColHeaders = showRowColHeaders;
    }

    public final void setShowRuler(Boolean showRuler)
    {
        this.showRuler = showRuler;
    }

    public final void setShowWhiteSpace(Boolean showWhiteSpace)
    {
        this.showWhiteSpace = showWhiteSpace;
    }

    public final void setShowZeros(Boolean showZeros)
    {
        this.showZeros = showZeros;
    }

    public final void setTabSelected(Boolean tabSelected)
    {
        this.tabSelected = tabSelected;
    }

    public final void setWindowProtection(Boolean windowProtection)
    {
        this.windowProtection = windowProtection;
    }

    public final Boolean getDefaultGridColor()
    {
        return defaultGridColor;
    }

    public final Integer getColorId()
    {
        return colorId;
    }

    public final String getTopLeftCell()
    {
        return topLeftCell;
    }

    @Override
    public final void parseBody()
    {
        // Adds nothing to the inherited parsing; the override only delegates.
        super.parseBody();
    }

    public final void setColorId(Integer colorId)
    {
        this.colorId = colorId;
    }

    public final void setTopLeftCell(String topLeftCell)
    {
        this.topLeftCell = topLeftCell;
    }

    public final Boolean getRightToLeft()
    {
        return rightToLeft;
    }

    public final Integer getWorkbookViewId()
    {
        return workbookViewId;
    }

    public final String getView()
    {
        return view;
    }

    public final void setWorkbookViewId(Integer workbookViewId)
    {
        this.workbookViewId = workbookViewId;
    }

    public final void setView(String view)
    {
        this.view = view;
    }

    public final Boolean getShowFormulas()
    {
        return showFormulas;
    }

    public final Integer getZoomScale()
    {
        return zoomScale;
    }

    public final void setZoomScale(Integer zoomScale)
    {
        this.zoomScale = zoomScale;
    }

    public final Boolean getShowGridLines()
    {
        return showGridLines;
    }

    public final Integer getZoomScaleNormal()
    {
        return zoomScaleNormal;
    }

    public final void setZoomScalePageLayoutView(Integer zoomScalePageLayoutView)
    {
        this.zoomScalePageLayoutView = zoomScalePageLayoutView;
    }

    public final Boolean getShowOutlineSymbols()
    {
        return showOutlineSymbols;
    }

    public final Integer getZoomScalePageLayoutView()
    {
        return zoomScalePageLayoutView;
    }

    public final Boolean getShowRowColHeaders()
    {
        return showRowColHeaders;
    }

    public final Integer getZoomScaleSheetLayoutView()
    {
        return zoomScaleSheetLayoutView;
    }

    public final Boolean getShowRuler()
    {
        return showRuler;
    }

    public final Boolean getShowWhiteSpace()
    {
        return showWhiteSpace;
    }

    public final Boolean getShowZeros()
    {
        return showZeros;
    }

    public final Boolean getTabSelected()
    {
        return tabSelected;
    }

    public final Boolean getWindowProtection()
    {
        return windowProtection;
    }

    public final void setDefaultGridColor(Boolean defaultGridColorId)
    {
        // Stores the value read back by getDefaultGridColor, which is kept apart from colorId.
        this.defaultGridColor = defaultGridColorId;
    }
}
