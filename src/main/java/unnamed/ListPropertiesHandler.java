/*
 * Creates an XListProperties for each numPr element and hands it the shared parse context. Unlike
 * the ilvl and numId handlers, it returns the new object rather than null, and ListLevelHandler
 * and NumIdHandler write their values into an XListProperties parent.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XListProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles numPr elements
 */
public final class ListPropertiesHandler extends ElementHandler {
	private transient ParseContext2 relations;
	
    public ListPropertiesHandler (ParseContext2 relations) {
    	this.relations = relations;
    }
    
    /**
     * Gets the element name.
     */
    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "numPr");
    }

    /**
     * Create list properties object.
     */
    @Override
    public final XPOIStubObject parseElement(
        XmlPullParser parser,
        XPOIStubObject parent) {
        // A new object is built on every call, whatever the parent is.
        return new XListProperties(parser, relations);
    }
}
