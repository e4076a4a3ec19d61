/*
 * Builds a HyperLink for each hyperlink element inside a paragraph and resolves its relationship
 * id to a target URL through the shared parse context. parseElement creates the link and copies
 * its attributes. finishElement later receives that same object as current. It adds the link to
 * the context's hyperlink list, registers it with its paragraph, and stamps the resulting field id
 * onto each child run.
 */
package unnamed;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.HyperLink;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.xmlpull.v1.XmlPullParser;

/**
 * Represents hyperlink elements in the document.
 */
public final class HyperLinkHandler extends ElementHandler {
    private final QualifiedName m_FullName;

    @Override
    public final QualifiedName getTagName() {
        return m_FullName;
    }

	/**
	 * Shared parse context: it supplies the package part whose relationships resolve ids, and it
	 * collects every finished hyperlink.
	 */
	private ParseContext2 relations;
	
	/**
	 * Initializes the components. 
	 */
	public HyperLinkHandler(ParseContext2 relations) {
		this.relations = relations;
		// Initialize the full name.
		this.m_FullName = 
			QualifiedName.intern(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", 
				"hyperlink");
	}
	
	/**
	 * Creates the hyperlink and reads its attributes.
	 */
	@Override
	public final XPOIStubObject parseElement (
			XmlPullParser parser,
			XPOIStubObject parent) {
		
		HyperLink hyperLink = new HyperLink(parser);
		// The cast requires the parent to be an XParagraph; any other parent throws
		// ClassCastException.
		hyperLink.setParagraph((XParagraph) parent);
		
		hyperLink.setAnchor(hyperLink.getAttribute("anchor"));
		hyperLink.setHistory(hyperLink.getAttribute("history"));
		hyperLink.setDocLocation(hyperLink.getAttribute("docLocation"));
		hyperLink.setTgtFrame(hyperLink.getAttribute("tgtFrame"));
		hyperLink.setToolTip(hyperLink.getAttribute("toolTip"));
		
		String id = hyperLink.getAttribute("id");
		if (id != null) {
			// Any exception during the relationship lookup is logged and leaves both url and id
			// unset, so parsing continues with a link that has no target.
			try {
				hyperLink.setUrl(relations.getPackagePart().getRelationships().getRelationship(id).getTarget());
				hyperLink.setId(id);
			} catch (Exception e) {
				AppLog.logException(e);
			}
		}
		
		
		return hyperLink;		
	}
		
	/**
	 * Registers the hyperlink and assigns its field id to the runs it contains.
	 */
	@Override
	public final void finishElement(
			XmlPullParser parser,
			XPOIStubObject parent,
			XPOIStubObject current) {
	
		HyperLink hyperLink = (HyperLink) current;
		relations.getHyperLinks().add(hyperLink);
		
		// The paragraph hands back a field id for this link, which is then written onto the runs
		// inside it to tie them to the link.
		int fieldId = hyperLink.getParagraph().addHyperLink(hyperLink);
		
		// Set the field id on the runs inside the hyperlink.
		if (current.getChildren() != null) {
			for (XPOIStubObject child : (List<XPOIStubObject>) current.getChildren()) {
				if (child instanceof XCharacterRun) 
					((XCharacterRun) child).setHyperlinkIndex(fieldId);
			}
		}
		
		hyperLink.finishParse();
		super.finishElement(parser, parent, current);
	}
	
}
