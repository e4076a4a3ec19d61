/*
 * Base of the XML node types: toText and toString render a node by having appendTo write into a
 * fresh builder, and the base node writes nothing.
 */
package unnamed;

public class XmlNode {
	public final String toText() {
		return appendTo(new StringBuilder()).toString();
	}

	protected StringBuilder appendTo(StringBuilder buffer) {
		return buffer;
	}

	@Override
	public String toString() {
		return toText();
	}
}
