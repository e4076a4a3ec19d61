package unnamed;

import java.util.Vector;

/**
 * {@code Token} holds a kind, a vector of elements and, depending on
 * the kind, a name, a parsed value or further vectors.
 */
public final class Token
{
	public int kind;
	public Vector elements;
	public String name;
	/** The parsed value of a kind 3 token (a ParsedValue). */
	public Object ref;

	private Vector secondary;
	public Vector children;

	/**
	 * Creates a new instance of the {@code Token} from the specified
	 * objects and names
	 * @param elements           the elements of the token
	 * @param secondary          the items in the token
	 * @param children           the token's children
	 * @param name               the name of the token
	 */
	public Token(Vector elements, Vector secondary, Vector children, String name)
	{
		this.elements = elements;
		this.secondary = secondary;
		this.children = children;
		this.name = name;
		// This constructor always sets kind 1, the only kind that carries secondary and children.
		kind = 1;
	}

	/**
	 * Creates a new instance of the {@code Token} from the specified
	 * elements and kind
	 * @param elements  the elements to add to the token
	 * @param flags     the kind of the token
	 */
	public Token(Vector elements, int flags)
	{
		this.elements = elements;
		this.kind = flags;
	}

	/**
	 * Kind 0 starts with an empty elements vector and no name or value.
	 */
	public Token()
	{
		elements = new Vector();
		kind = 0;
	}

	/**
	 * Creates a new instance of the {@code Token} from the specified
	 * elements and value
	 * @param elements  the elements to add to the token
	 * @param value     the value of the parsed token
	 */
	public Token(Vector elements, Object value)
	{
		this.elements = elements;

		this.ref = value;

		// Kind 3 carries a parsed value in ref; kind 4 carries a name.
		kind = 3;
	}

	/**
	 * Creates a new instance of the {@code Token} from the specified
	 * elements and name.
	 * @param elements  the elements to add to the token
	 * @param name      the name of the token
	 */
	public Token(Vector elements, String name)
	{
		this.elements = elements;
		this.name = name;
		kind = 4;
	}
}
