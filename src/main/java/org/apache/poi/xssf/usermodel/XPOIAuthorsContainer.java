/*
 * Gathers the "author" child elements of a spreadsheetml-namespace element into a list during
 * parseBody, then releases the raw children.
 */
package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIAuthorsContainer extends XPOIStubObject {
	private ArrayList authorsList = new ArrayList();

	public XPOIAuthorsContainer() {
	}

	public XPOIAuthorsContainer(XmlPullParser pullparser) {
		super(pullparser);
	}

	public final ArrayList getAuthorsList() {
		return authorsList;
	}

	@Override
	public final void parseBody() {
		super.parseBody();
		// An element in another namespace, or one with no children, leaves the list empty. The
		// cast below throws ClassCastException if a child named "author" was not built as an
		// XPOIAuthor.
		if (
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main".equals(getQualifiedName()
			.getNamespace()) && children != null) {
			for (XPOIStubObject object : (List<XPOIStubObject>) children) {
				if ("author".equals(object.getQualifiedName().getLocalName())) {
					XPOIAuthor xpoiauthor = (XPOIAuthor) object;
					authorsList.add(xpoiauthor);
				}
			}
		}
		// Children are released in every case, so after parsing the authors are reachable only
		// through getAuthorsList.
		children = null;
	}
	
}
