package unnamed;

/**
 * Escapes its text with XmlEscaper when it is rendered.
 */
public final class EscapedTextNode extends XmlNode {
	private String text = "";

	public EscapedTextNode(String text) {
		this.text = text;
	}

	@Override
	protected final StringBuilder appendTo(StringBuilder buffer) {
		buffer.append(XmlEscaper.escape(this.text));
		return buffer;
	}
}
