/*
 * Keeps a generic element tree: attributes in a Hashtable, children in a raw list, and the parent
 * as a back link that addChild sets. setProperty and addChild work together so that white space
 * used only for layout never survives as text. getChildCount, iterator and both getChild methods
 * go through getChildren, so they see a subclass's overriding list. The calls run in order:
 * parseStart, addChild, setProperty for text, parseBody, then finishParse. After finishParse every
 * attribute reads as null, the text included.
 */
package org.apache.poi.commonxml.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

/**
 * Base of every OOXML model object: one element of a part, with its qualified name, its
 * attributes (local name to value; element text is kept under the key "text"), its parent and its
 * child elements.
 *
 * Reading: a reader (unnamed.XmlObjectReader) asks an ElementHandler for each start tag; the
 * handler builds the object through the parser constructor, which reads the start tag through
 * parseStart. The reader then adds it to its parent with addChild, reads its content (text through
 * setProperty, child elements recursively) and, at the end tag, the handler calls parseBody, where
 * subclasses turn attributes and children into fields. finishParse then drops what was only needed
 * while parsing.
 *
 * Writing: writers read getQualifiedName, getAttributes and getChildren; subclasses that keep
 * their data in fields override the last two to hand back what is to be written.
 */
public class XPOIStubObject implements Cloneable, Serializable, Iterable<XPOIStubObject>
{
	private static final long serialVersionUID = 1L;

	protected QualifiedName m_FullName;
	/**
	 * Transient, so a deserialized object has no parent until setParent or addChild gives it one.
	 */
	protected transient XPOIStubObject parent;
	/**
	 * Raw list of XPOIStubObject; it stays null until the first addChild, and callers read null as
	 * no children.
	 */
	protected List children;
	/**
	 * Also null until the first addAttribute; the element's text lives here too, so dropping the
	 * table drops the text.
	 */
	protected Hashtable attributes;

	public XPOIStubObject() {}

	public XPOIStubObject(QualifiedName fullName)
	{
		m_FullName = fullName;
	}

	/**
	 * Builds the object from the start tag the parser stands on.
	 */
	public XPOIStubObject(XmlPullParser parser)
	{
		parseStart(parser);
	}

	/**
	 * Reads the element name and its attributes from the start tag the parser stands on. Reading
	 * the same start tag again gives the same table.
	 */
	public void parseStart(XmlPullParser parser)
	{
		m_FullName = QualifiedName.intern(parser.getNamespace(), parser.getName());
		// Attributes go in parser order, so a later attribute of the same name overwrites an
		// earlier one in the table.
		int count = parser.getAttributeCount();
		for (int i = 0; i < count; i++)
			addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
	}

	/**
	 * Puts an attribute by its local name; an attribute of the same name is replaced.
	 */
	public void addAttribute(String name, String value)
	{
		if (attributes == null)
			attributes = new Hashtable();
		// Hashtable refuses null keys and values, so a null name or value throws
		// NullPointerException here; setProperty avoids this by returning early on a null value.
		attributes.put(name.intern(), value);
	}

	/**
	 * Takes a property read from the element's content. Text ("text") is appended to text read
	 * before; white space between child elements is layout, not content, and is not kept.
	 */
	public void setProperty(String name, String value)
	{
		if (value == null)
			return;
		if ("text".equals(name))
		{
			String before = getAttribute("text");
			// Example: before any child and with no text yet, "\n  " is dropped as indentation,
			// while a lone " " with no newline is kept as real text; once the element has a child,
			// every blank piece is dropped.
			if (isBlank(value) && (getChildCount() > 0 || before == null && value.indexOf('\n') >= 0))
				return;
			// Text that arrives in pieces, say "a" then "b", is joined to "ab" rather than letting
			// the last piece win.
			if (before != null)
				value = before + value;
		}
		addAttribute(name, value);
	}

	private static boolean isBlank(String s)
	{
		// trim treats every character up to U+0020 as blank, so control characters count as white
		// space here.
		return s.trim().length() == 0;
	}

	public String getAttribute(String name)
	{
		// Reads the field table directly, not getAttributes, so a subclass override of
		// getAttributes does not change what this returns.
		return attributes != null ? (String) attributes.get(name) : null;
	}

	public final boolean hasAttribute(String name)
	{
		return getAttribute(name) != null;
	}

	/**
	 * The attributes to write back, local name to value; null when there are none.
	 */
	public Hashtable getAttributes()
	{
		return attributes;
	}

	/**
	 * The child elements to write back, in document order; null when there are none.
	 */
	public List getChildren()
	{
		return children;
	}

	public final int getChildCount()
	{
		// Goes through getChildren, so a subclass that overrides it is counted by its own list;
		// setProperty relies on this count.
		List list = getChildren();
		return list != null ? list.size() : 0;
	}

	/**
	 * The first child element with this local name, or null.
	 */
	public final XPOIStubObject getChild(String localName)
	{
		// localName must not be null; null children and children without a name are skipped.
		for (XPOIStubObject child : this)
			if (child != null && child.m_FullName != null && localName.equals(child.m_FullName.getLocalName()))
				return child;
		return null;
	}

	/**
	 * The first child element with this qualified name, or null.
	 */
	public final XPOIStubObject getChild(QualifiedName name)
	{
		// name must not be null because equals is called on it; a child with a null name simply
		// does not match.
		for (XPOIStubObject child : this)
			if (child != null && name.equals(child.m_FullName))
				return child;
		return null;
	}

	/**
	 * Iterates over the child elements; nothing when there are none.
	 */
	@Override
	public Iterator<XPOIStubObject> iterator()
	{
		List list = getChildren();
		// This is the live list's own iterator, so removing through it removes the child from the
		// element.
		return list != null ? list.iterator() : Collections.<XPOIStubObject>emptyList().iterator();
	}

	/**
	 * Adds a child element after the others and makes this object its parent; null is ignored.
	 * White-space text read before the first child is dropped, since the element holds elements.
	 */
	public void addChild(XPOIStubObject child)
	{
		if (child == null)
			return;
		if (children == null)
			children = new ArrayList();
		children.add(child);
		// A parent that is already set is kept, so adding the same object to a second element
		// leaves its parent pointing at the first.
		if (child.parent == null)
			child.parent = this;
		// Pairs with setProperty: blank text kept before the first child is removed once the
		// element is known to hold elements; non-blank text stays.
		String text = getAttribute("text");
		if (text != null && isBlank(text))
			attributes.remove("text");
	}

	/**
	 * Called when the element's end tag has been read: its attributes, text and children are all
	 * there.
	 */
	public void parseBody() {}

	/**
	 * Drops the attribute table once a subclass has taken the values into its own fields.
	 */
	public void finishParse()
	{
		// After this, getAttribute, hasAttribute and getAttributes give null for everything, the
		// element text included, so subclasses must read them in parseBody first.
		attributes = null;
	}

	public final QualifiedName getQualifiedName()
	{
		return m_FullName;
	}

	public final void setName(QualifiedName name)
	{
		m_FullName = name;
	}

	public final XPOIStubObject getParent()
	{
		return parent;
	}

	public final void setParent(XPOIStubObject parent)
	{
		this.parent = parent;
	}

	/**
	 * Called on a fresh copy made by clone, before the copied children are added to it: a subclass
	 * gives the copy its own lists here.
	 */
	protected void onCloned() {}

	/**
	 * Copies the element with its own attribute table and copies of its children; the copy has no
	 * parent.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone is shallow: the copy starts out sharing the children list and the attribute
		// table, and the next lines replace both.
		XPOIStubObject copy = (XPOIStubObject) super.clone();
		copy.parent = null;
		// Cleared before the children are copied, so addChild builds a new list instead of
		// appending to the original's.
		copy.children = null;
		if (attributes != null)
			copy.attributes = (Hashtable) attributes.clone();
		copy.onCloned();
		if (children != null)
			for (Object child : children)
				copy.addChild(child != null ? (XPOIStubObject) ((XPOIStubObject) child).clone() : null);
		return copy;
	}
}
