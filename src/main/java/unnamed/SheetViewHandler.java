/*
 * Converts a sheetView element into a sheet view. The base parser reads the attributes into a
 * delegate stub, each present attribute is parsed and copied onto a new view, and the view is
 * added to the enclosing sheet. Integer attributes go through Integer.parseInt and flags through
 * parseFlag, so malformed text throws NumberFormatException. The delegate stub is returned.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOISheetView;
import org.xmlpull.v1.XmlPullParser;

public final class SheetViewHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetView");

    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIStubObject delegateXPOIStubObject = super.parseElement(parser, parentXPOIStubObject);

        // Attributes that are absent keep whatever values create gave the view.
        XPOISheetView sheetView = XPOISheetView.create();
        String attr = delegateXPOIStubObject.getAttribute("colorId");

        if (attr != null)
        {
            sheetView.setColorId(Integer.parseInt(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("windowProtection");
        if (attr != null)
        {
            // Flags are read as integers with any non-zero value meaning true, e.g. "1" is true
            // and "0" false; the words "true" and "false" are also accepted.
            sheetView.setWindowProtection(parseFlag(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("showFormulas");
        if (attr != null)
        {
            sheetView.setShowFormulas(parseFlag(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("showGridLines");
        if (attr != null)
        {
            sheetView.setShowGridLines(parseFlag(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("showRowColHeaders");
        if (attr != null)
        {
            sheetView.setShowRowColHeaders(parseFlag(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("showZeros");
        if (attr != null)
        {
            sheetView.setShowZeros(parseFlag(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("rightToLeft");
        if (attr != null)
        {
            sheetView.setRightToLeft(parseFlag(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("tabSelected");
        if (attr != null)
        {
            sheetView.setTabSelected(parseFlag(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("showRuler");
        if (attr != null)
        {
            sheetView.setShowRuler(parseFlag(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("showOutlineSymbols");
        if (attr != null)
        {
            sheetView.setShowOutlineSymbols(parseFlag(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("defaultGridColor");
        if (attr != null)
        {
            sheetView.setDefaultGridColor(parseFlag(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("showWhiteSpace");
        if (attr != null)
        {
            sheetView.setShowWhiteSpace(parseFlag(attr));
        }

        // view and topLeftCell are copied as raw strings, with no parsing or check of their
        // content.
        attr = delegateXPOIStubObject.getAttribute("view");
        if (attr != null)
        {
            sheetView.setView(attr);
        }

        attr = delegateXPOIStubObject.getAttribute("topLeftCell");
        if (attr != null)
        {
            sheetView.setTopLeftCell(attr);
        }

        // zoomScale and zoomScaleNormal both call setZoomScale, so when both are present the later
        // one wins. For example, zoomScale 150 with zoomScaleNormal 100 leaves 100.
        attr = delegateXPOIStubObject.getAttribute("zoomScale");
        if (attr != null)
        {
            sheetView.setZoomScale(Integer.parseInt(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("zoomScaleNormal");
        if (attr != null)
        {
            sheetView.setZoomScale(Integer.parseInt(attr));
        }

        // The same order applies here: zoomScalePageLayoutView, read second, overrides
        // zoomScaleSheetLayoutView when both are given.
        attr = delegateXPOIStubObject.getAttribute("zoomScaleSheetLayoutView");
        if (attr != null)
        {
            sheetView.setZoomScalePageLayoutView(Integer.parseInt(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("zoomScalePageLayoutView");
        if (attr != null)
        {
            sheetView.setZoomScalePageLayoutView(Integer.parseInt(attr));
        }

        attr = delegateXPOIStubObject.getAttribute("workbookViewId");
        if (attr != null)
        {
            sheetView.setWorkbookViewId(Integer.parseInt(attr));
        }

        ((XPOISheet) parentXPOIStubObject).addSheetView(sheetView);

        // Before this return the parent is cast to a sheet with no check. A null parent throws
        // NullPointerException there, and another type throws ClassCastException, only after every
        // attribute was parsed.
        return delegateXPOIStubObject;
    }

    /**
     * Matching is case-sensitive. "TRUE" falls through to Integer.parseInt and throws
     * NumberFormatException, as does any other non-numeric text. Both "2" and "-1" count as true.
     */
    private static boolean parseFlag(String value)
    {
        if ("true".equals(value))
        {
            return true;
        }
        if ("false".equals(value))
        {
            return false;
        }
        return Integer.parseInt(value) != 0;
    }
}
