/*
 * Creates an XParagraph for each p element and passes it the package context and the shared parse
 * context. The paragraph is returned rather than null, and HyperLinkHandler expects exactly this
 * type as its parent.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.xmlpull.v1.XmlPullParser;

public class ParagraphHandler2 extends ElementHandler {
	private PackageContext context;
	/**
	 * Protected, so subclasses can reach the shared parse context.
	 */
	protected ParseContext2 relations;
    private StyleRegistry numbering;
    
	public
	ParagraphHandler2(
		PackageContext context,
		ParseContext2 relations,
		StyleRegistry numbering) {
		
		this.context = context;
		this.relations = relations;
        this.numbering = numbering;
	}
	
    @Override
    public QualifiedName getTagName() {
        return QualifiedName.intern(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "p");
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
        return new XParagraph(parser, context, relations);
    }

}
