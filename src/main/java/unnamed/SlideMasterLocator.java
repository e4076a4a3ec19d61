package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.SlideMaster;
import org.xmlpull.v1.XmlPullParser;

/**
 * Slide Master locator: walks up from the given object to the enclosing slide master.
 */
public final class SlideMasterLocator extends ElementHandler {

	/**
	 * Registered for the color map element.
	 */
	@Override
	public final QualifiedName getTagName() {
		return PresentationElements.clrMap;
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
		// Walks up the parent chain until a SlideMaster is reached. The parent must have one as an
		// ancestor; a null parent or a chain without one ends in a NullPointerException.
		while(!(parent instanceof SlideMaster)) {
			parent = parent.getParent();
		}

		// Creates no object; null is returned once the master is found.
		return null;
	}
}
