/*
 * Builds an XML element tree in memory and serializes it. Attributes keep insertion order in a
 * map, children are appended in order, and appendTo writes the start tag, escaped attribute
 * values, each child recursively and then the end tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class XmlElement extends XmlNode {
	private String tagName;

	private String prefix;

	/**
	 * Stays null until the first child is added; appendTo uses null to pick the self-closing form,
	 * so an element with no children prints as <a/>.
	 */
	private ArrayList children = null;

	private LinkedHashMap attributes = new LinkedHashMap();

	public XmlElement(String prefix, String tagName) {
		this.tagName = tagName;
		this.prefix = prefix;
	}

	public final XmlElement addChild(XmlNode node) {
		if (this.children == null) {
			this.children = new ArrayList();
		}
		this.children.add(node);
		return this;
	}

	public final XmlElement addText(String textData) {
		return addChild(new TextNode(textData));
	}

	/**
	 * Returns the new child rather than this, unlike the other add methods, so chained calls
	 * continue inside the child.
	 */
	public final XmlElement addElement(String prefix, String tagName) {
		XmlElement child = new XmlElement(prefix, tagName);
		addChild(child);
		return child;
	}

	/**
	 * Prefixed keys are stored as prefix:key; a repeated key replaces the earlier value but keeps
	 * its first position, as LinkedHashMap does.
	 */
	public final XmlElement addAttribute(String prefix, String key, String value) {
		if ((prefix == null) || ("".equals(prefix))) {
			attributes.put(key, value);
		} else {
			attributes.put(prefix + ":" + key, value);
		}
		return this;
	}

	@Override
	protected final StringBuilder appendTo(StringBuilder buffer) {
		buffer.append("<");
		if ((this.prefix != null) && (!"".equals(this.prefix))) {
			buffer.append(this.prefix).append(":");
		}
		buffer.append(this.tagName);
		Iterator i = attributes.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			buffer.append(" ").append((String) entry.getKey()).append("=\"");
			// A null value prints as an empty attribute, for example name="".
			if (entry.getValue() != null) {
				buffer.append(PathOps
						.escapeXml((String) entry.getValue()));
			}
			buffer.append("\"");
		}
		if (this.children == null) {
			buffer.append("/>");
		} else {
			buffer.append(">");
			Iterator iterator = this.children.iterator();
			while (iterator.hasNext()) {
				XmlNode node = (XmlNode) iterator.next();
				// Text children added by addText are written unescaped, whereas attribute values
				// go through escapeXml.
				node.appendTo(buffer);
			}
			buffer.append("</");
			if ((this.prefix != null) && (!"".equals(this.prefix))) {
				buffer.append(this.prefix).append(":");
			}
			buffer.append(this.tagName).append(">");
		}
		return buffer;
	}
}
