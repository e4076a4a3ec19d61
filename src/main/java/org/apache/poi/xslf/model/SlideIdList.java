/*
 * Keeps the ordered slide entries as children and mirrors their relationship ids in slideIds.
 * Every change to the children, whether moving, inserting or removing, clears that list and reruns
 * parseBody to rebuild it. This keeps the two lists in the same order.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class SlideIdList extends XPOIStubObject {

	/**
	 * Holds relationship id strings, not SlideId objects.
	 */
	private ArrayList slideIds;

	public SlideIdList(XmlPullParser parser) {
		super(parser);
		slideIds = new ArrayList();
	}

	public final int getSlideCount() {
		return slideIds.size();
	}

	public final Iterable getSlideIds() {
		return slideIds;
	}

	/**
	 * Counts only SlideId children. A negative position, or one past the last entry, throws
	 * IndexOutOfBoundsException.
	 */
	public final String getRelIdAt(int position) {
		int sldNum = 0;
		for (XPOIStubObject obj : (Iterable<XPOIStubObject>) this) {
			if (obj instanceof SlideId) {
				if (sldNum == position) {
					return ((SlideId) obj).getRelId();
				} else {
					sldNum++;
				}
			}
		}

		throw new IndexOutOfBoundsException("No slide at index " + position);
	}

	@Override
	public final void parseBody() {
		super.parseBody();

		for (XPOIStubObject obj : (Iterable<XPOIStubObject>) this) {
			// Every child is expected to be a SlideId.
			SlideId id = (SlideId) obj;
			slideIds.add(id.getRelId());
		}
	}

	public final void moveSlide(int from, int to) {
		// from and to are positions in the children list, and to applies to the list after the
		// removal: with A, B, C, moveSlide(0, 2) gives B, C, A.
		XPOIStubObject obj = (XPOIStubObject) children.remove(from);
		children.add(to, obj);

		slideIds.clear();
		parseBody();
	}

	public final void insertSlide(int index, String relId) {
		int max = 0;

		// the new slide gets an id one above the highest existing one
		for (XPOIStubObject obj : (Iterable<XPOIStubObject>) this) {
			if (obj instanceof SlideId) {
				SlideId id = (SlideId) obj;
				max = Math.max(max, Integer.parseInt(id.getId()));
			}
		}
		// With ids 256 and 257 the new entry gets 258, and with no entries it gets 1. Every
		// existing id must parse as an integer.
		children.add(index, new SlideId(Integer.toString(++max), relId));

		slideIds.clear();
		parseBody();
	}

	public final void removeSlide(String relId) {
		int index = 0;

		for (XPOIStubObject obj : (Iterable<XPOIStubObject>) this) {
			if (!(obj instanceof SlideId)) {
				continue;
			}

			SlideId id = (SlideId) obj;
			if (id.getRelId().equals(relId)) {
				break;
			}
			index++;
		}

		// index is the number of SlideId children that come before the first entry whose relId
		// matches.
		children.remove(index);

		slideIds.clear();
		parseBody();
	}

}
