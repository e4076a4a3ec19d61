package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handler for the spreadsheetml styleSheet root element.
 */
public final class StyleSheetHandler extends ElementHandler {

    /**
     * The name is interned once and shared by every instance, so a comparison against it can rely
     * on the shared instance.
     */
    private static QualifiedName styleSheetName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "styleSheet");
    private ExcelWorkbook styles;

    /**
     * Constructs a new StyleSheetHandler for the given workbook.
     */
    public StyleSheetHandler(ExcelWorkbook styles) {
        this.styles = styles;
    }

    /**
     * Returns the qualified name of the styleSheet element.
     */
    @Override
    public final QualifiedName getTagName() {
        return styleSheetName;
    }

    /**
     * Creates a new XPOIStubObject for the element and passes it to the workbook.
     */
    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlPullParser, XPOIStubObject xpoiStubObject) {
        // A fresh stub is built on every call. The workbook keeps the latest stub through
        // setContentTypes, so parsing a second styleSheet element replaces the first one.
        XPOIStubObject xpoiStubObject2 = new XPOIStubObject(xmlPullParser);
        styles.setContentTypes(xpoiStubObject2);
        return xpoiStubObject2;
    }
}
