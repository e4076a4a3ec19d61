/*
 * Base class holding a document's display name, which the constructor sets.
 */
package unnamed;

public abstract class NamedDocument {

	private String name = "Untitled";

	public NamedDocument(String name) {
		this.name = name;
	}
	
}
