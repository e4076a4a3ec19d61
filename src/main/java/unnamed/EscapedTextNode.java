package unnamed;

/**
 * Escapes its text with PathOps.escapeXml when it is rendered.
 */
public final class EscapedTextNode extends XmlNode {
	private String text = "";

	public EscapedTextNode(String text) {
		this.text = text;
	}

	@Override
	protected final StringBuilder appendTo(StringBuilder buffer) {
		buffer.append(PathOps.escapeXml(this.text));
		return buffer;
	}
}
