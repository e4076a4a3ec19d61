/*
 * Handles xf elements but acts only on those directly inside cellXfs. Each such element gets a new
 * CellStyleData, which is added to the XPOICellFormatsContainer instance and remembered in a
 * static field. finishElement then applies the element's attributes to that stored style.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOICellFormatsContainer;
import org.xmlpull.v1.XmlPullParser;

public final class XfParser extends ElementHandler {
    private static final QualifiedName  tag;
    private static CellStyleData   cellFormats;

    static {
        tag = QualifiedName.intern(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "xf");
    }

    @Override
    public final QualifiedName getTagName() {
        return XfParser.tag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject parent) {
    	XPOIStubObject element = super.parseElement(parser, parent);

        // parent must be non-null, or getQualifiedName throws NullPointerException. An xf under
        // any other parent creates no style and returns null.
        final QualifiedName name = parent.getQualifiedName();

        if ((name != null) && name.getLocalName().equals("cellXfs")) {
            final CellStyleData cf = new CellStyleData();

            XPOICellFormatsContainer.getInstance().addCellStyle(cf);
            XfParser.cellFormats = cf;
        }else{
        	element = null;
        }

        return element;
    }
	
	@Override
	public final void finishElement(final XmlPullParser parser, final XPOIStubObject elementStart, final XPOIStubObject element) {
		// Before any xf inside cellXfs has been parsed, the field is null and nothing is applied.
		if (XfParser.cellFormats != null) {
			XfParser.cellFormats.applyXmlAttributes(element);
		}
	}
}
