/*
 * XML node that writes its text verbatim, without escaping, so markup characters pass straight
 * through.
 */
package unnamed;

public final class TextNode extends XmlNode {
	private String text = "";

	public TextNode(String text) {
		this.text = text;
	}

	@Override
	protected final StringBuilder appendTo(StringBuilder buffer) {
		buffer.append(this.text);
		return buffer;
	}
}
