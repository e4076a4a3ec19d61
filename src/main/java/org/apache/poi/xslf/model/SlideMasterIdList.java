/*
 * Collects the relationship ids of slide master entries into slideMasterIds when parseBody runs.
 * Each child is read as a SlideId, so every child must be one.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class SlideMasterIdList extends XPOIStubObject {

	private ArrayList slideMasterIds;

	public SlideMasterIdList(XmlPullParser parser) {
		super(parser);
		// Stays empty until parseBody fills it.
		slideMasterIds = new ArrayList();
	}

	public final int getSlideMasterCount() {
		return slideMasterIds.size();
	}

	public final Iterable getSlideMasterIds() {
		return slideMasterIds;
	}

	@Override
	public final void parseBody() {
		super.parseBody();

		for (XPOIStubObject obj : (Iterable<XPOIStubObject>) this) {
			SlideId id = (SlideId) obj;
			slideMasterIds.add(id.getRelId());
		}

	}

}
