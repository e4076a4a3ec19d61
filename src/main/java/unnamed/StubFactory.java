package unnamed;

/**
 * An element handler registered for one tag name: it keeps the element as a plain XPOIStubObject
 * with its attributes, text and children. Subclasses build their own model objects in
 * parseElement.
 */
public class StubFactory extends ElementHandler
{
	private final QualifiedName tagName;

	public StubFactory(QualifiedName tagName)
	{
		this.tagName = tagName;
	}

	@Override
	public QualifiedName getTagName()
	{
		return tagName;
	}
}
