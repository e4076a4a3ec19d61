/*
 * Represents one slide entry: a numeric id and a relationship id, kept both as fields and as
 * element attributes. One constructor builds a new entry from values, the other reads both values
 * from the parser.
 */
package org.apache.poi.xslf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class SlideId extends XPOIStubObject {

	private String id;

	private String relId;

	public SlideId(String id, String relId) {
		super(PresentationElements.sldId);
		this.id = id;
		this.relId = relId;

		// r:id is added before id, so it comes first in the attribute set; id is skipped when
		// null.
		addAttribute("r:id", relId);

		if (this.id != null) {
			addAttribute("id", this.id);
		}
	}

	public SlideId(XmlPullParser parser) {
		super(parser);

		if (attributes != null) {
			// Any attributes already present are dropped and rebuilt from the two values read
			// below.
			attributes.clear();
		}

		id = parser.getAttributeValue("", "id");
		// The relationship id is looked up in the relationships namespace, and the plain id with
		// no namespace.
		relId = parser.getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

		addAttribute("r:id", relId);

		if (id != null) {
			addAttribute("id", id);
		}
	}

	public final String getId() {
		return id;
	}

	public final String getRelId() {
		return relId;
	}

}
