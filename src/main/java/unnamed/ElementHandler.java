/*
 * Gives the default handling of one element while a part is read: an object is made at the start
 * tag and completed at the end tag. Subclasses replace these steps, and getTagName ties a handler
 * to its element.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Turns one kind of element into a model object while a part is read (see XmlObjectReader). The
 * plain handler keeps any element as an XPOIStubObject with its attributes, text and children.
 */
public class ElementHandler
{
	/**
	 * The element this handler is registered for; null for a handler that a reader hands out
	 * itself.
	 */
	public QualifiedName getTagName()
	{
		return null;
	}

	/**
	 * Builds the object for the start tag the parser stands on. A null result keeps no object: the
	 * element's inner elements are then read as children of the parent.
	 */
	public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent)
	{
		// Built while the parser stands on the start tag, before the element's body is read.
		return new XPOIStubObject(parser);
	}

	/**
	 * Called at the element's end tag, after its text and children have been read.
	 */
	public void finishElement(XmlPullParser parser, XPOIStubObject parent, XPOIStubObject parsed)
	{
		// A null object, as a subclass's parseElement may return, is skipped.
		if (parsed != null)
			parsed.parseBody();
	}
}
